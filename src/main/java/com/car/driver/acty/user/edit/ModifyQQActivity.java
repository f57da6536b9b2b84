/*
 * Screen on the shared phone-edit layout that binds its single input and closes on the
 * "close_activity" notice, hiding the keyboard first; the "do_right" notice sends no request, and
 * a network event only dismisses the loading dialog.
 */
package com.car.driver.acty.user.edit;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.car.driver.R;
import com.car.driver.acty.BaseActivity;
import com.car.driver.hxchat.BaseApplication;
import com.car.driver.util.bean.BaseResponse;
import com.car.driver.util.bean.NetResponseEvent;
import com.car.driver.util.bean.NoticeEvent;
import com.car.driver.util.view.NetLoadingDialog;

public class ModifyQQActivity extends BaseActivity implements
		View.OnClickListener {

	private EditText etPhone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_activity_modify_phone);
		initTitle();
		initView();
	}
	

	private void initView() {
		etPhone = (EditText) findViewById(R.id.app_phone_et);
	}

	@Override
	public void onEventMainThread(BaseResponse event) throws Exception {
		if (event instanceof NoticeEvent) {
			String tag = ((NoticeEvent) event).getTag();
			// As on the other edit screens, only the activity named in
			// BaseApplication.currentActivity reacts, and finish in finally closes it even if
			// hiding the keyboard throws.
			if ("close_activity".equals(tag)&& BaseApplication.currentActivity.equals(this.getClass().getName())) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				boolean isOpen = imm.isActive();
				if(isOpen){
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
			}
		} else if (event instanceof NetResponseEvent) {
			// Any network event dismisses the shared loading dialog.
			NetLoadingDialog.getInstance().dismissDialog();
			String tag = ((NetResponseEvent) event).getTag();
			String result = ((NetResponseEvent) event).getResult();
			
		}
	}
	
	private void initTitle(){
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		default:
			break;
		}
	}

	
}
