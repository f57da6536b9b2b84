/*
 * Runs the first registration step: shows the service agreement in a WebView, requests an SMS code
 * for a valid mobile number, and opens SetPasswordActy only when the typed code equals the code
 * held locally. A click on the code button sends the request through UserServiceImpl, tagged with
 * RegistCodeResponse's class name. The reply comes back through onEventMainThread, which stores
 * the six-character message as yzmCode and starts a 60-second MyTime countdown that locks the
 * button. The text watcher enables the next button, and onClick compares the input with yzmCode
 * before passing formerPhone on. The timer is cancelled on destroy so it stops updating the
 * button.
 */
package com.car.driver;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import com.car.driver.acty.BaseActivity;
import com.car.driver.acty.main.SetPasswordActy;
import com.car.driver.hxchat.BaseApplication;
import com.car.driver.util.bean.BaseResponse;
import com.car.driver.util.bean.NetResponseEvent;
import com.car.driver.util.bean.NoticeEvent;
import com.car.driver.util.bean.user.RegistCodeResponse;
import com.car.driver.util.constant.ErrorCode;
import com.car.driver.util.constant.Global;
import com.car.driver.util.constant.IntentCode;
import com.car.driver.util.constant.URLUtil;
import com.car.driver.util.network.GsonHelper;
import com.car.driver.util.network.UserServiceImpl;
import com.car.driver.util.network.WebHelper;
import com.car.driver.util.tool.GeneralUtils;
import com.car.driver.util.tool.ToastUtil;
import com.car.driver.util.view.HeadView;
import com.car.driver.util.view.NetLoadingDialog;

/**
 * 注册第一步：显示服务协议，手机号取短信验证码，验证码对了进入 SetPasswordActy 设置账号密码。
 * 验证码由服务器放在 message 里返回（同 FindPasswordActy）。
 */
public class RegistWebViewActivity extends BaseActivity implements View.OnClickListener {

    private WebView webView;//服务协议
    private EditText etPhone;//手机号码
    private EditText etCode;//验证码
    private Button codeBn;//获取验证码
    private Button nextBn;//下一步
    /**
     * Current countdown, or null when none is running. startTime replaces it and cancelTime clears
     * it.
     */
    private MyTime myTime;
    /**
     * The code watcher requires this flag before it enables the next button. It is set on a valid
     * code click and again on a successful reply.
     */
    private boolean hasSendMsg = false;
    /**
     * Holds the code taken from the server's message on a status "1" reply whose trimmed message
     * has six characters. onClick compares the trimmed input with it.
     */
    private String yzmCode = "";
    /**
     * This number, not the current field text, is passed to SetPasswordActy, so later edits to the
     * phone field do not change the registered number.
     */
    private String formerPhone;//请求验证码时的手机号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_regist_web_view);
        initTitle();
        initView();
    }

    private void initTitle() {
        View view = findViewById(R.id.common_back);
        HeadView title = new HeadView((ViewGroup) view);
        title.setTitleText("用户注册");
        title.setLeftImage(R.drawable.app_title_back);
        title.setHiddenRight();
    }

    private void initView() {
        webView = (WebView) findViewById(R.id.regist_web_view);
        WebHelper.initWebView(this, webView);
        // 新用户从登录页直接来注册，还没进过首页：host_url 同 MainActivity 从 APPURL 取
        if (!GeneralUtils.isNotNullOrZeroLenght(Global.host_url)) {
            String[] split = URLUtil.APPURL.split("/");
            Global.setHost_url(split[0] + "//" + split[2]);
        }
        webView.loadUrl(Global.host_url + URLUtil.REGIST_AGGREMENT);

        etPhone = (EditText) findViewById(R.id.app_phone_et);
        etCode = (EditText) findViewById(R.id.app_code_et);
        codeBn = (Button) findViewById(R.id.app_code_bn);
        nextBn = (Button) findViewById(R.id.app_register_next_bn);
        codeBn.setOnClickListener(this);
        nextBn.setOnClickListener(this);

        // 请求过验证码并且输满 6 位后才能点下一步
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field rather than s. This only ever enables the button, so deleting
                // digits afterwards leaves it enabled.
                if (etCode.getText().length() >= 6 && hasSendMsg) {
                    nextBn.setEnabled(true);
                }
            }
        });
    }

    @Override
    public void onEventMainThread(BaseResponse response) {
        if (response instanceof NoticeEvent) {
            String tag = ((NoticeEvent) response).getTag();
            // Every registered page gets this notice, because BaseActivity keeps background pages
            // on the bus. Comparing with the class name stored in onResume lets only the
            // foreground page close.
            if ("close_activity".equals(tag) && BaseApplication.currentActivity.equals(getClass().getName())) {
                finish();
            }
        }
        if (response instanceof NetResponseEvent) {
            // The dialog is dismissed for every network event, whatever its tag.
            NetLoadingDialog.getInstance().dismissDialog();
            NetResponseEvent event = (NetResponseEvent) response;
            String tag = event.getTag();
            String result = event.getResult();
            if (tag.equals(RegistCodeResponse.class.getName())) {
                if (GeneralUtils.isNotNullOrZeroLenght(result)) {
                    RegistCodeResponse mRegistCodeResponse = GsonHelper.toType(result, RegistCodeResponse.class);
                    if ("1".equals(mRegistCodeResponse.getStatus())) {
                        // A status "1" reply whose trimmed message is not six characters is
                        // ignored: no toast, no timer, and yzmCode stays unchanged.
                        if (mRegistCodeResponse.getMessage().trim().length() == 6) {
                            yzmCode = mRegistCodeResponse.getMessage().trim();
                            ToastUtil.makeText(mContext, "验证码已发送，请查收");
                            hasSendMsg = true;
                            startTime();
                        }
                    } else {
                        // Any status other than "1" is handed to ErrorCode.doCode together with
                        // the server message.
                        ErrorCode.doCode(this, mRegistCodeResponse.getStatus(), mRegistCodeResponse.getMessage());
                    }
                } else {
                    // A null or empty result body is shown as a generic error.
                    ToastUtil.showError(this);
                }
            }
        }
    }

    private void startTime() {
        // Cancelling first keeps two timers from writing to the button at once when a second reply
        // arrives.
        cancelTime();
        myTime = new MyTime(60000, 1000);
        myTime.start();
    }

    private void cancelTime() {
        if (myTime != null) {
            myTime.cancel();
            myTime = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its callbacks do not update the button of a destroyed page.
        cancelTime();
        super.onDestroy();
    }

    private class MyTime extends CountDownTimer {

        public MyTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // After the countdown, the button is unlocked and gets back its original text and grey
            // color.
            codeBn.setClickable(true);
            codeBn.setText(getString(R.string.register_code_sms_get));
            codeBn.setTextColor(getResources().getColor(R.color.app_register_gray));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            codeBn.setClickable(false);
            // Integer division truncates, so 59400 ms left shows 59.
            codeBn.setText(getResources().getString(R.string.register_code_second, millisUntilFinished / 1000));
            codeBn.setTextColor(getResources().getColor(R.color.register_text));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_code_bn://获取验证码
                // The raw text is validated, while the trimmed text is what gets stored and sent.
                if (!GeneralUtils.isMobileNO(etPhone.getText().toString())) {
                    ToastUtil.makeText(mContext, getString(R.string.app_input_error));
                } else {
                    hasSendMsg = true;
                    formerPhone = etPhone.getText().toString().trim();
                    NetLoadingDialog.getInstance().loading(this);
                    // Tagging the request with the response class name lets onEventMainThread pick
                    // this reply out of all network events.
                    UserServiceImpl.instance().sendRegisterCode(formerPhone, RegistCodeResponse.class.getName());
                }
                break;
            case R.id.app_register_next_bn://下一步：设置账号密码
                // The trimmed input must match yzmCode exactly, with case and every character
                // counting.
                if (etCode.getText().toString().trim().equals(yzmCode)) {
                    Intent intent = new Intent(mContext, SetPasswordActy.class);
                    intent.putExtra(IntentCode.REGISTER_PHONE, formerPhone);
                    startActivity(intent);
                    // Finishing removes this step from the back stack, so pressing back in
                    // SetPasswordActy does not return here.
                    finish();
                } else {
                    ToastUtil.makeText(mContext, "验证码不正确");
                }
                break;
            default:
                break;
        }
    }
}
