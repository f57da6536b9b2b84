/*
 * Shows one school's detail screen, starting from values passed in the launching intent and then
 * replacing them with a server reply. onCreate reads the intent extras and binds the views. It
 * fills in name, phone, address and description and loads a web page for the school. It then shows
 * a loading dialog and asks UserServiceImpl for the school's info, tagged with the response class
 * name. The reply comes back through onEventMainThread, which on status "1" fills price, rating,
 * picture and up to four teacher slots, and keeps the raw JSON for the full teacher list. onClick
 * sends taps to a chat web page, sign-up, a phone dialog, the teacher list or one teacher's
 * detail.
 */
package com.car.driver.acty.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.car.driver.R;
import com.car.driver.acty.BaseActivity;
import com.car.driver.acty.CommonWebViewActivity;
import com.car.driver.hxchat.BaseApplication;
import com.car.driver.util.bean.BaseResponse;
import com.car.driver.util.bean.NetResponseEvent;
import com.car.driver.util.bean.NoticeEvent;
import com.car.driver.util.bean.main.SchoolDetailInfoResponse;
import com.car.driver.util.constant.ErrorCode;
import com.car.driver.util.constant.Global;
import com.car.driver.util.constant.IntentCode;
import com.car.driver.util.constant.URLUtil;
import com.car.driver.util.network.GsonHelper;
import com.car.driver.util.network.UserServiceImpl;
import com.car.driver.util.tool.CMLog;
import com.car.driver.util.tool.GeneralUtils;
import com.car.driver.util.tool.ImageLoaderUtil;
import com.car.driver.util.tool.StringUtil;
import com.car.driver.util.tool.ToastUtil;
import com.car.driver.util.tool.WebViewUtil;
import com.car.driver.util.view.CircleImageView;
import com.car.driver.util.view.HeadView;
import com.car.driver.util.view.NetLoadingDialog;
import com.car.driver.util.view.RatingBarShow;

import java.util.List;

/**
 * Both data sources write into the same TextViews, so whatever arrives last (normally the server
 * reply) is what the user sees.
 */
public class SchoolDetailActy extends BaseActivity implements View.OnClickListener {

	/**
	 * Used as the id for the info request, as SCHOOL_ID in both web URLs and as the "jx_id" passed
	 * to sign-up.
	 */
	private String userId;
	private String userType;
	private String result;

	private String name;
	private String phone;
	private String des;
	private String address;

	private CircleImageView ivTeacher1;
	private CircleImageView ivTeacher2;
	private CircleImageView ivTeacher3;
	private CircleImageView ivTeacher4;
	private ImageView ivSchool;
	private ImageView iv1;
	private ImageView iv2;
	private ImageView iv3;

	private TextView tvName1;
	private TextView tvName2;
	private TextView tvName3;
	private TextView tvName4;
	private TextView tvName;
	private TextView tvTel;
	private TextView tvMoreTeacher;
	private TextView tvIntroduce;
	private TextView tvLocation;
	private TextView tvCost;
	private TextView address_tv;

	private RelativeLayout trl1;
	private RelativeLayout trl2;
	private RelativeLayout trl3;
	private RelativeLayout trl4;
	private WebView accept_student_tv;

	/**
	 * Null until a successful reply arrives; the four teacher-slot taps read indexes 0 to 3 from
	 * it.
	 */
	private List<SchoolDetailInfoResponse.JxInfoBean.JlListBean> jlList;
	private LinearLayout l1;
	private RatingBarShow ratingBar;
	/**
	 * The whole successful reply JSON, handed unchanged to SchoolTeacherActy, which parses it
	 * again; while it is null or empty the "more teachers" tap does nothing.
	 */
	private String teachers;
	private String schoolId;
	private TextView tvgo_talk;
	/**
	 * Set from jx_name on success; until then it is null and so is the chat page title.
	 */
	private String schoolName;
	private TextView tvgo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_activity_school_detail);

		// getStringExtra returns null for any extra the caller left out; initView falls back to a
		// placeholder only for address and description.
		userId = getIntent().getStringExtra(IntentCode.JUMP_USER_ID);
		userType = getIntent().getStringExtra(IntentCode.JUMP_USER_TYPE);

		name = getIntent().getStringExtra(IntentCode.JUMP_USER_NAME);
		des = getIntent().getStringExtra(IntentCode.JUMP_USER_DES);
		phone = getIntent().getStringExtra(IntentCode.JUMP_USER_TEL);
		address = getIntent().getStringExtra(IntentCode.JUMP_USER_ADDRESS);

		// The extras must be read before initView, which writes them into the views, and the views
		// must be bound before initData, whose reply handler writes into them.
		initView();
		initTitle();
		initData();
	}

	private void initData() {
		// Dismissed in onEventMainThread as soon as any NetResponseEvent arrives.
		NetLoadingDialog.getInstance().loading(mContext);
		// The class name doubles as the reply tag; onEventMainThread matches on it to pick this
		// reply out of other network events.
		UserServiceImpl.instance().userInfo(userId, userType, SchoolDetailInfoResponse.class.getName());
	}


	private void initTitle() {
		View view = findViewById(R.id.common_back);
		HeadView headView = new HeadView((ViewGroup) view);
		headView.setTitleText(getResources().getString(R.string.app_school_detail_title));
		headView.setLeftImage(R.drawable.app_title_back);
		headView.setHiddenRight();
	}

	private void initView() {
		tvgo_talk = (TextView) findViewById(R.id.tvgo_talk);
		tvgo = (TextView) findViewById(R.id.tvgo);
		tvgo_talk.setOnClickListener(this);
		tvgo.setOnClickListener(this);
		ratingBar = (RatingBarShow) findViewById(R.id.app_ratingBar);
		ratingBar.setShowState(1);
		ivSchool = (ImageView) findViewById(R.id.app_detail_iv);
		tvName = (TextView) findViewById(R.id.app_detail_name);
		tvCost = (TextView) findViewById(R.id.app_cost_tv);
		tvTel = (TextView) findViewById(R.id.app_tel_tv);
		tvMoreTeacher = (TextView) findViewById(R.id.app_more_teachers_tv);
		tvMoreTeacher.setOnClickListener(this);
		address_tv = (TextView) findViewById(R.id.address);
		tvName1 = (TextView) findViewById(R.id.app_teacher_name_tv1);
		tvName2 = (TextView) findViewById(R.id.app_teacher_name_tv2);
		tvName3 = (TextView) findViewById(R.id.app_teacher_name_tv3);
		tvName4 = (TextView) findViewById(R.id.app_teacher_name_tv4);
		tvIntroduce = (TextView) findViewById(R.id.app_introduce_tv);
		tvLocation = (TextView) findViewById(R.id.app_location_tv);
		ivTeacher1 = (CircleImageView) findViewById(R.id.app_teacher_iv1);
		ivTeacher2 = (CircleImageView) findViewById(R.id.app_teacher_iv2);
		ivTeacher3 = (CircleImageView) findViewById(R.id.app_teacher_iv3);
		ivTeacher4 = (CircleImageView) findViewById(R.id.app_teacher_iv4);

		iv1 = (ImageView) findViewById(R.id.app_iv1);
		iv2 = (ImageView) findViewById(R.id.app_iv2);
		iv3 = (ImageView) findViewById(R.id.app_iv3);


		trl1 = (RelativeLayout) findViewById(R.id.app_teacher_rl1);
		trl2 = (RelativeLayout) findViewById(R.id.app_teacher_rl2);
		trl3 = (RelativeLayout) findViewById(R.id.app_teacher_rl3);
		trl4 = (RelativeLayout) findViewById(R.id.app_teacher_rl4);
		l1 = (LinearLayout) findViewById(R.id.l1);

		accept_student_tv= (WebView) findViewById(R.id.accept_student_tv);


		tvTel.setOnClickListener(this);

		tvName.setText(name);
		tvTel.setText(phone);

		// Null or empty address shows the app_none string; the description below follows the same
		// rule.
		if (GeneralUtils.isNotNullOrZeroLenght(address)) {
			tvLocation.setText(address);
		}else{
			tvLocation.setText(getString(R.string.app_none));
		}
		if (GeneralUtils.isNotNullOrZeroLenght(des)) {
			tvIntroduce.setText(des);
		}else{
			tvIntroduce.setText(getString(R.string.app_none));
		}
		//艺校详情
		Intent i = getIntent();
		// The school id comes straight from the extra, e.g. id "12" loads host_url +
		// ".../school_info.php?SCHOOL_ID=12" without waiting for the reply.
		WebViewUtil.initWebView(this, accept_student_tv, Global.host_url + "/servplat/WebAPPPage/schoolask/school_info.php?SCHOOL_ID=" + i.getStringExtra(IntentCode.JUMP_USER_ID));
	}

	@Override
	public void onEventMainThread(BaseResponse event) {
		if (event instanceof NoticeEvent) {
			String tag = ((NoticeEvent) event).getTag();
			if ("close_activity".equals(tag)) {
				// Finishes only when the app records this class as its current activity, so a
				// close notice does not close this screen while another is in front.
				if (BaseApplication.currentActivity.equals(this.getClass().getName())) {
					finish();
				}
			}
		} else if (event instanceof NetResponseEvent) {
			NetLoadingDialog.getInstance().dismissDialog();
			String tag = ((NetResponseEvent) event).getTag();
			result = ((NetResponseEvent) event).getResult();
			NetLoadingDialog.getInstance().dismissDialog();
			// Replies to other requests carry other tags and are ignored here.
			if (tag.equals(SchoolDetailInfoResponse.class.getName())) {
				if (GeneralUtils.isNotNullOrZeroLenght(result)) {
					SchoolDetailInfoResponse mSchoolDetailInfoResponse = GsonHelper.toType(result, SchoolDetailInfoResponse.class);
					// Only "1" counts as success; any other status goes to ErrorCode.doCode with
					// the server's message.
					if ("1".equals(mSchoolDetailInfoResponse.getStatus())) {
						schoolId = userId;
						teachers = result;
						SchoolDetailInfoResponse.JxInfoBean info = mSchoolDetailInfoResponse.getJx_info();
						tvTel.setText(info.getJx_phone());
						tvName.setText(info.getJx_name());
						tvLocation.setText(info.getJx_address());
						tvIntroduce.setText(info.getJx_dec());
						// A price such as "3000" is shown as "3000元", "3000元" is left unchanged,
						// and an empty or null price is shown as is.
						String price = info.getJx_price();
						if (!StringUtil.isEmpty(price)) {
							if (!price.contains("元")) {
								price = price + "元";
							}
						}
						tvCost.setText(price);
						address_tv.setText(info.getCounty());
						try {
							schoolName = info.getJx_name();
							// getScore() + "" is never empty, so the else branch is not reached; a
							// score of "4" sets 4 stars, while "4.5" or a null score (which
							// becomes "null") makes parseInt throw and the catch hides the bar.
							if (GeneralUtils.isNotNullOrZeroLenght(info.getScore() + "")) {
								ratingBar.setShowState(Integer.parseInt(info.getScore()));
							}else{
								ratingBar.hide();
							}
						}catch (Exception e){
							e.printStackTrace();
							ratingBar.hide();
						}

						// The school picture URL is host_url + dept_imgs_url + "/" + img, with
						// "app_no_login_head" passed as the fallback.
						ImageLoaderUtil.getInstance().initImage(mContext, Global.host_url+Global.dept_imgs_url+"/"+ info.getImg(), ivSchool, "app_no_login_head");

						jlList = info.getJl_list();
						// With no teachers, the first teacher image shrinks to 0×0, the l1 row is
						// set to 140 pixels high and slot 1 shows "暂无".
						if (jlList.size() <= 0) {
							ViewGroup.LayoutParams lp = ivTeacher1.getLayoutParams();
							lp.width = 0;
							lp.height = 0;
							ivTeacher1.setLayoutParams(lp);

							ViewGroup.LayoutParams linearParams = (LinearLayout.LayoutParams)l1.getLayoutParams();
							linearParams.height = 140;
							l1.setLayoutParams(linearParams);
							tvName1.setText("暂无");
						}
						// Fills at most four slots and stops at index 4. Only filled slots get a
						// click listener, so tapping an empty slot never reads past the end of
						// jlList.
						for (int i = 0; i < jlList.size(); i++) {
							SchoolDetailInfoResponse.JxInfoBean.JlListBean teacher = jlList.get(i);
							if (i == 0) {
								tvName1.setText(teacher.getJl_name());
								ivTeacher1.setVisibility(View.VISIBLE);
								ImageLoaderUtil.getInstance().initImage(mContext, Global.host_url+Global.icon_url+"/"+ teacher.getJl_img(), ivTeacher1, "app_no_login_head");
								trl1.setOnClickListener(this);
							} else if (i == 1) {
								tvName2.setText(teacher.getJl_name());
								ivTeacher2.setVisibility(View.VISIBLE);
								ImageLoaderUtil.getInstance().initImage(mContext, Global.host_url+Global.icon_url+"/"+ teacher.getJl_img(), ivTeacher2, "app_no_login_head");
								trl2.setOnClickListener(this);
							} else if (i == 2) {
								tvName3.setText(teacher.getJl_name());
								ivTeacher3.setVisibility(View.VISIBLE);
								ImageLoaderUtil.getInstance().initImage(mContext, Global.host_url+Global.icon_url+"/"+ teacher.getJl_img(), ivTeacher3, "app_no_login_head");
								trl3.setOnClickListener(this);

							} else if (i == 3) {
								tvName4.setText(teacher.getJl_name());
								ivTeacher4.setVisibility(View.VISIBLE);
								ImageLoaderUtil.getInstance().initImage(mContext, Global.host_url+Global.icon_url+"/"+ teacher.getJl_img(), ivTeacher4, "app_no_login_head");
								trl4.setOnClickListener(this);

							} else {
								break;
							}

						}

					} else {
						ErrorCode.doCode(this, mSchoolDetailInfoResponse.getStatus(), mSchoolDetailInfoResponse.getMessage());
					}
				} else {
					// A null or empty reply body shows the generic error toast.
					ToastUtil.showError(this);
				}
			}
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tvgo_talk:
				/**
				 * 与艺校聊聊（web）
				 */
				Intent chatIntent = new Intent(mContext, CommonWebViewActivity.class);
				CMLog.e("hq", Global.host_url + URLUtil.WEB_TALK_TO_SCHOOL + Global.getAccount() + "&SCHOOL_ID=" + userId);
				chatIntent.putExtra(IntentCode.COMMON_WEB_VIEW_TITLE, schoolName);
				// The school's id comes with the intent, so this URL does not wait for the detail
				// response.
				chatIntent.putExtra(IntentCode.COMMON_WEB_VIEW_URL, Global.host_url + URLUtil.WEB_TALK_TO_SCHOOL + Global.getAccount() + "&SCHOOL_ID=" + userId);
				// The chat page gets an empty instruction and the "HOME" tag.
				chatIntent.putExtra(IntentCode.COMMON_WEB_VIEW_URL_INSTRUCTION, "");
				chatIntent.putExtra(IntentCode.COMMON_WEB_VIEW_URL_TAG, "HOME");
				mContext.startActivity(chatIntent);
				break;
			case R.id.tvgo:
				/**
				 * 立即报名
				 */
				if (Global.getStudy_type() != null) {
					try {
						int i = Integer.parseInt(Global.getStudy_type());
						if (i == 98) {
							Toast.makeText(getApplicationContext(),"已递交材料但未缴费", Toast.LENGTH_SHORT).show();
							break;
						}
						if (i == 99) {
							Toast.makeText(getApplicationContext(),"已缴费，还正在审核", Toast.LENGTH_SHORT).show();
							break;
						}
						if (Integer.parseInt(Global.getUser_type()) == 101) {
							Toast.makeText(getApplicationContext(),"您已报名", Toast.LENGTH_SHORT).show();
							break;
						}
					} catch (Exception e) {
						// unparsable type: go on to the sign-up page
					}
				}
				Intent intent = new Intent(getApplicationContext(), ApplyOnline.class);//需要带参数，跳转到ApplyOnline页面
				intent.putExtra("jx_id", userId);
				startActivity(intent);
				break;
			case R.id.app_tel_tv:
				// Reads the number shown at tap time, which is either the intent's phone or the
				// reply's jx_phone.
				if (GeneralUtils.isNotNullOrZeroLenght(tvTel.getText().toString())) {
					BaseApplication.callDialog(mContext, tvTel.getText().toString());
				}
				break;
			case R.id.app_more_teachers_tv:
				if (GeneralUtils.isNotNullOrZeroLenght(teachers)) {
					Intent stintent = new Intent(mContext, SchoolTeacherActy.class);
					stintent.putExtra(IntentCode.TEACHER_LIST_INFO, teachers);
					startActivity(stintent);
				}
				break;
			case R.id.app_teacher_rl1:
				// Each slot passes user type "102" and the id of the teacher at its own index.
				Intent intentDetail1 = new Intent(mContext, TeacherDetailActy.class);
				intentDetail1.putExtra(IntentCode.JUMP_USER_TYPE, "102");
				intentDetail1.putExtra(IntentCode.JUMP_USER_ID, jlList.get(0).getJl_id());
				startActivity(intentDetail1);
				break;
			case R.id.app_teacher_rl2:
				Intent intentDetail2 = new Intent(mContext, TeacherDetailActy.class);
				intentDetail2.putExtra(IntentCode.JUMP_USER_TYPE, "102");
				intentDetail2.putExtra(IntentCode.JUMP_USER_ID, jlList.get(1).getJl_id());
				startActivity(intentDetail2);
				break;
			case R.id.app_teacher_rl3:
				Intent intentDetail3 = new Intent(mContext, TeacherDetailActy.class);
				intentDetail3.putExtra(IntentCode.JUMP_USER_TYPE, "102");
				intentDetail3.putExtra(IntentCode.JUMP_USER_ID, jlList.get(2).getJl_id());
				startActivity(intentDetail3);
				break;
			case R.id.app_teacher_rl4:
				Intent intentDetail4 = new Intent(mContext, TeacherDetailActy.class);
				intentDetail4.putExtra(IntentCode.JUMP_USER_TYPE, "102");
				intentDetail4.putExtra(IntentCode.JUMP_USER_ID, jlList.get(3).getJl_id());
				startActivity(intentDetail4);
				break;

			default:
				break;
		}
	}
}
