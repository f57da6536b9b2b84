/*
 * Offers a public row and a private row and returns the choice as a string extra with RESULT_OK,
 * then closes. A close_activity notice finishes the activity without setting a result, and only
 * when this activity is the current one.
 */
package com.car.driver.acty.main.publicmsg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.car.driver.R;
import com.car.driver.acty.BaseActivity;
import com.car.driver.hxchat.BaseApplication;
import com.car.driver.util.bean.BaseResponse;
import com.car.driver.util.bean.NoticeEvent;
import com.car.driver.util.constant.IntentCode;
import com.car.driver.util.view.HeadView;

/**
 * 发布动态时选择谁可以看：公开返回 PUBLIC_AUTHORITY "0"，私密返回 "1"（RESULT_OK）
 */
public class PublicAthorityActy extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_public_authority);
        HeadView headView = new HeadView((ViewGroup) findViewById(R.id.common_back));
        headView.setTitleText("谁可以看");
        headView.setLeftImage(R.drawable.app_title_back);
        headView.setHiddenRight();
        findViewById(R.id.authority_public_rl).setOnClickListener(this);
        findViewById(R.id.authority_private_rl).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent data = new Intent();
        // Only the private row maps to "1". Every other clicked view, which here can only be the
        // public row, gives "0".
        data.putExtra(IntentCode.PUBLIC_AUTHORITY, v.getId() == R.id.authority_private_rl ? "1" : "0");
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onEventMainThread(BaseResponse response) {
        if (response instanceof NoticeEvent) {
            // The current-activity check stops a close notice meant for another screen from
            // finishing this one.
            if ("close_activity".equals(((NoticeEvent) response).getTag())
                    && BaseApplication.currentActivity.equals(getClass().getName())) {
                finish();
            }
        }
    }
}
