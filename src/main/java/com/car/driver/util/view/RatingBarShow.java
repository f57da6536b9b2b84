/*
 * Inflates a frame holding three rating bars and a zero image. setShowState shows exactly one of
 * them for a score, choosing the bar and its star count from the range the number falls in. Each
 * call starts from hide(), so nothing from an earlier score stays visible.
 */
package com.car.driver.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.car.driver.R;

public class RatingBarShow extends FrameLayout {
    private final RatingBar ratingBar1; //教练评分，0-5星
    private final RatingBar ratingBar2; //好评榜、人气榜5分制
    private final RatingBar ratingBar3; //中心评分 0-5等级
    private final ImageView iv0;

    public RatingBarShow(Context context) {
        this(context, null);
    }

    public RatingBarShow(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot true the returned root is this same frame, so the lookups below search
        // the inflated children.
        FrameLayout view = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.app_rating_bar_show, this, true);

        ratingBar1 = (RatingBar) view.findViewById(R.id.teacher_ratingbar1);
        ratingBar2 = (RatingBar) view.findViewById(R.id.teacher_ratingbar2);
        ratingBar3 = (RatingBar) view.findViewById(R.id.teacher_ratingbar3);
        iv0 = (ImageView) view.findViewById(R.id.zero_iv);
        ratingBar1.setMax(5);
        ratingBar2.setMax(5);
        ratingBar3.setMax(5);
    }

    /**
     * @param totalValue 显示传入总分数的对应等级
     */
    public void setShowState(int totalValue) {
        hide();
        // Ranges are tested from the outside in: 4 or less shows only the zero image, above 10000
        // uses ratingBar3, 251 to 10000 uses ratingBar2, and 5 to 250 uses ratingBar1.
        if(totalValue<=4){
            iv0.setVisibility(VISIBLE);
        }else if (totalValue > 10000){ // 中心评分，
            ratingBar3.setVisibility(View.VISIBLE);
            // The star count is set through setNumStars; e.g. 30000 is not below 20000 but is
            // below 40000, giving 2 stars.
            if (totalValue < 20000) {
                ratingBar3.setNumStars(1);
            } else if (totalValue < 40000) {
                ratingBar3.setNumStars(2);
            } else if (totalValue < 55000) {
                ratingBar3.setNumStars(3);
            } else if (totalValue < 75000) {
                ratingBar3.setNumStars(4);
            } else {
                ratingBar3.setNumStars(5);
            }
        } else if (totalValue > 250){ // 好评榜、人气榜
            ratingBar2.setVisibility(View.VISIBLE);

            // For example, 1500 passes the 500 and 1000 checks and stops at below 2000, giving 3
            // stars; 10000 gives 5.
            if (totalValue < 500) {
                ratingBar2.setNumStars(1);
            } else if (totalValue < 1000) {
                ratingBar2.setNumStars(2);
            } else if (totalValue < 2000) {
                ratingBar2.setNumStars(3);
            } else if (totalValue < 5000) {
                ratingBar2.setNumStars(4);
            } else if (totalValue <= 10000) {
                ratingBar2.setNumStars(5);
            }
        } else{ //教练端 好评星级， 0-5分制
            ratingBar1.setVisibility(VISIBLE);
            if (totalValue < 4){
                ratingBar1.setNumStars(0);
            }else if (totalValue <= 10) {
                ratingBar1.setNumStars(1);
            } else if (totalValue <= 40) {
                ratingBar1.setNumStars(2);
            } else if (totalValue <= 90) {
                ratingBar1.setNumStars(3);
            } else if (totalValue <= 150) {
                ratingBar1.setNumStars(4);
            } else if (totalValue <= 250) {
                ratingBar1.setNumStars(5);
            }
        }
    }

    //    隐藏所有评分视图
    public void hide() {
        ratingBar1.setVisibility(View.GONE);
        ratingBar2.setVisibility(View.GONE);
        ratingBar3.setVisibility(View.GONE);
        iv0.setVisibility(View.GONE);
    }
}
