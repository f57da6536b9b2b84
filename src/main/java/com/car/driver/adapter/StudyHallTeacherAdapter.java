/*
 * Fills the rows of a teacher list from SearchTeacherBean items, using AppSearchTeacherItemHolder
 * to reach each row's views. getView recycles rows through the view tag and sets avatar, name,
 * teacher number, school, taught subjects, experience and student count, and the rating. It then
 * wires a tap that opens TeacherDetailActy for that teacher with user type "102". The list is held
 * by reference, so getCount reads the caller's current list.
 */
package com.car.driver.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.car.driver.R;
import com.car.driver.acty.main.TeacherDetailActy;
import com.car.driver.util.bean.main.SearchTeacherBean;
import com.car.driver.util.constant.Global;
import com.car.driver.util.constant.IntentCode;
import com.car.driver.util.tool.CMLog;
import com.car.driver.util.tool.GeneralUtils;
import com.car.driver.util.tool.ImageLoaderUtil;
import com.car.driver.util.tool.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class StudyHallTeacherAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<SearchTeacherBean> list=new ArrayList<>();
	private Context context;
	public StudyHallTeacherAdapter(Context context,List<SearchTeacherBean> list) {
		this.context=context;
		this.list=list;
		inflater=LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AppSearchTeacherItemHolder holder;
		// A new row is inflated only when none is recycled; its holder is stored as the tag and
		// read back for recycled rows, so every field below must be set on each call to replace
		// the old row's values.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.app_search_teacher_item,
					null);
			holder = new AppSearchTeacherItemHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (AppSearchTeacherItemHolder) convertView.getTag();
		}
		final SearchTeacherBean item = list.get(position);
		ImageLoaderUtil.getInstance().initLittleRoundImg(context, Global.host_url + Global.icon_url + "/" + item.getJl_img(), holder.getAppTeacherIv(), "app_no_login_head");
		CMLog.e("hq",Global.host_url + Global.icon_url + "/" + item.getJl_img());
		holder.getAppTeacherNameTv().setText(item.getJl_name());//教练名称
		holder.getJlBianhao().setText("教练编号："+item.getTea_strid());
		holder.getJxMc().setText(item.getSchool_name());
		// Subject codes "21" and "31" give the labels 科目二 and 科目三 joined by "/": ["21","31"] gives
		// 科目二/科目三, ["31"] gives 科目三, and a null or empty list gives empty text.
		StringBuffer sb=new StringBuffer();
		if(item.getCan_appoint_subject()!=null && item.getCan_appoint_subject().size()>0){
			if(item.getCan_appoint_subject().contains("21")){//教练教的科目
				sb.append("科目二");
			}
			if(item.getCan_appoint_subject().contains("31")){
				if(sb.length()>0){
					sb.append("/");
				}
				sb.append("科目三");
			}
		}
		holder.getAppTeacherSubjectTv().setText(sb.toString());//教练教的科目
		if(GeneralUtils.isNotNullOrZeroLenght(""+item.getStudents())){
			holder.getAppTeacherDesTv().setText("教龄："+item.getJl_jl()+"年|在教学员："+item.getStudents());
		}else{
			holder.getAppTeacherDesTv().setText("教龄："+item.getJl_jl()+"年|在教学员："+"0人");
		}
		
		try {
			// Only a numeric score is parsed, and any exception is caught. Otherwise the rating
			// bar shows no rating, so a recycled row does not keep its earlier rating.
			if(StringUtil.isNumeric(item.getScore()) && GeneralUtils.isNotNullOrZeroLenght(""+item.getScore())){
				int total=Integer.parseInt(item.getScore());//评分
				// The bar is tagged with the row position it now shows.
				holder.getAppRatingBar().setTag(position);
				holder.getAppRatingBar().setShowState(total);
			}else{
				holder.getAppRatingBar().setShowState(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The listener is set again on every call and captures this call's item, so a recycled row
		// opens the teacher it currently shows.
		holder.getAppItemTeacherRl().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, TeacherDetailActy.class);
				intent.putExtra(IntentCode.JUMP_USER_ID,item.getJl_id());
				intent.putExtra(IntentCode.JUMP_USER_TYPE, "102");
				context.startActivity(intent);
			}
		});
		return convertView;
	}
	

}
