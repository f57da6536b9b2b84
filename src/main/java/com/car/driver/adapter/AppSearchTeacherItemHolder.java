/*
 * Keeps the views of one teacher list row so an adapter can fill a recycled row without searching
 * the layout again; the constructor finds them once and the getters return them.
 */
package com.car.driver.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.car.driver.R;
import com.car.driver.util.view.RatingBarShow;

public class AppSearchTeacherItemHolder {

	private ImageView appTeacherIv;//头像
	/**
	 * jlBianhao and jxMc receive the teacher number and the school name from
	 * StudyHallTeacherAdapter.
	 */
	private TextView appTeacherNameTv,jlBianhao,jxMc;//老師姓名
	private TextView appTeacherDesTv,appTeacherSubjectTv;//三年经验，在教学员
	private RatingBarShow appRatingBar;
	private RelativeLayout appItemTeacherRl;

	
	/**
	 * The row must contain R.id.app_item_teacher_rl, since every other view is looked up inside
	 * that layout; if it is missing, the first child lookup throws NullPointerException.
	 */
	public AppSearchTeacherItemHolder(View view) {
		appItemTeacherRl= (RelativeLayout) view.findViewById(R.id.app_item_teacher_rl);
		appTeacherIv= (ImageView)appItemTeacherRl.findViewById(R.id.app_teacher_iv);
		appTeacherNameTv= (TextView)appItemTeacherRl.findViewById(R.id.app_teacher_name_tv);
		appRatingBar= (RatingBarShow)appItemTeacherRl.findViewById(R.id.app_ratingBar);
		jlBianhao= (TextView)appItemTeacherRl.findViewById(R.id.jl_bianhao);
		jxMc= (TextView)appItemTeacherRl.findViewById(R.id.jx_mc);
		appTeacherDesTv= (TextView)appItemTeacherRl.findViewById(R.id.app_teacher_des_tv);
		appTeacherSubjectTv= (TextView)appItemTeacherRl.findViewById(R.id.app_teacher_subject_tv);
	}


	public RatingBarShow getAppRatingBar() {
		return appRatingBar;
	}


	public TextView getAppTeacherSubjectTv() {
		return appTeacherSubjectTv;
	}


	public TextView getAppTeacherNameTv() {
		return appTeacherNameTv;
	}


	public ImageView getAppTeacherIv() {
		return appTeacherIv;
	}


	public RelativeLayout getAppItemTeacherRl() {
		return appItemTeacherRl;
	}


	public TextView getAppTeacherDesTv() {
		return appTeacherDesTv;
	}


	public TextView getJxMc() {
		return jxMc;
	}


	public TextView getJlBianhao() {
		return jlBianhao;
	}
	
	
}
