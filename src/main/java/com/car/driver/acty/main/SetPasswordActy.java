/*
 * Final registration step. It collects an account, the password twice, an optional email and,
 * while the switch is on, an ID number, then sends them with the phone number passed in the
 * starting Intent. One TextWatcher keeps the confirm button disabled until the required fields are
 * filled. onClick checks lengths, password match and email format before calling
 * UserServiceImpl.sendRegisterInfo. The reply arrives in onEventMainThread tagged with the
 * SendRegistInfoResponse class name. On status "1" the screen opens LoginActy and finishes.
 */
package com.car.driver.acty.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.car.driver.R;
import com.car.driver.acty.BaseActivity;
import com.car.driver.acty.user.LoginActy;
import com.car.driver.hxchat.BaseApplication;
import com.car.driver.util.bean.BaseResponse;
import com.car.driver.util.bean.NetResponseEvent;
import com.car.driver.util.bean.NoticeEvent;
import com.car.driver.util.bean.user.SendRegistInfoResponse;
import com.car.driver.util.constant.ErrorCode;
import com.car.driver.util.constant.IntentCode;
import com.car.driver.util.network.GsonHelper;
import com.car.driver.util.network.UserServiceImpl;
import com.car.driver.util.tool.GeneralUtils;
import com.car.driver.util.tool.ToastUtil;
import com.car.driver.util.view.HeadView;
import com.car.driver.util.view.NetLoadingDialog;

/**
 * 设置密码，注册最后一步
 */
public class SetPasswordActy extends BaseActivity implements View.OnClickListener {
    private EditText psdEt;
    private EditText psdAgainEt;
    private EditText idEt;
    private EditText accountEt;
    private Button comfirmBn;
    private EditText mailEt;
    private String phoneNum;
    private Switch switch1;
    private LinearLayout id_card_ll;

    /**
     * Being static, it keeps its last value across instances of this screen. afterTextChanged and
     * onClick read it instead of reading the switch.
     */
    public static boolean ischecked = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_set_psd);
        // Phone number from the previous step, sent unchanged with the registration.
        phoneNum = this.getIntent().getStringExtra(IntentCode.REGISTER_PHONE);
        initTitle();
        initView();
        switch1 = (Switch) this.findViewById(R.id.switch1);
        id_card_ll = (LinearLayout) this.findViewById(R.id.id_card_ll);
        switch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Toggling shows or hides the ID field, and the confirm button state is
                // recalculated at once, since the ID is required only while the switch is on.
                ischecked = isChecked;
                if (isChecked) {
                    id_card_ll.setVisibility(View.VISIBLE);
                } else {
                    id_card_ll.setVisibility(View.GONE);
                }
                // afterTextChanged reads the fields directly and never uses its argument, so null
                // can be passed.
                textWatcher.afterTextChanged(null);
            }
        });
    }

    private void initTitle() {
        View view = findViewById(R.id.common_back);
        HeadView headView = new HeadView((ViewGroup) view);
        headView.setTitleText("用户注册");
        headView.setLeftImage(R.drawable.app_title_back);
        headView.setHiddenRight();
    }

    private void initView() {
        psdEt = (EditText) findViewById(R.id.app_regist_psd_et);
        accountEt = (EditText) findViewById(R.id.app_account_et);
        idEt = (EditText) findViewById(R.id.app_id_et);
        mailEt = (EditText) findViewById(R.id.app_mail_et);
        psdAgainEt = (EditText) findViewById(R.id.app_regist_psd_again_et);
        comfirmBn = (Button) findViewById(R.id.app_register_bn);
        comfirmBn.setOnClickListener(this);
        // One watcher covers all five fields, so any edit re-evaluates the button. Email is
        // watched too, even though it never blocks the button.
        idEt.addTextChangedListener(textWatcher);
        psdAgainEt.addTextChangedListener(textWatcher);
        mailEt.addTextChangedListener(textWatcher);
        psdEt.addTextChangedListener(textWatcher);
        accountEt.addTextChangedListener(textWatcher);

    }

    /**
     * 获取系统事件总线传递数据，必须实现该方法来接收
     */
    @Override
    public void onEventMainThread(BaseResponse event) {
        /** 接收NoticeEvent通知事件 **/
        if (event instanceof NoticeEvent) {
            String tag = ((NoticeEvent) event).getTag();
            // 关闭所有activity通知
            if ("close_activity".equals(tag) && BaseApplication.currentActivity.equals(SetPasswordActy.this.getClass().getName())) {
                finish();
            }
        }
        /** 接收NetResponseEvent通知事件，必须（参数为返回的Event） **/
        else if (event instanceof NetResponseEvent) {
            NetLoadingDialog.getInstance().dismissDialog();

            String tag = ((NetResponseEvent) event).getTag();
            String result = ((NetResponseEvent) event).getResult();
            NetLoadingDialog.getInstance().dismissDialog();
            //注册信息提交结果
            if (tag.equals(SendRegistInfoResponse.class.getName())) {
                if (GeneralUtils.isNotNullOrZeroLenght(result)) {
                    SendRegistInfoResponse registResponse = GsonHelper.toType(result, SendRegistInfoResponse.class);
                    if ("1".equals(registResponse.getStatus())) {
                        ToastUtil.makeText(mContext, "注册成功!");
                        // On success the user goes to LoginActy and this screen closes.
                        startActivity(new Intent(mContext, LoginActy.class));
                        finish();

                    } else {
                        ErrorCode.doCode(this, registResponse.getStatus(), registResponse.getMessage());
                    }
                } else {
                    ToastUtil.showError(SetPasswordActy.this);
                }
            }

        }
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The button is enabled only when account and both passwords are non-empty after
            // trimming, and the ID too while ischecked is true. For example, with account "abc",
            // both passwords filled, the switch off and the ID empty, the button is enabled.
            if (!GeneralUtils.isNotNullOrZeroLenght(accountEt.getText().toString().trim()) ||
                    !GeneralUtils.isNotNullOrZeroLenght(psdEt.getText().toString().trim()) ||
                    !GeneralUtils.isNotNullOrZeroLenght(psdAgainEt.getText().toString().trim()) ||
                    (!GeneralUtils.isNotNullOrZeroLenght(idEt.getText().toString().trim()) && ischecked)) {
                comfirmBn.setEnabled(false);
            } else {
                comfirmBn.setEnabled(true);
            }
        }

    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_register_bn:
                String account = accountEt.getText().toString().trim();
                // The password sent is taken from the repeat field. The two fields must match
                // before anything is sent.
                String psd = psdAgainEt.getText().toString().trim();
                String mail = mailEt.getText().toString().trim();
                // Checks run in order and only the first failure is shown. For example, a
                // 5-character account such as "abcde" fails here even if the passwords also
                // differ.
                if (account.length() < 6) {
                    ToastUtil.makeText(mContext, "账号格式：中文/数字/字母/下划线组合至少6位字符");
                } else if (psd.length() < 6) {
                    ToastUtil.makeText(mContext, "密码格式：中文/数字/字母/下划线组合至少6位字符");

                } else if (!psdEt.getText().toString().trim().equals(psdAgainEt.getText().toString().trim())) {
                    ToastUtil.makeText(mContext, "两次输入密码不一致，请重新输入");
                } else if (mail.trim().length() > 0 && !GeneralUtils.isEmail(mail)) {
                    ToastUtil.makeText(mContext, "请输入正确的邮箱");
                } else {
                    NetLoadingDialog.getInstance().loading(mContext);
                    // While the switch is off, an empty ID is sent in place of whatever the hidden
                    // field still holds.
                    UserServiceImpl.instance().sendRegisterInfo("", account,!ischecked?"":idEt.getText().toString().trim(), psd, phoneNum, mail, SendRegistInfoResponse.class.getName());
                }

                break;
        }
    }
}
