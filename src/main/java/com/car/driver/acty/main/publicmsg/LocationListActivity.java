/*
 * Lets the user choose whether a post shows no location or the saved current city, and returns
 * that choice to the caller. initView reads the caller's current choice and the LOCATION value,
 * hides the city row when no city is saved, and ticks the matching row. onClick builds the result
 * from the id of the clicked row.
 */
package com.car.driver.acty.main.publicmsg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.car.driver.R;
import com.car.driver.acty.BaseActivity;
import com.car.driver.hxchat.BaseApplication;
import com.car.driver.util.bean.BaseResponse;
import com.car.driver.util.bean.NoticeEvent;
import com.car.driver.util.constant.IntentCode;
import com.car.driver.util.tool.GeneralUtils;
import com.car.driver.util.tool.SharePref;
import com.car.driver.util.view.HeadView;

/**
 * 发布动态时选择显示的位置：不显示位置，或当前城市（SharePref "LOCATION"）。
 * 当前选择由 CHOOSE_LOCATION 传入并打勾；点一行返回 RESULT_OK 和 CHOOSE_LOCATION（不显示为 ""）
 */
public class LocationListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the LOCATION value read once in initView. onClick returns it when the city row is
     * tapped.
     */
    private String city;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_location_list);
        initTitle();
        initView();
    }

    private void initTitle() {
        HeadView headView = new HeadView((ViewGroup) findViewById(R.id.common_back));
        headView.setTitleText("所在位置");
        headView.setLeftImage(R.drawable.app_title_back);
        headView.setHiddenRight();
    }

    private void initView() {
        String current = getIntent().getStringExtra(IntentCode.CHOOSE_LOCATION);
        city = SharePref.getString("LOCATION", "");

        findViewById(R.id.location_none_rl).setOnClickListener(this);
        View cityRow = findViewById(R.id.location_city_rl);
        // With no saved city, the row is hidden and gets no click listener, so only the
        // no-location row can be chosen.
        if (GeneralUtils.isNullOrZeroLenght(city)) {
            // 还没有定位到城市
            cityRow.setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.location_city_tv)).setText(city);
            cityRow.setOnClickListener(this);
        }

        // A null or empty current choice ticks the no-location row. A choice that differs from the
        // saved city ticks neither row; for example, current "A" with saved "B" leaves both
        // unticked.
        if (GeneralUtils.isNullOrZeroLenght(current)) {
            findViewById(R.id.location_none_check_tv).setVisibility(View.VISIBLE);
        } else if (current.equals(city)) {
            findViewById(R.id.location_city_check_tv).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        Intent data = new Intent();
        // Any other click, which here can only be the no-location row, returns an empty string.
        if (v.getId() == R.id.location_city_rl) {
            data.putExtra(IntentCode.CHOOSE_LOCATION, city);
        } else {
            data.putExtra(IntentCode.CHOOSE_LOCATION, "");
        }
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
