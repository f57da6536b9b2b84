/*
 * Drives the top bar of a two-tab screen. It combines back and right areas like the plain header,
 * which post close_activity and do_right NoticeEvents on the default EventBus, with a friends/news
 * tab pair whose selection is kept in isFriend. Switching tabs only repaints the two labels
 * through initTabColor. Unlike the other tab headers it posts no event, and no getter exposes
 * isFriend. The left and right setters toggle visibility, so the latest call for a side decides
 * what it shows.
 */
package com.car.driver.util.view;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.car.driver.R;
import com.car.driver.util.bean.NoticeEvent;

import de.greenrobot.event.EventBus;

/**
 * 动态 顶部
 *
 */
public class ZoneHeadView {
    private ViewGroup mViewGroup;// 自定义布局
    private ImageView ivBack;
    private LinearLayout llBack;
    private TextView tvLeft;
    private RelativeLayout rlRight;
    private TextView tvRight;
    private ImageView ivRight, ivRight1;
    private final TextView tvFriendTop, tvNewsTop;// 切换
    private final Button bnFriendTop, bnNewsTop;// 切换
    /**
     * true means the friends tab is selected; the layout's initial colors are not repainted until
     * a click flips this.
     */
    private boolean isFriend = true;//  当前tab
    /**
     * 初始化右视图
     */
    public ZoneHeadView(ViewGroup vg) {
        mViewGroup = vg;

        ivBack = (ImageView) mViewGroup.findViewById(R.id.top_view_close_iv);
        llBack = (LinearLayout) mViewGroup.findViewById(R.id.top_view_close_ll);
        tvLeft = (TextView) mViewGroup.findViewById(R.id.top_view_left_tv);

        rlRight = (RelativeLayout) mViewGroup.findViewById(R.id.top_view_right_rl);
        tvRight = (TextView) mViewGroup.findViewById(R.id.top_view_right_tv);
        ivRight = (ImageView) mViewGroup.findViewById(R.id.top_view_right_iv);
        ivRight1 = (ImageView) mViewGroup.findViewById(R.id.top_view_right_left_iv);

        tvFriendTop = (TextView) mViewGroup.findViewById(R.id.app_zone_friend_tv);
        tvNewsTop = (TextView) mViewGroup.findViewById(R.id.app_zone_news_tv);

        bnFriendTop = (Button) mViewGroup.findViewById(R.id.app_friends_bn);
        bnNewsTop = (Button) mViewGroup.findViewById(R.id.app_news_bn);

        bnFriendTop.setOnClickListener(new View.OnClickListener() { // 好友圈tab
            @Override
            public void onClick(View v) {
                // Only a real change repaints, so repeated taps on the selected tab do nothing.
                if (!isFriend) {
                    isFriend = true;
                    initTabColor();
                }
            }
        });

        bnNewsTop.setOnClickListener(new View.OnClickListener() { // 个人动态tab
            @Override
            public void onClick(View v) {
                if (isFriend) {
                    isFriend = false;
                    initTabColor();
                }
            }
        });

        // As in the plain header, the whole back container takes the tap, not only the icon.
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new NoticeEvent("close_activity"));
            }
        });
        rlRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new NoticeEvent("do_right"));
            }
        });

    }

    /**
     * 设置左边图片
     */
    public void setLeftImage(int resid) {
        llBack.setVisibility(View.VISIBLE);
        // This sets the label to the fixed text 动态 and leaves ivBack's visibility as it was.
        ivBack.setImageResource(resid);
        tvLeft.setVisibility(View.VISIBLE);
        tvLeft.setText("动态");
    }

    /** 设置右边图片
     */
    public void setRightImage(int resid) {
        rlRight.setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.GONE);
        ivRight.setVisibility(View.VISIBLE);
        ivRight1.setVisibility(View.GONE);
        ivRight.setImageResource(resid);
    }

    /** 设置右边图片
     */
    public void setRightImage1(int resid) {
        // ivRight keeps its visibility, so after setRightImage both icons show.
        rlRight.setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.GONE);
        ivRight1.setVisibility(View.VISIBLE);
        ivRight1.setImageResource(resid);
    }

    /** 设置右边文字
     */
    public void setRightText(String text) {
        rlRight.setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.VISIBLE);
        ivRight.setVisibility(View.GONE);
        ivRight1.setVisibility(View.GONE);
        tvRight.setText(text);
    }

    /** 设置左边文字
     */
    public void setLeftText(String text) {
        llBack.setVisibility(View.VISIBLE);
        tvLeft.setVisibility(View.VISIBLE);
        // GONE removes the back icon from the layout, leaving only the text on the left.
        ivBack.setVisibility(View.GONE);
        tvLeft.setText(text);
    }
    /**  设置左边文字,带<
     */
    public void setLeftBackText(String text) {
        llBack.setVisibility(View.VISIBLE);
        tvLeft.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.VISIBLE);
        // setLeftImage writes 动态 into tvLeft, so the caller's text has to be set after it, as the
        // next line does; swapping the two would leave 动态 showing.
        setLeftImage(R.drawable.ease_back);
        tvLeft.setText(text);
    }
    //隐藏右边选项，不可点击
    public void setHiddenRight() {
        rlRight.setVisibility(View.GONE);
    }

    public void setHiddenLeft() {
        // GONE, unlike HeadView's INVISIBLE, also gives up the back area's space in the layout.
        llBack.setVisibility(View.GONE);
    }

    public TextView getleftTitle() {
        return tvLeft;
    }

    public ImageView getRightView() {
        return ivRight;
    }

    public ImageView getRightView1() {
        return ivRight1;
    }

    public TextView getRightTextView() {
        return tvRight;
    }


    /**
     * 切换tab背景颜色
     */
    private void initTabColor() {
        // Both labels are painted in each branch, so one call fully sets the pair: the selected
        // tab gets the white drawable and blue text, the other gets the blue drawable and white
        // text.
        if (isFriend) {
            tvFriendTop.setBackgroundResource(R.drawable.app_record_top_left_white);
            tvNewsTop.setBackgroundResource(R.drawable.app_record_top_right_blue);
            tvNewsTop.setTextColor(Color.parseColor("#ffffff"));
            tvFriendTop.setTextColor(Color.parseColor("#00acff"));

        } else {
            tvFriendTop.setBackgroundResource(R.drawable.app_record_top_left_blue);
            tvNewsTop.setBackgroundResource(R.drawable.app_record_top_right_white);
            tvFriendTop.setTextColor(Color.parseColor("#ffffff"));
            tvNewsTop.setTextColor(Color.parseColor("#00acff"));
        }
    }
}
