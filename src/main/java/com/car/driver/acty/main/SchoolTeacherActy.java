/*
 * Shows a school's full teacher list in a grid. The launching intent carries the whole
 * school-detail JSON under TEACHER_LIST_INFO. getData parses it and keeps jx_info's jl_list, or
 * leaves the empty list if any level is missing. The inner adapter reads that outer list for
 * counts and items and fills recycled cells with each teacher's picture and name. Tapping a cell
 * opens TeacherDetailActy with that teacher's id and user type "102". A "close_activity" notice
 * finishes the screen only while it is the app's current activity.
 */
package com.car.driver.acty.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.car.driver.R;
import com.car.driver.acty.BaseActivity;
import com.car.driver.hxchat.BaseApplication;
import com.car.driver.util.bean.BaseResponse;
import com.car.driver.util.bean.NoticeEvent;
import com.car.driver.util.bean.main.SchoolDetailInfoResponse;
import com.car.driver.util.constant.Global;
import com.car.driver.util.constant.IntentCode;
import com.car.driver.util.network.GsonHelper;
import com.car.driver.util.tool.ImageLoaderUtil;
import com.car.driver.util.view.CircleImageView;
import com.car.driver.util.view.HeadView;

import java.util.ArrayList;
import java.util.List;

public class SchoolTeacherActy extends BaseActivity {


	private String result;
	private GridView gv;

	/**
	 * Starts empty so that getCount returns 0 when the JSON holds no teacher list.
	 */
	private List<SchoolDetailInfoResponse.JxInfoBean.JlListBean> jlList = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_activity_school_teacher);

		// getData must run before the adapter is attached, because the adapter reads jlList from
		// its first layout pass.
		getData();
		initTitle();
		gv = (GridView) findViewById(R.id.app_my_gv);
		if (jlList != null) {
			gv.setAdapter(new gridadapter(mContext));
		}


	}

	private void getData() {
		result = getIntent().getStringExtra(IntentCode.TEACHER_LIST_INFO);
		SchoolDetailInfoResponse mSchoolDetailInfoResponse = GsonHelper.toType(result,
				SchoolDetailInfoResponse.class);
		// Checks each level for null, so a missing response, jx_info or jl_list keeps the empty
		// list.
		if (mSchoolDetailInfoResponse != null && mSchoolDetailInfoResponse.getJx_info() != null && mSchoolDetailInfoResponse.getJx_info().getJl_list() != null) {
			jlList = mSchoolDetailInfoResponse.getJx_info().getJl_list();
		}
	}

	private void initTitle() {
		View view = findViewById(R.id.common_back);
		HeadView headView = new HeadView((ViewGroup) view);
		headView.setTitleText(getResources().getString(R.string.app_all_teacher));
		headView.setLeftImage(R.drawable.app_title_back);
		headView.setHiddenRight();
	}

	@Override
	public void onEventMainThread(BaseResponse event) {
		if (event instanceof NoticeEvent) {
			String tag = ((NoticeEvent) event).getTag();
			if ("close_activity".equals(tag)) {
				if (BaseApplication.currentActivity.equals(this.getClass().getName())) {
					finish();
				}
			}
		}
	}

	/**
	 * Reads the activity's jlList directly rather than a copy, so it shows whatever list getData
	 * left there.
	 */
	public class gridadapter extends BaseAdapter {

		public gridadapter(Context context) {
			this.inflater = LayoutInflater.from(context);
		}

		private LayoutInflater inflater;

		@Override
		public int getCount() {
			return jlList.size();
		}

		@Override
		public SchoolDetailInfoResponse.JxInfoBean.JlListBean getItem(int position) {
			return jlList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A new cell is inflated and its views cached in a ViewHolder only when there is no
			// recycled view; otherwise the cached holder is reused.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.app_item_teacher_gv, null);
				holder.rl = (RelativeLayout) convertView.findViewById(R.id.app_to_teacher_detail_rl);
				holder.iv = (CircleImageView) convertView.findViewById(R.id.app_teacher_iv);
				holder.tv = (TextView) convertView.findViewById(R.id.app_teacher_tv);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}


			// Picture URL is host_url + icon_url + "/" + jl_img, with "app_no_login_head" passed
			// as the fallback.
			ImageLoaderUtil.getInstance().initImage(mContext, Global.host_url+Global.icon_url+"/"+ getItem(position).getJl_img(), holder.iv
					, "app_no_login_head");

			// Concatenating with "" shows a null name as the text "null".
			holder.tv.setText("" + getItem(position).getJl_name());
			// The listener is replaced on every bind, so a recycled cell opens the teacher at its
			// current position, captured through the final parameter.
			holder.rl.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent intent = new Intent(mContext, TeacherDetailActy.class);
					intent.putExtra(IntentCode.JUMP_USER_ID, getItem(position).getJl_id());
					intent.putExtra(IntentCode.JUMP_USER_TYPE, "102");
					startActivity(intent);
				}
			});
			return convertView;
		}

		private class ViewHolder {
			CircleImageView iv;
			TextView tv;
			RelativeLayout rl;
		}
	}
}
