/*
 * Renders a feed of posts. Each row shows the author's head image, name, type label and time, the
 * post text, a browse count, a picture grid, a comment list and a flow of the names of users who
 * liked the post. Actions are handed outward: liking and leaving a message post a
 * NoticeWithInfoEvent carrying the row position on the default EventBus, while reporting and
 * deleting open DialogUtil dialogs. zanFlag and deleteFlag are shared by all rows and block repeat
 * taps until backZanFlag or backDeleteFlag clears them. Each row with comments gets a new
 * ZoneCommentAdapter over the post's own comment list, and the field keeps the adapter from the
 * most recent such bind.
 */
package com.car.driver.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.car.driver.R;
import com.car.driver.acty.main.StudentDetailActy;
import com.car.driver.acty.main.TeacherDetailActy;
import com.car.driver.acty.main.location.MyGridView;
import com.car.driver.util.bean.NoticeWithInfoEvent;
import com.car.driver.util.bean.main.AttitudesBean;
import com.car.driver.util.bean.main.CommentsBean;
import com.car.driver.util.bean.main.UserInfoBean;
import com.car.driver.util.bean.main.ViewsBean;
import com.car.driver.util.constant.Global;
import com.car.driver.util.constant.IntentCode;
import com.car.driver.util.tool.DialogUtil;
import com.car.driver.util.tool.GeneralUtils;
import com.car.driver.util.tool.ImageLoaderUtil;
import com.car.driver.util.tool.ToastUtil;
import com.car.driver.util.view.BGAFlowLayout;
import com.car.driver.util.view.CircleImageView;
import com.car.driver.util.view.MyListView;
import com.hyphenate.easeui.utils.EaseSmileUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ZoneItemAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context mContext;
	private ArrayList<ViewsBean> estimates;
	private ZoneCommentAdapter commentAdapter;
	/**
	 * Set by the first like tap on any row. While it is true, later like taps only show a toast.
	 * Only backZanFlag resets it.
	 */
	private boolean zanFlag = false;
	/**
	 * Works the same way for the delete icon, and only backDeleteFlag resets it.
	 */
	private boolean deleteFlag = false;
	/**
	 * When true, every row shows the report button.
	 */
	private boolean isZone = false;

	public ZoneItemAdapter(Context context, ArrayList<ViewsBean> estimates) {
		inflater = LayoutInflater.from(context);
		mContext = context;
		setEstimates(estimates);
	}

	public void setIsZone(boolean isZone) {
		this.isZone = isZone;
	}

	public boolean isZanFlag() {
		return zanFlag;
	}

	public void backZanFlag(){
		zanFlag=false;
	}

	public void backDeleteFlag(){
		deleteFlag=false;
	}
	/**
	 * A null input becomes a new empty list. A non-null list is held by reference, not copied.
	 */
	public void setEstimates(ArrayList<ViewsBean> estimates) {
		if (estimates != null) {
			this.estimates = estimates;
		} else {
			this.estimates = new ArrayList<ViewsBean>();
		}
	}

	/**
	 * Returns the adapter made for the most recent row bound that had comments, or null if no such
	 * row has been bound yet. It changes as rows scroll into view.
	 */
	public ZoneCommentAdapter getCommentAdapter() {
		return commentAdapter;
	}

	public void update(ArrayList<ViewsBean> estimates) {
		setEstimates(estimates);
		notifyDataSetChanged();
	}

	public ArrayList<ViewsBean> getEstimates() {
		return estimates;
	}

	/**
	 * Appends and redraws. updateList appends the same way but leaves the redraw to the caller.
	 */
	public void addData(ArrayList<ViewsBean> estimates) {
		this.estimates.addAll(estimates);
		notifyDataSetChanged();
	}

	/**
	 * Removes by index, so the position passed in must still match the current list. The list is
	 * redrawn afterwards.
	 */
	public void deleteZone(int position) {
		estimates.remove(position);
		notifyDataSetChanged();
	}

	/**
	 * Does not redraw, so the caller must call notifyDataSetChanged.
	 */
	public void clearList() {
		estimates.clear();
	}

	public void updateList(List<ViewsBean> estimates) {
		this.estimates.addAll(estimates);
	}

	@Override
	public int getCount() {
		return estimates.size();
	}

	@Override
	public ViewsBean getItem(int position) {
		return estimates.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// The views are looked up only once per inflated row and cached in the holder through
			// the row tag.
			convertView = inflater.inflate(R.layout.app_zone_list_item, null);
			holder = new ViewHolder();
			holder.app_user_head = (CircleImageView) convertView.findViewById(R.id.app_user_head);
			holder.app_report_tv = (TextView) convertView.findViewById(R.id.app_report_tv);
			holder.app_user_name_tv = (TextView) convertView.findViewById(R.id.app_user_name_tv);
			holder.app_user_time_tv = (TextView) convertView.findViewById(R.id.app_user_time_tv);
			holder.app_identify_tv = (TextView) convertView.findViewById(R.id.app_identify_tv);
			holder.app_zone_gv = (MyGridView) convertView.findViewById(R.id.app_zone_gv);
			holder.app_zone_view_tv = (TextView) convertView.findViewById(R.id.app_zone_view_tv);
			holder.app_zone_message_tv = (TextView) convertView.findViewById(R.id.app_zone_message_tv);
			holder.app_zone_zan_iv = (ImageView) convertView.findViewById(R.id.app_zone_zan_iv);
			holder.app_zone_delete_iv = (ImageView) convertView.findViewById(R.id.app_zone_leave_message_delete);
			holder.app_zone_leave_message_iv = (ImageView) convertView.findViewById(R.id.app_zone_leave_message_iv);
			holder.app_zan_list = (RelativeLayout) convertView.findViewById(R.id.app_zan_list);
			holder.app_zone_leave_message_iv.setTag(position);
			holder.app_comment_lv = (MyListView) convertView.findViewById(R.id.app_comment_lv);
			holder.app_tag = (BGAFlowLayout) convertView.findViewById(R.id.app_tag);
			// Comment rows are drawn without dividers.
			holder.app_comment_lv.setDividerHeight(0);
			convertView.setTag(holder);
		} else {
			// A reused row still carries the previous post's like labels, pictures and delete
			// icon. showBasicInfo only ever makes the delete icon visible, and showPictures sets a
			// grid adapter only when there are images, so all three are reset here first.
			holder = (ViewHolder) convertView.getTag();
			holder.app_tag.removeAllViews();
			List<String> imgss = new ArrayList<String>();
			GridViewAdapter emptyAdapter=new GridViewAdapter(mContext,imgss);
			holder.app_zone_gv.setAdapter(emptyAdapter);
			holder.app_zone_delete_iv.setVisibility(View.GONE);
		}

		// The post is read fresh from the list for this position on every bind, and the final
		// locals let the click listeners below use it.
		final ViewsBean mBean = estimates.get(position);
		final UserInfoBean userInfoBean = mBean.getUser_info();
		List<String> imgss = mBean.getImgs();
		final List<CommentsBean> comments = mBean.getComments();

		final List<AttitudesBean> attitudes = mBean.getAttitudes();
		showBasicInfo(holder, mBean, userInfoBean, comments, position);

		// The report dialog receives the post id and the row position as a string.
		if (isZone) {
			holder.app_report_tv.setVisibility(View.VISIBLE);
			holder.app_report_tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DialogUtil.reportDialog(mContext, mBean.getInfo_id(), "" + position);
				}
			});
		} else {
			holder.app_report_tv.setVisibility(View.GONE);
		}

		// The message event carries this bind's position, so the listener is replaced on every
		// bind.
		holder.app_zone_leave_message_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EventBus.getDefault().post(new NoticeWithInfoEvent("TAG_SEND_ZONE_LEAVE_MESSAGE", position));
			}
		});

		//赞视图的处理
		showZanInfo(holder, mBean);
		// With three likes, labels 0 and 1 get a trailing comma and label 2 does not, so the flow
		// shows "A," "B," "C". Partner entries are passed as 1 for the name, 0 for the id and 2
		// for the type.
		if (attitudes.size() == 0) {
			holder.app_zan_list.setVisibility(View.GONE);
		} else {
			holder.app_zan_list.setVisibility(View.VISIBLE);
			List<String> addpaterImg = new ArrayList<String>();
			for (int i = 0; i < attitudes.size(); i++) {
				AttitudesBean attitudesBean = attitudes.get(i);
				if (i == attitudes.size() - 1) {
					holder.app_tag.addView(getLabel(i, attitudesBean.getPartner().get(1), attitudesBean.getPartner().get(0), attitudesBean.getPartner().get(2)), new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				} else {
					// The comma is only shown: the label opens its user with the plain name.
					TextView label = getLabel(i, attitudesBean.getPartner().get(1), attitudesBean.getPartner().get(0), attitudesBean.getPartner().get(2));
					label.append(",");
					holder.app_tag.addView(label, new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				}
			}
		}

		//赞点击事件处理
		holder.app_zone_zan_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag is set before the event is posted and stays set until backZanFlag, so a
				// second tap anywhere in the list only shows a toast.
				if (!zanFlag) {
					zanFlag = true;
					EventBus.getDefault().post(new NoticeWithInfoEvent("TAG_SEND_ZONE_ZAN", position));
				} else {
					ToastUtil.makeText(mContext, "请勿频繁操作");
				}
			}
		});
		return convertView;
	}

	/**
	 * 展示显示基础数据
	 *
	 * @param holder
	 * @param userInfoBean
	 * @param position
	 */
	private void showBasicInfo(ViewHolder holder, final ViewsBean mBean, final UserInfoBean userInfoBean, List<CommentsBean> comments, final int position) {
		showUserIdentify(holder, userInfoBean);
		// The image URL is built from Global.host_url, Global.icon_url, a slash and the user's
		// head image file name.
		ImageLoaderUtil.getInstance().initImage(mContext,Global.host_url+ Global.icon_url + "/" + userInfoBean.getUser_head_img(), holder.app_user_head, "app_no_login_head");
		holder.app_user_name_tv.setText(userInfoBean.getReal_name());
		// The post's user id is trimmed and compared with the current user. Only the author's own
		// posts show a clickable delete icon; getView hides it again on reused rows.
		if (userInfoBean.getUser_id().trim().equals(Global.getUserId())) {   //如果是当前用户
			holder.app_zone_delete_iv.setVisibility(View.VISIBLE);
			holder.app_zone_delete_iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!deleteFlag) {
						deleteFlag = true;
						// deleteFlag stays set after the dialog opens, and backDeleteFlag must be
						// called before another delete can start.
						DialogUtil.showZoneDeleteTip(mContext, mBean.getInfo_id(), position);
					} else {
						ToastUtil.makeText(mContext, "请勿频繁操作");
					}
				}
			});
		}
		holder.app_user_time_tv.setText(mBean.getCreated_at());
		showPublicContent(holder, mBean);
		zoneSeen(holder, mBean);
		showComments(holder, comments);
		showPictures(holder, mBean);
		//朋友圈名字监听
		holder.app_user_name_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The user type is compared untrimmed here, although showUserIdentify trims it.
				// Types 100 and 101 open StudentDetailActy with a name, 102 opens
				// TeacherDetailActy without one, and any other type, 103 included, does nothing.
				if (userInfoBean.getUser_type().equals("100")) {
					Intent intent = new Intent(mContext, StudentDetailActy.class);
					intent.putExtra(IntentCode.JUMP_USER_ID, userInfoBean.getUser_id());
					intent.putExtra(IntentCode.JUMP_USER_TYPE, "100");
					intent.putExtra(IntentCode.JUMP_USER_NAME, userInfoBean.getUser_name());
					mContext.startActivity(intent);
				} else if (userInfoBean.getUser_type().equals("101")) {
					Intent intent = new Intent(mContext, StudentDetailActy.class);
					intent.putExtra(IntentCode.JUMP_USER_ID, userInfoBean.getUser_id());
					intent.putExtra(IntentCode.JUMP_USER_TYPE, "101");
					intent.putExtra(IntentCode.JUMP_USER_NAME, userInfoBean.getUser_name());
					mContext.startActivity(intent);
				} else if (userInfoBean.getUser_type().equals("102")) {
					Intent intent = new Intent(mContext, TeacherDetailActy.class);
					intent.putExtra(IntentCode.JUMP_USER_ID, userInfoBean.getUser_id());
					intent.putExtra(IntentCode.JUMP_USER_TYPE, "102");
					mContext.startActivity(intent);
				}
			}
		});
	}

	/**
	 * Sets the liked icon and returns 0 when my_attitude trimmed equals "1". Otherwise, including
	 * when it is null or empty, it sets the other icon and returns 1.
	 */
	private int showZanInfo(ViewHolder holder, ViewsBean mBean) {
		int tag=0;
		if (GeneralUtils.isNotNullOrZeroLenght(mBean.getMy_attitude()) && mBean.getMy_attitude().trim().equals("1")) {
			tag=0;
			holder.app_zone_zan_iv.setBackgroundResource(R.mipmap.zone_zan);
		} else {
			tag=1;
			holder.app_zone_zan_iv.setBackgroundResource(R.mipmap.zone_zan_img);
		}
		return tag;
	}

	/**
	 * The trimmed type codes 100 to 103 each map to a fixed display label, and any other code
	 * shows empty text.
	 */
	private void showUserIdentify(ViewHolder holder, UserInfoBean userInfoBean) {
		String identify = userInfoBean.getUser_type().trim();
		if ( identify.equals("100")) {
			identify = "普通用户";
		} else if ( identify.equals("101")) {
			identify = "学员";
		} else if ( identify.equals("102")) {
			identify = "教练";
		} else if ( identify.equals("103")) {
			identify = "陪练";
		} else {
			identify = "";
		}
		holder.app_identify_tv.setText(identify);
	}

	private void showPublicContent(ViewHolder holder, ViewsBean mBean) {
		// Null or empty text hides the view. If the emoticon conversion throws, the raw text is
		// shown instead.
		if (GeneralUtils.isNotNullOrZeroLenght(mBean.getText())) {
			holder.app_zone_message_tv.setVisibility(View.VISIBLE);
			try {
				holder.app_zone_message_tv.setText(EaseSmileUtils.getSmiledText(mContext, mBean.getText()));
			} catch (Exception e) {
				holder.app_zone_message_tv.setText(""+mBean.getText().toString());
			}
		} else {
			holder.app_zone_message_tv.setVisibility(View.GONE);
		}
	}

	private void zoneSeen(ViewHolder holder, ViewsBean mBean) {
		// For example, a count of "12" is shown as 12, while an empty count or "0" is shown as 0.
		// The count is trimmed for both checks but shown as stored.
		if (GeneralUtils.isNotNullOrZeroLenght(mBean.getBrowse_count().trim()) && !mBean.getBrowse_count().trim().equals("0")) {
			holder.app_zone_view_tv.setText("浏览" + mBean.getBrowse_count() + "次");
		} else {
			holder.app_zone_view_tv.setText("浏览" + "0" + "次");
		}
	}

	private void showComments(ViewHolder holder, List<CommentsBean> comments) {
		if (comments == null || comments.size() == 0) {
			holder.app_comment_lv.setVisibility(View.GONE);
		} else {
			holder.app_comment_lv.setVisibility(View.VISIBLE);
			// A new adapter is built on every bind over the post's own comment list, so comments
			// added through it land in that post's list.
			commentAdapter = new ZoneCommentAdapter(mContext, comments);
			holder.app_comment_lv.setAdapter(commentAdapter);
		}
	}

	private void showPictures(ViewHolder holder, ViewsBean mBean) {
		List<String> imgss = mBean.getImgs();
		// An adapter is set only when there are images. Rows without images keep the empty grid
		// set in getView for reused rows, or the grid's initial state on a fresh row.
		if (imgss.size() > 0) {
			GridViewAdapter adpater = new GridViewAdapter(mContext, imgss);
			holder.app_zone_gv.setAdapter(adpater);
		}
	}

	private class ViewHolder {
		private TextView app_user_time_tv;
		private CircleImageView app_user_head;
		private MyGridView app_zone_gv;
		private MyListView app_comment_lv;
		private TextView app_zone_message_tv, app_zone_view_tv, app_user_name_tv, app_identify_tv, app_report_tv;
		private ImageView app_zone_zan_iv, app_zone_leave_message_iv, app_zone_delete_iv;
		private RelativeLayout app_zan_list;
		private BGAFlowLayout app_tag;
	}

	/**
	 * 动态创建用户名字视图,并且添加监听
	 */
	private TextView getLabel(int i, final String name, final String id, final String usertype) {
		// Builds one single-line name label for the like flow, cut with an ellipsis at the end,
		// with the index i stored as its tag. A tap opens the user's detail screen by type, the
		// same way as the name click in showBasicInfo.
		TextView label = new TextView(mContext);
		label.setTag(i);
		label.setTextColor(Color.parseColor("#35BBEE"));
		label.setBackgroundResource(R.drawable.tv_bg);
		label.setGravity(Gravity.CENTER);
		label.setSingleLine(true);
		label.setEllipsize(TextUtils.TruncateAt.END);
		label.setPadding(0, 0, 3, 0);
		label.setText(name);
		label.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (usertype.equals("100")) {
					Intent intent = new Intent(mContext, StudentDetailActy.class);
					intent.putExtra(IntentCode.JUMP_USER_ID, id);
					intent.putExtra(IntentCode.JUMP_USER_TYPE, "100");
					intent.putExtra(IntentCode.JUMP_USER_NAME, name);
					mContext.startActivity(intent);
				} else if (usertype.equals("101")) {
					Intent intent = new Intent(mContext, StudentDetailActy.class);
					intent.putExtra(IntentCode.JUMP_USER_ID, id);
					intent.putExtra(IntentCode.JUMP_USER_TYPE, "101");
					intent.putExtra(IntentCode.JUMP_USER_NAME, name);
					mContext.startActivity(intent);
				} else if (usertype.equals("102")) {
					Intent intent = new Intent(mContext, TeacherDetailActy.class);
					intent.putExtra(IntentCode.JUMP_USER_ID, id);
					intent.putExtra(IntentCode.JUMP_USER_TYPE, "102");
					mContext.startActivity(intent);
				}
			}
		});
		return label;
	}
}
