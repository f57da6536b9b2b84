/*
 * Runs a password reset: the user enters a phone number, asks for an SMS code, then submits that
 * code with a new password typed twice. Both requests go through UserServiceImpl with a response
 * class name as the tag. Replies arrive as NetResponseEvent on the main thread in
 * onEventMainThread, which routes them by that tag. The phone captured when the code is requested
 * is the one sent with the reset. A successful code request starts a 60-second countdown that
 * locks the code button, and a successful reset logs the user out, posts an exit notice and closes
 * the screen.
 */
package com.car.driver.acty.user;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.car.driver.R;
import com.car.driver.acty.BaseActivity;
import com.car.driver.hxchat.BaseApplication;
import com.car.driver.util.bean.BaseResponse;
import com.car.driver.util.bean.NetResponseEvent;
import com.car.driver.util.bean.NoticeEvent;
import com.car.driver.util.bean.user.FindPasswordResponse;
import com.car.driver.util.bean.user.RegistCodeResponse;
import com.car.driver.util.constant.ErrorCode;
import com.car.driver.util.constant.Global;
import com.car.driver.util.network.GsonHelper;
import com.car.driver.util.network.UserServiceImpl;
import com.car.driver.util.tool.CMLog;
import com.car.driver.util.tool.GeneralUtils;
import com.car.driver.util.tool.SharePref;
import com.car.driver.util.tool.ToastUtil;
import com.car.driver.util.view.HeadView;
import com.car.driver.util.view.NetLoadingDialog;

import de.greenrobot.event.EventBus;

public class FindPasswordActy extends BaseActivity implements View.OnClickListener {

    private EditText etPhone;//手机号码
    private EditText etComfirm;//确认密码
    private EditText etPassword;//密码
    private EditText etCode;//验证码
    private Button registBn;//下一步
    private Button codeBn;//获取验证码
    private boolean change;
    private MyTime myTime;
    /**
     * Gates the next button from the code watcher; it is set true when the get-code tap passes
     * validation, and again when the code reply succeeds.
     */
    private boolean hasSendMsg = false;
    private int reRegisterTime = 0;
    private String registHXName = "";//环信名字
    /**
     * Trimmed phone taken at the moment a code is requested; forgetPassword sends this, not the
     * current field text, and it is null until the first request.
     */
    private String formerPhone;//请求验证码时的手机号

    private String registerPhone = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_find_password);
        initTitle();
        initView();
    }

    private void initTitle() {
        View view = findViewById(R.id.common_back);
        HeadView title = new HeadView((ViewGroup) view);
        title.setTitleText(getResources().getString(R.string.app_find_password));
        title.setLeftImage(R.drawable.app_title_back);
        title.setHiddenRight();
    }

    private void initView() {
        etPhone = (EditText) findViewById(R.id.app_phone_et);
        etComfirm = (EditText) findViewById(R.id.app_password_confirm_et_et);
        etPassword = (EditText) findViewById(R.id.app_password_et);
        etCode = (EditText) findViewById(R.id.app_code_et);
        registBn = (Button) findViewById(R.id.app_register_next_bn);
        codeBn = (Button) findViewById(R.id.app_code_bn);
        registBn.setOnClickListener(this);
        codeBn.setOnClickListener(this);

        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only enables the button once at least six characters exist and a code was
                // requested; nothing here disables it again, so onClick re-checks the length.
                if (etCode.getText().length() >= 6) {
                    if (hasSendMsg) {
                        //已经请求过验证码
                        registBn.setEnabled(true);
                    }

                }
            }
        });

    }


    @Override
    public void onEventMainThread(BaseResponse response) {
        if (response instanceof NoticeEvent) {
            NoticeEvent event = (NoticeEvent) response;
            String tag = event.getTag();
            if ("close_activity".equals(tag)) {
                // Finishes only when BaseApplication records this class as the current activity,
                // so a close broadcast affects just the screen in front.
                if (BaseApplication.currentActivity.equals(getClass().getName())) {
                    finish();
                }
            }
        }
        if (response instanceof NetResponseEvent) {
            // Dismissed for every network reply, matching the loading dialog shown by the get-code
            // tap.
            NetLoadingDialog.getInstance().dismissDialog();
            NetResponseEvent event = (NetResponseEvent) response;
            String tag = event.getTag();
            String result = event.getResult();

            // The tag equals the response class name passed when the request was made, which is
            // how the two replies are told apart.
            if (tag.equals(RegistCodeResponse.class.getName())) {
                if (GeneralUtils.isNotNullOrZeroLenght(result)) {
                    RegistCodeResponse mRegistCodeResponse = GsonHelper.toType(result, RegistCodeResponse.class);
                    if ("1".equals(mRegistCodeResponse.getStatus())) {
                        // 验证码只发到手机，由服务器在找回密码请求（message）里核对；回复里的内容不留也不比对
                        ToastUtil.makeText(mContext, "验证码已发送，请查收");
                        // Saves the phone the code was sent to under LATEST_REGIST_PHONE.
                        SharePref.saveString("LATEST_REGIST_PHONE", formerPhone);
                        hasSendMsg = true;
                        startTime();
                    } else {
                        ErrorCode.doCode(this, mRegistCodeResponse.getStatus(), mRegistCodeResponse.getMessage());
                    }
                } else {
                    ToastUtil.showError(this);
                }
            } else if (tag.equals(FindPasswordResponse.class.getName())) {
                if (GeneralUtils.isNotNullOrZeroLenght(result)) {
                    FindPasswordResponse mFindPasswordResponse = GsonHelper.toType(result, FindPasswordResponse.class);
                    if ("1".equals(mFindPasswordResponse.getStatus())) {
                        // Clears the stored login before the exit notice, so listeners of
                        // TAG_USER_EXIT see a logged-out state.
                        Global.logout();
                        EventBus.getDefault().post(new NoticeEvent("TAG_USER_EXIT"));
                        ToastUtil.makeText(mContext, "请使用新密码重新登录");
                        finish();
                    } else {
                        ErrorCode.doCode(this, mFindPasswordResponse.getStatus(), mFindPasswordResponse.getMessage());
                    }
                } else {
                    ToastUtil.showError(this);
                }
            }

        }
    }

    private void startTime() {
        // Cancels any running countdown first, so two timers never write to the code button at
        // once.
        cancelTime();
        // Sixty seconds with one-second ticks; the label uses integer division, e.g. 45500 ms left
        // shows 45.
        myTime = new MyTime(60000, 1000);
        myTime.start();
    }

    private class MyTime extends CountDownTimer {

        public MyTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            change = false;
            // Restores the button so a new code can be requested once the countdown ends.
            codeBn.setClickable(true);
            codeBn.setText(getString(R.string.register_code_sms_get));
            codeBn.setTextColor(getResources().getColor(R.color.app_register_gray));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            change = true;
            // Non-clickable during the countdown, which blocks repeat code requests.
            codeBn.setClickable(false);
            codeBn.setText(getResources().getString(R.string.register_code_second, millisUntilFinished / 1000));
            codeBn.setTextColor(getResources().getColor(R.color.register_text));
        }
    }

    private void cancelTime() {
        if (myTime != null) {
            myTime.cancel();
            // Nulling after cancel lets cancelTime run any number of times safely.
            myTime = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the timer before teardown so ticks no longer reach this screen's views.
        cancelTime();
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_register_next_bn://下一步
                // Needs exactly six characters after trimming; "12345" or "1234567" both get the
                // wrong-code toast.
                if (etCode.getText().toString().trim().length() == 6) {
                    // Both fields are trimmed before comparing, so "abc " and "abc" count as
                    // equal.
                    if (etComfirm.getText().toString().trim().equals(etPassword.getText().toString().trim())) {
                        // Sends formerPhone, so editing the phone field after requesting a code
                        // does not change which account is reset.
                        UserServiceImpl.instance().forgetPassword(formerPhone, etPassword.getText().toString().trim(),
                                etCode.getText().toString().trim(), FindPasswordResponse.class.getName());
                    } else {
                        ToastUtil.makeText(mContext, "两次输入密码不一致，请重新输入");
                    }
                } else {
                    ToastUtil.makeText(mContext, "验证码不正确");
                }
                break;
            case R.id.app_code_bn://获取验证码
                CMLog.i(TAG, "发送短信验证码");
                // Validates the raw field text, while the phone stored and sent below is trimmed.
                if (!GeneralUtils.isMobileNO(etPhone.getText().toString())) {
                    ToastUtil.makeText(mContext, getString(R.string.app_input_error));
                } else {
                    hasSendMsg = true;
                    registerPhone = etPhone.getText().toString().trim();
                    NetLoadingDialog.getInstance().loading(this);
                    formerPhone = etPhone.getText().toString().trim();
                    UserServiceImpl.instance().sendRegisterCode(formerPhone, RegistCodeResponse.class.getName());
                }
                break;

            default:
                break;
        }
    }
}
