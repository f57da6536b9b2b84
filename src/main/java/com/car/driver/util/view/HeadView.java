/*
 * Wraps a top bar inside a given layout. The constructor finds the back area, title, left text,
 * right area and unread badge, and wires taps on the back and right areas to post close_activity
 * and do_right NoticeEvents on the default EventBus. The setters switch the left side between an
 * icon, text or both, and the right side between icons or text, by toggling visibility, so the
 * last setter called for a side decides what it shows. Getters hand out the inner views for
 * further styling.
 */
package com.car.driver.util.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.car.driver.R;
import com.car.driver.util.bean.NoticeEvent;

import de.greenrobot.event.EventBus;

/**
 * 新增、学员详情 顶部
 *
 */
public class HeadView {
    private ViewGroup mViewGroup;// 自定义布局
    private ImageView ivBack, ivUnRead;
    private LinearLayout llBack;
    private TextView tvTitle, tvLeft;
    private RelativeLayout rlRight;
    private TextView tvRight;
    private ImageView ivRight, ivRight1;

    /**
     * 初始化右视图
     */
    public HeadView(ViewGroup vg) {
        mViewGroup = vg;

        ivBack = (ImageView) mViewGroup.findViewById(R.id.top_view_close_iv);
        llBack = (LinearLayout) mViewGroup.findViewById(R.id.top_view_close_ll);
        tvTitle = (TextView) mViewGroup.findViewById(R.id.top_view_title_tv);
        tvLeft = (TextView) mViewGroup.findViewById(R.id.top_view_left_tv);
        rlRight = (RelativeLayout) mViewGroup.findViewById(R.id.top_view_right_rl);
        tvRight = (TextView) mViewGroup.findViewById(R.id.top_view_right_tv);
        ivRight = (ImageView) mViewGroup.findViewById(R.id.top_view_right_iv);
        ivUnRead = (ImageView) mViewGroup.findViewById(R.id.unRead_iv);
        ivRight1 = (ImageView) mViewGroup.findViewById(R.id.top_view_right_left_iv);

        // The listener is on the whole back container, not only the icon, so taps on the left text
        // also post close_activity.
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new NoticeEvent("close_activity"));
            }
        });
        // Taps anywhere in the right container post do_right, whether it currently shows text or
        // an icon.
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
        ivBack.setImageResource(resid);
        // ivBack is shown again after setLeftText has hidden it. INVISIBLE keeps tvLeft's space
        // in the layout; setLeftBackText shows the text again after calling this.
        ivBack.setVisibility(View.VISIBLE);
        tvLeft.setVisibility(View.INVISIBLE);
    }

    /**
     * 设置右边图片
     */
    public void setRightImage(int resid) {
        rlRight.setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.GONE);
        ivRight.setVisibility(View.VISIBLE);
        ivRight1.setVisibility(View.GONE);
        ivRight.setImageResource(resid);
    }

    /**
     * 设置右边图片
     */
    public void setRightImage1(int resid) {
        // Unlike setRightImage, this leaves ivRight's visibility as it is, so calling
        // setRightImage and then setRightImage1 shows both icons.
        rlRight.setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.GONE);
        ivRight1.setVisibility(View.VISIBLE);
        ivRight1.setImageResource(resid);
    }

    /**
     * 设置右边文字
     */
    public void setRightText(String text) {
        rlRight.setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.VISIBLE);
        ivRight.setVisibility(View.GONE);
        ivRight1.setVisibility(View.GONE);
        tvRight.setText(text);
    }

    /**
     * 设置左边文字
     */
    public void setLeftText(String text) {
        // GONE removes the back icon from the layout, leaving only the text on the left.
        llBack.setVisibility(View.VISIBLE);
        tvLeft.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.GONE);
        tvLeft.setText(text);
    }

    /**
     * 设置左边文字,带<
     */
    public void setLeftBackText(String text) {
        // The fixed back drawable is used, and the method ends with both icon and text visible,
        // whereas setLeftImage and setLeftText each show only one of them.
        setLeftImage(R.drawable.ease_back);
        llBack.setVisibility(View.VISIBLE);
        tvLeft.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.VISIBLE);
        tvLeft.setText(text);
    }

    /**
     * 设置中间文字
     */
    public void setTitleText(String text) {
        tvTitle.setText(text);
    }

    //隐藏右边选项，不可点击
    public void setHiddenRight() {
        // GONE also takes the right container out of the layout, so do_right cannot be posted
        // until a right-side setter shows it again.
        rlRight.setVisibility(View.GONE);
    }

    // 隐藏未读标志
    public void setHiddenNewInfo() {
        ivUnRead.setVisibility(View.GONE);
    }

    // 显示未读标志
    public void setShowNewInfo() {
        ivUnRead.setVisibility(View.VISIBLE);
    }

    public void setHiddenLeft() {
        // INVISIBLE hides the back area and stops its taps while keeping its space in the layout.
        llBack.setVisibility(View.INVISIBLE);
    }

    public TextView getTvTitle() {
        return tvTitle;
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
}
