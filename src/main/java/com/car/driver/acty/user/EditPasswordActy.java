/*
 * Lets a logged-in user change the password by entering the old one and the new one twice.
 * Submission comes from a do_right notice event, and it is acted on only while
 * BaseApplication.currentActivity names this class. Local checks run first; only when they pass is
 * resetPassword sent, tagged with the EditPasswordResponse class name. On a status 1 reply the
 * session is logged out, a TAG_USER_EXIT notice is posted, and the login screen replaces this one.
 */
package com.car.driver.acty.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.car.driver.R;
import com.car.driver.acty.BaseActivity;
import com.car.driver.hxchat.BaseApplication;
import com.car.driver.util.bean.BaseResponse;
import com.car.driver.util.bean.NetResponseEvent;
import com.car.driver.util.bean.NoticeEvent;
import com.car.driver.util.bean.user.EditPasswordResponse;
import com.car.driver.util.constant.ErrorCode;
import com.car.driver.util.constant.Global;
import com.car.driver.util.network.GsonHelper;
import com.car.driver.util.network.UserServiceImpl;
import com.car.driver.util.tool.GeneralUtils;
import com.car.driver.util.tool.ToastUtil;
import com.car.driver.util.view.HeadView;
import com.car.driver.util.view.NetLoadingDialog;

import de.greenrobot.event.EventBus;

/**
 * 修改密码Activity
 */
public class EditPasswordActy extends BaseActivity implements View.OnClickListener {
	private EditText etPsd;
	private EditText etComfirmPsd;
	private EditText etOldPsd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_activity_edit_psd);
		initTitle();
		initView();
		initOnClick();
	}

	private void initTitle() {
		View title = findViewById(R.id.common_back);
		HeadView headView = new HeadView((ViewGroup) title);
		headView.setTitleText(getResources().getString(R.string.app_edit_psd));
		headView.setLeftImage(R.drawable.app_title_back);
		headView.setRightText(getResources().getString(R.string.app_submit));
	}

	private void initOnClick() {

	}

	private void initView() {
		etOldPsd = (EditText) findViewById(R.id.app_old_psd_rt);
		etPsd = (EditText) findViewById(R.id.app_psd_et);
		etComfirmPsd = (EditText) findViewById(R.id.app_psd_again_et);
	}

	public void onEventMainThread(BaseResponse event) {
		if (event instanceof NoticeEvent) {
			String tag = ((NoticeEvent) event).getTag();
			if ("close_activity".equals(tag)) {
				if (BaseApplication.currentActivity.equals(getClass().getName()))
					finish();
			} else if ("do_right".equals(tag)) {
				// Checks run in order: new and confirm must match, then the new password must
				// differ from the old one. For example, old abc, new abc and confirm abc pass the
				// first check and stop at the app_psd_same prompt.
				if (BaseApplication.currentActivity.equals(getClass().getName())) {
					// Passwords are compared and sent trimmed, as the login screen sends them.
					if (etComfirmPsd.getText().toString().trim()
							.equals(etPsd.getText().toString().trim())) {
						if (!etComfirmPsd.getText().toString().trim()
								.equals(etOldPsd.getText().toString().trim())) {
							NetLoadingDialog.getInstance().loading(mContext);
							UserServiceImpl.instance().resetPassword(
									etOldPsd.getText().toString().trim(),
									etPsd.getText().toString().trim(),
									EditPasswordResponse.class.getName());
						} else {
							ToastUtil.makeText(mContext,
									getString(R.string.app_psd_same));
						}
					} else {
						ToastUtil.makeText(mContext,
								getString(R.string.app_psd_error));
					}
				}
			}
		}

		if (event instanceof NetResponseEvent) {
			// The dialog is dismissed for any network reply before the tag is checked, so a reply
			// tagged for another request also closes it.
			NetLoadingDialog.getInstance().dismissDialog();
			String tag = ((NetResponseEvent) event).getTag();
			String result = ((NetResponseEvent) event).getResult();

			if (tag.equals(EditPasswordResponse.class.getName())) {
				if (GeneralUtils.isNotNullOrZeroLenght(result)) {
					EditPasswordResponse mEditPasswordResponse = GsonHelper
							.toType(result, EditPasswordResponse.class);
					// Global.logout runs before the exit notice is posted and the login screen is
					// started, so TAG_USER_EXIT listeners run after logout. Other statuses go to
					// ErrorCode, and an empty body shows the generic error toast.
					if ("1".equals(mEditPasswordResponse.getStatus())) {
						Global.logout();
						EventBus.getDefault().post(new NoticeEvent("TAG_USER_EXIT"));
						ToastUtil.makeText(mContext, "密码修改成功，请重新登录");
						startActivity(new Intent(mContext,LoginActy.class));
						finish();
					} else {
						ErrorCode.doCode(this,
								mEditPasswordResponse.getStatus(),
								mEditPasswordResponse.getMessage());
					}
				} else {
					ToastUtil.showError(this);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
	}
}
