/*
 * Edits one profile field, picked by the type code in the launching intent: "1" user name, "2" QQ,
 * "3" mail, "4" self-introduction and "5" address, as initTitle's titles show. onCreate reads the
 * type and the current value, initView shows one input prefilled with that value, and initTitle
 * labels the header. Saving runs through onEventMainThread: the "do_right" notice sends
 * editUserInfo tagged with EditInfoResponse's class name, and the network reply with that tag
 * stores the value in Global and closes the screen. The type and the sent text, kept in fields,
 * tie each request to its reply.
 */
package com.car.driver.acty.user.edit;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.NumberKeyListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.car.driver.R;
import com.car.driver.acty.BaseActivity;
import com.car.driver.hxchat.BaseApplication;
import com.car.driver.util.bean.BaseResponse;
import com.car.driver.util.bean.NetResponseEvent;
import com.car.driver.util.bean.NoticeEvent;
import com.car.driver.util.bean.user.EditInfoResponse;
import com.car.driver.util.constant.ErrorCode;
import com.car.driver.util.constant.Global;
import com.car.driver.util.constant.IntentCode;
import com.car.driver.util.network.GsonHelper;
import com.car.driver.util.network.UserServiceImpl;
import com.car.driver.util.tool.GeneralUtils;
import com.car.driver.util.tool.ToastUtil;
import com.car.driver.util.view.HeadView;
import com.car.driver.util.view.NetLoadingDialog;

import de.greenrobot.event.EventBus;

/**
 * 修改个人资料
 */
public class ModifyPhoneActivity extends BaseActivity implements View.OnClickListener {

	private EditText etPhone;
	private EditText etDes;
	/**
	 * Type code from IntentCode.EDIT_USER_INFO; the intent must carry it, since initView and
	 * initTitle call equals on it.
	 */
	private String type;
	/**
	 * Text last sent to the server; the reply handler saves this value into Global, so it must be
	 * set before each request.
	 */
	private String editInfo="";
	private String detail;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_activity_modify_phone);
		type = getIntent().getStringExtra(IntentCode.EDIT_USER_INFO);
		detail=getIntent().getStringExtra(IntentCode.EDIT_USER_INFO_DETAIL);
		initView();
		initTitle();
	}
	

	private void initView() {
		etPhone = (EditText) findViewById(R.id.app_phone_et);
		etDes=(EditText)findViewById(R.id.app_des_et);
		// Type "4" edits the description field and hides the single-line field; every other type
		// uses etPhone, so only one input is visible.
		if(type.equals("4")){
			etPhone.setVisibility(View.GONE);
			etDes.setText(detail);
		}else{
			etDes.setVisibility(View.GONE);
			etPhone.setText(detail);
		}
		// For the QQ type the phone keyboard class is requested and only the ten digits are
		// accepted, so typed letters are dropped.
		if(type.equals("2")){
			etPhone.setKeyListener(new NumberKeyListener() {
		                @Override
		                public int getInputType() {
		                    return InputType.TYPE_CLASS_PHONE;
		                }
		                @Override
		                protected char[] getAcceptedChars() {
		                    char [] numberChars={'1','2', '3', '4', '5', '6', '7', '8', '9', '0'};
		                    return numberChars;
		                }
		            });
		}
	}

	@Override
	public void onEventMainThread(BaseResponse event) throws Exception {
		if (event instanceof NoticeEvent) {
			String tag = ((NoticeEvent) event).getTag();
			// Only the activity whose class name BaseApplication.currentActivity holds acts on the
			// notice, so other open screens receiving the same events ignore it.
			if ("close_activity".equals(tag)&& BaseApplication.currentActivity.equals(this.getClass().getName())) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				boolean isOpen = imm.isActive();
				if(isOpen){
					// finish sits in finally, so the screen closes even when hiding the keyboard
					// throws, for example when getCurrentFocus returns null.
					try {
						imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
					} catch (Exception e) {
						e.printStackTrace();
					}finally{
						finish();
					}
					
				}else{
					finish();
				}
			} else if ("do_right".equals(tag)&& BaseApplication.currentActivity.equals(this.getClass().getName())) {
				// The loading dialog is shown before any check; each path after it either sends a
				// request, whose reply dismisses the dialog, or dismisses it here.
				NetLoadingDialog.getInstance().loading(mContext);
				if(type.equals("4")){//个人介绍
					editInfo=etDes.getText().toString();
					UserServiceImpl.instance().editUserInfo(editInfo,type, EditInfoResponse.class.getName());
				}else{
					editInfo=etPhone.getText().toString();
					// A non-blank email must pass GeneralUtils.isEmail, otherwise a toast is shown
					// and no request is made; blank text skips the check and is sent as it is.
					if(type.equals("3") && editInfo.trim().length()>0){
						if(!GeneralUtils.isEmail(editInfo.trim())){
							ToastUtil.makeText(mContext,"请输入正确的邮箱");
							NetLoadingDialog.getInstance().dismissDialog();
						}else{
							UserServiceImpl.instance().editUserInfo(etPhone.getText().toString(),type, EditInfoResponse.class.getName());
						}
						
					}else{
						UserServiceImpl.instance().editUserInfo(etPhone.getText().toString(),type, EditInfoResponse.class.getName());
					}
				}
					
			}
		} else if (event instanceof NetResponseEvent) {
			// Dismissed for every network event, before the tag is checked.
			NetLoadingDialog.getInstance().dismissDialog();
			String tag = ((NetResponseEvent) event).getTag();
			String result = ((NetResponseEvent) event).getResult();
			if (tag.equals(EditInfoResponse.class.getName())) {
				EditInfoResponse mEditInfoResponse = GsonHelper.toType(result, EditInfoResponse.class);
				// Status "1" caches the value in Global by type, posts "tag_refresh_user_info" and
				// closes the screen; another status goes to ErrorCode.doCode, and an empty result
				// shows a generic error.
				if (GeneralUtils.isNotNullOrZeroLenght(result)) {
					if ("1".equals(mEditInfoResponse.getStatus())) {
						if(type.equals("1")){//用户名
							Global.saveUserName(editInfo);
						}else if(type.equals("2")){
							Global.saveUserQQNum(editInfo);
						}else if(type.equals("3")){
							Global.saveUserEmail(editInfo);
						}else if(type.equals("4")){
							Global.saveUserDes(editInfo);
						}else if(type.equals("5")){
							Global.saveUserAddress(editInfo);
						}
						EventBus.getDefault().post(new NoticeEvent("tag_refresh_user_info"));
						ToastUtil.makeText(mContext, "修改成功!");
						finish();
					} else {
						ErrorCode.doCode(ModifyPhoneActivity.this, mEditInfoResponse.getStatus(), mEditInfoResponse.getMessage());
					}
				}else{
					ToastUtil.showError(ModifyPhoneActivity.this);
				}
			}
		}
	}
	
	private void initTitle(){
		View view=this.findViewById(R.id.common_back);
		HeadView headView=new HeadView((ViewGroup) view);
		headView.setLeftImage(R.drawable.app_title_back);
		headView.setRightText(getString(R.string.save));
		if(type.equals("1")){
			headView.setTitleText(getResources().getString(R.string.app_user_name));
		}else if(type.equals("2")){
			headView.setTitleText("qq");;
		}else if(type.equals("3")){
			headView.setTitleText(getString(R.string.app_mail));
		}else if(type.equals("4")){
			headView.setTitleText(getString(R.string.app_user_intro));
		}else if(type.equals("5")){
			headView.setTitleText(getString(R.string.app_user_address));
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		default:
			break;
		}
	}

	
}
