/*
 * Shows a post's comments as rows, each with the writer's name and the comment text with emoticons
 * rendered by EaseSmileUtils. Each comment's partner list is read by index: entry 0 is sent on as
 * the user id, entry 1 is the shown name, and entry 2 is the user type code. Tapping a writer name
 * opens a detail screen chosen by that type code. The list is replaced through setcommentsBeans or
 * update. addComment and update redraw the list themselves, while clearList and updateList leave
 * the redraw to the caller.
 */
package com.car.driver.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.car.driver.R;
import com.car.driver.acty.main.StudentDetailActy;
import com.car.driver.acty.main.TeacherDetailActy;
import com.car.driver.util.bean.main.CommentsBean;
import com.car.driver.util.constant.Global;
import com.car.driver.util.constant.IntentCode;
import com.hyphenate.easeui.utils.EaseSmileUtils;

import java.util.ArrayList;
import java.util.List;

public class ZoneCommentAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context mContext;
	private List<CommentsBean> commentsBeans;

	public List<CommentsBean> getCommentsBeans() {
		return commentsBeans;
	}

	/**
	 * Stores the argument as given, null included, without the empty-list replacement that
	 * setcommentsBeans applies for the constructor and update.
	 */
	public void setCommentsBeans(List<CommentsBean> commentsBeans) {
		this.commentsBeans = commentsBeans;
	}

	/**
	 * A null input becomes a new empty list, so getCount and addComment still work. A non-null
	 * list is held by reference, so changes made here also show in the caller's list.
	 */
	public void setcommentsBeans(List<CommentsBean> commentsBeans) {
		if (commentsBeans != null) {
			this.commentsBeans = commentsBeans;
		} else {
			this.commentsBeans = new ArrayList<CommentsBean>();
		}
	}

	/**
	 * Appends to the held list, which may be the caller's own list, and redraws at once.
	 */
	public void addComment(CommentsBean comment) {
		commentsBeans.add(comment);
		notifyDataSetChanged();
	}

	public ZoneCommentAdapter(Context context, List<CommentsBean> commentsBeans) {
		inflater = LayoutInflater.from(context);
		mContext = context;
		setcommentsBeans(commentsBeans);
	}

	public void update(ArrayList<CommentsBean> commentsBeans) {
		setcommentsBeans(commentsBeans);
		notifyDataSetChanged();
	}

	/**
	 * Neither clearList nor updateList calls notifyDataSetChanged, so the caller must call it
	 * before the list is drawn again.
	 */
	public void clearList() {
		commentsBeans.clear();
	}

	public void updateList(List<CommentsBean> commentsBeans) {
		this.commentsBeans.addAll(commentsBeans);
	}

	@Override
	public int getCount() {
		return commentsBeans.size();
	}

	@Override
	public CommentsBean getItem(int position) {
		return commentsBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the item id, so ids shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflates a row only when there is none to recycle, and caches its two text views in a
		// holder kept in the row's tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.app_item_comment_reply, null);
			holder = new ViewHolder();
			holder.tv_comment_reply_writer = (TextView) convertView.findViewById(R.id.tv_comment_reply_writer);
			holder.tv_comment_reply_text = (TextView) convertView.findViewById(R.id.tv_comment_reply_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The text is trimmed before the emoticon conversion.
		holder.tv_comment_reply_text.setText(EaseSmileUtils.getSmiledText(mContext, commentsBeans.get(position).getText().toString().trim()));

		// Partner entry 1 is the shown writer name.
		holder.tv_comment_reply_writer.setText(commentsBeans.get(position).getPartner().get(1).toString().trim());

		// A new listener is set on every bind, so a recycled row always acts for the position it
		// now shows.
		holder.tv_comment_reply_writer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					String usertype = commentsBeans.get(position).getPartner().get(2).toString();
					// Types 100 and 101 both open StudentDetailActy with id, type and name. Type
					// 102 opens TeacherDetailActy without a name. Any other type does nothing.
					if (usertype.equals("100")) {
						Intent intent = new Intent(mContext, StudentDetailActy.class);
						intent.putExtra(IntentCode.JUMP_USER_ID, commentsBeans.get(position).getPartner().get(0).toString());
						intent.putExtra(IntentCode.JUMP_USER_TYPE, "100");
						intent.putExtra(IntentCode.JUMP_USER_NAME, commentsBeans.get(position).getPartner().get(1).toString());
						mContext.startActivity(intent);
					} else if (usertype.equals("101")) {
						Intent intent = new Intent(mContext, StudentDetailActy.class);
						intent.putExtra(IntentCode.JUMP_USER_ID, commentsBeans.get(position).getPartner().get(0).toString());
						intent.putExtra(IntentCode.JUMP_USER_TYPE, "101");
						intent.putExtra(IntentCode.JUMP_USER_NAME, commentsBeans.get(position).getPartner().get(1).toString());
						mContext.startActivity(intent);
					} else if (usertype.equals("102")) {
						Intent intent = new Intent(mContext, TeacherDetailActy.class);
						intent.putExtra(IntentCode.JUMP_USER_ID, commentsBeans.get(position).getPartner().get(0).toString());
						intent.putExtra(IntentCode.JUMP_USER_TYPE, "102");
						mContext.startActivity(intent);
					}
				} catch (Exception e) {
					// Any exception during the lookups, such as a partner list with fewer than
					// three entries, falls back to TeacherDetailActy for the id from
					// Global.getUserId() with type 102.
					Intent intent = new Intent(mContext, TeacherDetailActy.class);
					intent.putExtra(IntentCode.JUMP_USER_ID, Global.getUserId());
					intent.putExtra(IntentCode.JUMP_USER_TYPE, "102");
					mContext.startActivity(intent);
					e.printStackTrace();
				}
			}
		});
		return convertView;
	}

	private class ViewHolder {
		private TextView tv_comment_reply_writer;
		private TextView tv_comment_reply_text;
	}
}
