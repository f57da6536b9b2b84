/*
 * Sends the typed feedback text to the server and closes on success. The submit action reaches
 * onEventMainThread as a do_right notice. That notice checks the trimmed text, shows the loading
 * dialog and calls feedback tagged with the CommonResponse class name. The reply returns through
 * the same method as a NetResponseEvent.
 */
package com.car.driver.acty.user;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.car.driver.R;
import com.car.driver.acty.BaseActivity;
import com.car.driver.hxchat.BaseApplication;
import com.car.driver.util.bean.BaseResponse;
import com.car.driver.util.bean.CommonResponse;
import com.car.driver.util.bean.NetResponseEvent;
import com.car.driver.util.bean.NoticeEvent;
import com.car.driver.util.constant.ErrorCode;
import com.car.driver.util.network.GsonHelper;
import com.car.driver.util.network.UserServiceImpl;
import com.car.driver.util.tool.GeneralUtils;
import com.car.driver.util.tool.ToastUtil;
import com.car.driver.util.view.HeadView;
import com.car.driver.util.view.NetLoadingDialog;

/**
 * 意见反馈：输入内容，标题栏右边“提交”（do_right）发送 feedback，成功后提示服务器的说明并返回。
 */
public class FeedBackActivity extends BaseActivity {

    private EditText etContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_feed_back);
        initTitle();
        etContent = (EditText) findViewById(R.id.app_feedback_et);
    }

    private void initTitle() {
        View view = findViewById(R.id.common_back);
        HeadView headView = new HeadView((ViewGroup) view);
        headView.setTitleText("意见反馈");
        headView.setLeftImage(R.drawable.app_title_back);
        headView.setRightText(getString(R.string.app_submit));
    }

    @Override
    public void onEventMainThread(BaseResponse event) throws Exception {
        if (event instanceof NoticeEvent) {
            String tag = ((NoticeEvent) event).getTag();
            // Notices for other screens are dropped here, before either tag is checked, so a
            // do_right from another page never submits this form.
            if (!BaseApplication.currentActivity.equals(getClass().getName())) {
                return;
            }
            if ("close_activity".equals(tag)) {
                finish();
            } else if ("do_right".equals(tag)) {
                // Trimming means text made only of spaces counts as empty and is not sent.
                String content = etContent.getText().toString().trim();
                if (GeneralUtils.isNotNullOrZeroLenght(content)) {
                    NetLoadingDialog.getInstance().loading(mContext);
                    // The tag links the reply to this request. onEventMainThread parses only
                    // replies that carry it.
                    UserServiceImpl.instance().feedback(content, CommonResponse.class.getName());
                } else {
                    ToastUtil.makeText(mContext, "请输入反馈内容");
                }
            }
        }
        if (event instanceof NetResponseEvent) {
            // The dialog is dismissed for any network reply, even one with a different tag.
            NetLoadingDialog.getInstance().dismissDialog();
            String tag = ((NetResponseEvent) event).getTag();
            String result = ((NetResponseEvent) event).getResult();
            if (tag.equals(CommonResponse.class.getName())) {
                if (GeneralUtils.isNotNullOrZeroLenght(result)) {
                    CommonResponse response = GsonHelper.toType(result, CommonResponse.class);
                    // On success, the server's message is shown and then the page closes. Other
                    // statuses go to ErrorCode.doCode, and the form stays open for another try.
                    if ("1".equals(response.getStatus())) {
                        ToastUtil.makeText(mContext, response.getMessage());
                        finish();
                    } else {
                        ErrorCode.doCode(mContext, response.getStatus(), response.getMessage());
                    }
                } else {
                    // An empty reply shows the generic error and keeps the typed text.
                    ToastUtil.showError(mContext);
                }
            }
        }
    }
}
