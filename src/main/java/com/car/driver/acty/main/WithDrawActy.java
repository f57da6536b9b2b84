/*
 * Lets the user request a withdrawal. On creation it asks the server for saved bank details to
 * prefill the form, the code button asks for an SMS code, and submit sends all six form fields.
 * Each request passes the name of a response class as a tag, and onEventMainThread matches the tag
 * of each returned NetResponseEvent against those names to choose how to parse the JSON result. A
 * status of "1" counts as success, and any other status goes to ErrorCode.doCode. A successful
 * code request starts a 60-second countdown that keeps the code button unclickable, and onDestroy
 * cancels it.
 */
package com.car.driver.acty.main;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.car.driver.R;
import com.car.driver.acty.BaseActivity;
import com.car.driver.hxchat.BaseApplication;
import com.car.driver.util.bean.BaseResponse;
import com.car.driver.util.bean.NetResponseEvent;
import com.car.driver.util.bean.NoticeEvent;
import com.car.driver.util.bean.main.GetBankInfoResponse;
import com.car.driver.util.bean.main.WithDrawResponse;
import com.car.driver.util.bean.user.ComplainResponse;
import com.car.driver.util.bean.user.WithDrawCodeResponse;
import com.car.driver.util.constant.ErrorCode;
import com.car.driver.util.constant.IntentCode;
import com.car.driver.util.network.GsonHelper;
import com.car.driver.util.network.UserServiceImpl;
import com.car.driver.util.tool.GeneralUtils;
import com.car.driver.util.tool.ToastUtil;
import com.car.driver.util.view.HeadView;
import com.car.driver.util.view.NetLoadingDialog;

public class WithDrawActy extends BaseActivity implements View.OnClickListener {
    /**
     * Form fields for card number, amount, opening bank, real name, bank name and SMS code, in the
     * order withDraw takes them.
     */
    private EditText etCard, etMoney, etBank, etName, etBName, etCode;
    private Button getCodeBn, submitBn;
    private MyTime myTime;
    /**
     * Set to true on every countdown tick and back to false when the countdown ends.
     */
    private boolean change;
    private TextView tvMax;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);  //不自动弹出键盘
        setContentView(R.layout.app_withdrwa_acty);
        initData();
        initTitle();
        initView();
    }
    /**
     * Only sends the request; the reply comes back as a NetResponseEvent tagged with the
     * GetBankInfoResponse class name and fills the bank fields.
     */
    private void initData() {
        UserServiceImpl.instance().getBankInfo(GetBankInfoResponse.class.getName());
    }

    private void initView() {
        etCard = (EditText) findViewById(R.id.card_et);
        etBank = (EditText) findViewById(R.id.bank_et);
        etName = (EditText) findViewById(R.id.name_et);
        etBName = (EditText) findViewById(R.id.bank_name_et);
        etMoney = (EditText) findViewById(R.id.money_et);
        etCode = (EditText) findViewById(R.id.code_et);
        getCodeBn = (Button) findViewById(R.id.app_code_bn);
        getCodeBn.setOnClickListener(this);
        submitBn = (Button) findViewById(R.id.submit_bn);
        submitBn.setOnClickListener(this);
        tvMax = (TextView) findViewById(R.id.max_transfer_tv);
        // The withdrawable amount comes from the LEFT_MONEY intent extra and is shown as it is
        // passed; nothing here checks the entered amount against it.
        tvMax.setText(getIntent().getStringExtra(IntentCode.LEFT_MONEY));
    }

    @Override
    public void onEventMainThread(BaseResponse event) throws Exception {
        String tag;
        if(event instanceof NoticeEvent){
            tag = ((NoticeEvent) event).getTag();
            // A close broadcast only finishes this screen when it is the activity recorded as
            // current, so other open screens ignore the same notice.
            if ("close_activity".equals(tag) && BaseApplication.currentActivity.equals(getClass().getName())) {
                finish();
            } else if("do_right".equals(tag)){

            }
        }
        if(event instanceof NetResponseEvent){
            // Every network reply hides the loading dialog, whatever its tag or outcome.
            NetLoadingDialog.getInstance().dismissDialog();
            tag = ((NetResponseEvent) event).getTag();
            String result = ((NetResponseEvent) event).getResult();
            if(tag.equals(WithDrawCodeResponse.class.getName())){
                // An empty or null result body is treated as a network failure and shows the
                // generic error toast.
                if(GeneralUtils.isNotNullOrZeroLenght(result)){
                    WithDrawCodeResponse mWithDrawCodeResponse= GsonHelper.toType(result, WithDrawCodeResponse.class);
                    if("1".equals(mWithDrawCodeResponse.getStatus())){
                        // The countdown only starts once the server confirms the code was sent,
                        // not when the button is pressed.
                        startTime();
                        ToastUtil.makeText(mContext, "验证码已发送，请查收");
                    }else{
                        ErrorCode.doCode(this,mWithDrawCodeResponse.getStatus(),mWithDrawCodeResponse.getMessage());
                    }
                }else{
                    ToastUtil.showError(this);
                }
            }else if(tag.equals(WithDrawResponse.class.getName())){
                NetLoadingDialog.getInstance().dismissDialog();
                if(GeneralUtils.isNotNullOrZeroLenght(result)){
                    // The withdraw reply is parsed as ComplainResponse; only its status and
                    // message are read.
                    ComplainResponse mComplainResponse=GsonHelper.toType(result, ComplainResponse.class);
                    if("1".equals(mComplainResponse.getStatus())){
                        ToastUtil.makeText(mContext, "操作成功！");
                        finish();
                    }else{
                        ErrorCode.doCode(mContext,mComplainResponse.getStatus(),mComplainResponse.getMessage());
                    }
                }else{
                    ToastUtil.showError(mContext);
                }
            } else if(tag.equals(GetBankInfoResponse.class.getName())){
                if(GeneralUtils.isNotNullOrZeroLenght(result)){
                    GetBankInfoResponse mGetBankInfo=GsonHelper.toType(result, GetBankInfoResponse.class);
                    if("1".equals(mGetBankInfo.getStatus())){
                        // Prefills the four bank fields from the saved details; the user can still
                        // edit them before submitting.
                        etBank.setText(mGetBankInfo.getOpening_bank());
                        etCard.setText(mGetBankInfo.getBank_card());
                        etName.setText(mGetBankInfo.getReal_name());
                        etBName.setText(mGetBankInfo.getBank_name());
                    }else{
                        ErrorCode.doCode(mContext,mGetBankInfo.getStatus(),mGetBankInfo.getMessage());
                    }
                }else{
                    ToastUtil.showError(mContext);
                }
            }
        }
    }
    private void startTime() {
        // Cancels any running timer first so that a second successful code request does not leave
        // two timers updating the same button.
        cancelTime();
        // Runs for 60000 ms and ticks every 1000 ms, so the first tick shows about 59 seconds (for
        // example 59999 / 1000 = 59 with integer division).
        myTime = new MyTime(60 * 1000, 1000);
        myTime.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so that no tick or finish callback touches the button after the activity
        // is gone.
        cancelTime();
    }

    private void cancelTime() {
        if (myTime != null) {
            // Cancelling stops further callbacks, and clearing the reference lets startTime tell
            // that no timer is running.
            myTime.cancel();
            myTime = null;
        }
    }
    private class MyTime extends CountDownTimer {

        public MyTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            change = false;
            // Restores the button to clickable with its normal label and gray text, so a new code
            // can be requested.
            getCodeBn.setClickable(true);
            getCodeBn.setText(getString(R.string.register_code_sms_get));
            getCodeBn.setTextColor(getResources().getColor(R.color.app_register_gray));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            change = true;
            getCodeBn.setClickable(false);
            // Shows the remaining whole seconds in the button label and blocks clicks until
            // onFinish.
            getCodeBn.setText(getResources().getString(R.string.register_code_second, millisUntilFinished / 1000));
            getCodeBn.setTextColor(getResources().getColor(R.color.register_text));
        }
    }
    private void initTitle() {
        View view = findViewById(R.id.common_back);
        HeadView headView = new HeadView((ViewGroup) view);
        headView.setTitleText("申请提现");
        headView.setLeftImage(R.drawable.app_title_back);
        headView.setHiddenRight();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_code_bn:
                NetLoadingDialog.getInstance().loading(this);
                UserServiceImpl.instance().sendCode(WithDrawCodeResponse.class.getName());
                break;
            case R.id.submit_bn:
                // Only checks that every field is non-empty; an empty field shows a prompt and
                // sends nothing.
                if(!GeneralUtils.isNotNullOrZeroLenght(etCard.getText().toString())||
                        !GeneralUtils.isNotNullOrZeroLenght(etMoney.getText().toString())||
                        !GeneralUtils.isNotNullOrZeroLenght(etBank.getText().toString())||
                        !GeneralUtils.isNotNullOrZeroLenght(etName.getText().toString())||
                        !GeneralUtils.isNotNullOrZeroLenght(etBName.getText().toString())||
                        !GeneralUtils.isNotNullOrZeroLenght(etCode.getText().toString())){
                    ToastUtil.makeText(mContext,"请完善信息！");
                    // Leaves the switch so the withdraw request below is skipped.
                    break;
                }
                NetLoadingDialog.getInstance().loading(mContext);
                UserServiceImpl.instance().withDraw(etCard.getText().toString(),
                        etMoney.getText().toString(), etBank.getText().toString(),
                        etName.getText().toString(), etBName.getText().toString(),
                        etCode.getText().toString(),WithDrawResponse.class.getName());
                break;
        }
    }
}
