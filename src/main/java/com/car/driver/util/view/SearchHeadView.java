/*
 * Same header pattern with three tabs. The student, teacher and school buttons set state to 3, 1
 * and 2. initTabColor repaints the three labels so only the chosen one is white with blue text,
 * and posts the code as a string under TAG_SEARCH_TYPE on the default EventBus. The back icon
 * posts close_activity.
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
 * 通讯录， 搜索 顶部
 *
 */
public class SearchHeadView {
    private ViewGroup mViewGroup;// 自定义布局
    private ImageView ivBack;

    private final TextView tvStudent, tvTeacher, tvSchool;
    private final Button bnStudent, bnTeacher, bnSchool;
    int darkBlue = Color.parseColor("#00acff");
    int white = Color.parseColor("#ffffff");
    int blueBg = Color.parseColor("#35BBEE");
    /**
     * Starts at 0, which matches no tab, so the first click on any of the three always changes
     * state and posts an event; until then the labels keep the layout's look.
     */
    private int state = 0;
    /**
     * 初始化右视图
     */
    public SearchHeadView(ViewGroup vg) {
        mViewGroup = vg;

        ivBack = (ImageView) mViewGroup.findViewById(R.id.top_view_close_iv);

        tvStudent = (TextView) mViewGroup.findViewById(R.id.app_student_tv);
        tvTeacher = (TextView) mViewGroup.findViewById(R.id.app_teacher_tv);
        tvSchool = (TextView) mViewGroup.findViewById(R.id.app_school_tv);

        bnStudent = (Button) mViewGroup.findViewById(R.id.app_student_bn);
        bnTeacher = (Button) mViewGroup.findViewById(R.id.app_teacher_bn);
        bnSchool = (Button) mViewGroup.findViewById(R.id.app_school_bn);

        bnStudent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The student tab uses code 3, not 0, so TAG_SEARCH_TYPE carries "3" for it.
                if (state != 3) {
                    state = 3;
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
        bnSchool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (state != 2) {
                    state = 2;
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
        // Every label is reset first. The middle teacher label has no drawable of its own and is
        // painted with flat colors, blueBg when unselected and white when selected, while the
        // outer two swap their left and right drawables.
        tvStudent.setBackgroundResource(R.drawable.app_record_top_left_blue);
        tvStudent.setTextColor(white);

        tvSchool.setBackgroundResource(R.drawable.app_record_top_right_blue);
        tvSchool.setTextColor(white);

        tvTeacher.setBackgroundColor(blueBg);
        tvTeacher.setTextColor(white);

        if (state == 3) {
            tvStudent.setBackgroundResource(R.drawable.app_record_top_left_white);
            tvStudent.setTextColor(darkBlue);
        } else if (state == 1) {
            tvTeacher.setBackgroundColor(white);
            tvTeacher.setTextColor(darkBlue);
        } else if (state == 2) {
            tvSchool.setBackgroundResource(R.drawable.app_record_top_right_white);
            tvSchool.setTextColor(darkBlue);
        }

        // For example, a school click posts "2".
        EventBus.getDefault().post(new NoticeWithInfoEvent("TAG_SEARCH_TYPE", state + ""));
    }
}
