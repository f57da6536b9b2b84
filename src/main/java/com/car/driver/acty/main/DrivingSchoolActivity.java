/*
 * Shows a driving school description screen with a row of image-and-caption cards and two exits:
 * one to the online application and one to chat. onCreate sets the title, fills a fixed array of
 * five image resources and then inflates one card per entry into the gallery layout. Each exit
 * starts its screen and finishes this one. A close notice ends the screen only while it is the
 * current activity.
 */
package com.car.driver.acty.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.car.driver.R;
import com.car.driver.acty.BaseActivity;
import com.car.driver.hxchat.BaseApplication;
import com.car.driver.hxchat.ui.ChatActivity;
import com.car.driver.util.bean.BaseResponse;
import com.car.driver.util.bean.NetResponseEvent;
import com.car.driver.util.bean.NoticeEvent;
import com.car.driver.util.bean.main.SearchResponse;
import com.car.driver.util.view.HeadView;
import com.car.driver.util.view.NetLoadingDialog;

public class DrivingSchoolActivity extends BaseActivity {

    private int[] mImgIds;
    private LinearLayout mGallery;
    private LayoutInflater mInflater;
    private TextView tvgo,tvgo_tal;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driving_school);

        initTitle();
        mInflater = LayoutInflater.from(this);
        // initData must run before initView, which loops over mImgIds; with the array null, that
        // loop would throw.
        initData();
        initView();
    }
    private void initTitle() {
        View titleLayout = findViewById(R.id.common_back);
        HeadView headView = new HeadView((ViewGroup) titleLayout);
        headView.setTitleText(getResources().getString(R.string.driving_school_desc));
        headView.setLeftImage(R.drawable.app_title_back);
        headView.setHiddenRight();
    }
    private void initData() {
        mImgIds = new int[]{R.mipmap.head, R.mipmap.head1, R.mipmap.head,
                R.mipmap.head1, R.mipmap.head1};

    }
    private void initView() {
        mGallery = (LinearLayout) findViewById(R.id.id_gallery);
        tvgo_tal = (TextView) findViewById(R.id.tvgo_talk);
        tvgo = (TextView) findViewById(R.id.tvgo);
        for (int i = 0; i < mImgIds.length; i++) {
            View view = mInflater.inflate(R.layout.activity_index_gallery_item,
                    mGallery, false);
            ImageView img = (ImageView) view
                    .findViewById(R.id.id_index_gallery_item_image);
            img.setImageResource(mImgIds[i]);
            TextView txt = (TextView) view
                    .findViewById(R.id.id_index_gallery_item_text);
            // Every card gets the same fixed caption; only the images differ.
            txt.setText("李教练");
            mGallery.addView(view);
        }
        findViewById(R.id.tvgo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(),ApplyOnline.class));
                // Finishing removes this screen from the back stack, so going back from the
                // application screen does not return here.
                finish();
            }
        });
        tvgo_tal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),ChatActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void onEventMainThread(BaseResponse event) {
        if (event instanceof NoticeEvent) {
            String tag = ((NoticeEvent) event).getTag();
            if (("close_activity").equals(tag)
                    && BaseApplication.currentActivity.equals(getClass()
                    .getName())) {
                finish();
            }
        } else if (event instanceof NetResponseEvent) {
            // Every network reply closes the loading dialog, whatever its tag.
            NetLoadingDialog.getInstance().dismissDialog();
            String tag = ((NetResponseEvent) event).getTag();
            String result = ((NetResponseEvent) event).getResult();
            NetLoadingDialog.getInstance().dismissDialog();
            if (tag.equals(SearchResponse.class.getName())) {

            }
        }
    }

}
