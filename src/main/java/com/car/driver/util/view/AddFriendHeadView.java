/*
 * Drives a two-tab header inside an already inflated layout. Clicking the student or teacher
 * button sets state to 0 or 1. initTabColor then repaints both labels so only the chosen one is
 * white with blue text, and posts the state as a string under TAG_SEARCH_TYPE on the default
 * EventBus. The back icon posts a close_activity NoticeEvent. Views are looked up once in the
 * constructor, so the ViewGroup passed in must already hold every id used.
 */
package com.car.driver.util.view;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.car.driver.R;
import com.car.driver.util.bean.NoticeEvent;
import com.car.driver.util.bean.NoticeWithInfoEvent;

import de.greenrobot.event.EventBus;

/**
 * 通讯录，添加好友页面 顶部
 *
 */
public class AddFriendHeadView {
    private ViewGroup mViewGroup;// 自定义布局
    private ImageView ivBack;

    private final TextView tvStudent, tvTeacher;
    private final Button bnStudent, bnTeacher;
    /**
     * Text color of the selected tab; white is the text color of unselected tabs.
     */
    int darkBlue = Color.parseColor("#00acff");
    int white = Color.parseColor("#ffffff");
    int blueBg = Color.parseColor("#35BBEE");
    /**
     * 0 selects the student tab and 1 the teacher tab; the constructor does not repaint, so the
     * layout's own look stays until a click changes this.
     */
    private int state = 0; // 默认为 学员与校长
    /**
     * 初始化右视图
     */
    public AddFriendHeadView(ViewGroup vg) {
        mViewGroup = vg;

        ivBack = (ImageView) mViewGroup.findViewById(R.id.top_view_close_iv);

        tvStudent = (TextView) mViewGroup.findViewById(R.id.app_student_tv);
        tvTeacher = (TextView) mViewGroup.findViewById(R.id.app_teacher_tv);


        bnStudent = (Button) mViewGroup.findViewById(R.id.app_student_bn);
        bnTeacher = (Button) mViewGroup.findViewById(R.id.app_teacher_bn);

        bnStudent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the tab that is already selected does nothing, so no duplicate
                // TAG_SEARCH_TYPE event is posted.
                if (state != 0) {
                    state = 0;
                    initTabColor();
                }
            }
        });
        bnTeacher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (state != 1) {
                    state = 1;
                    initTabColor();
                }
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new NoticeEvent("close_activity"));
            }
        });

    }


    /**
     * 切换tab背景颜色
     */
    private void initTabColor() {
        // Both tabs are reset to the unselected look first, so the branch below only paints the
        // chosen one; e.g. state 1 leaves the student tab blue and turns the teacher tab white.
        tvStudent.setBackgroundResource(R.drawable.app_record_top_left_blue);
        tvStudent.setTextColor(white);

        tvTeacher.setBackgroundResource(R.drawable.app_record_top_right_blue);
        tvTeacher.setTextColor(white);

        if (state == 0) {
            tvStudent.setBackgroundResource(R.drawable.app_record_top_left_white);
            tvStudent.setTextColor(darkBlue);
        } else if (state == 1) {
            tvTeacher.setBackgroundResource(R.drawable.app_record_top_right_white);
            tvTeacher.setTextColor(darkBlue);
        }

        // The info text is "0" or "1".
        EventBus.getDefault().post(new NoticeWithInfoEvent("TAG_SEARCH_TYPE", state + ""));
    }

}
