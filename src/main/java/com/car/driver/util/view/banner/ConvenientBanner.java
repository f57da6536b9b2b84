/*
 * Hosts a ViewPager that fills the frame, with a row of indicator dots over its bottom edge.
 * setPages installs a fresh adapter over the data list, setPageIndicator builds one dot per item,
 * and the page-change listener swaps the dots' images. startTurning schedules turningTask on this
 * view, and the task reposts itself until stopTurning runs. The dots are counted from the current
 * data list, so setPages must come before setPageIndicator, or setPages must be called again
 * afterwards.
 */
package com.car.driver.util.view.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.car.driver.util.view.banner.holder.CBViewHolderCreator;
import com.car.driver.util.view.banner.holder.Holder;
import com.car.driver.util.view.banner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：ViewPager 加底部圆点指示器，可定时自动翻页（最后一页后回到第一页）。
 */
public class ConvenientBanner extends FrameLayout {

    private final ViewPager viewPager;
    private final LinearLayout indicatorLayout;
    private CBViewHolderCreator<?> holderCreator;
    private List<?> datas = new ArrayList<>();
    /**
     * Null until setPageIndicator runs. updateIndicator reads it only when dots exist, and dots
     * exist only after it has been set.
     */
    private int[] indicatorIds;
    private OnItemClickListener onItemClickListener;
    private long turningTime;
    /**
     * The task checks this flag as well as stopTurning removing the callback, so a run already
     * underway stops rescheduling.
     */
    private boolean turning;

    private final Runnable turningTask = new Runnable() {
        @Override
        public void run() {
            if (!turning) {
                return;
            }
            if (datas.size() > 1) {
                // Wraps to the first page after the last: with 3 items, page 2 goes to (2 + 1) % 3
                // = 0. With one item or none the page never moves, but the task keeps reposting.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % datas.size());
            }
            postDelayed(this, turningTime);
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = dp(8);
        addView(indicatorLayout, lp);
        // Keeps the dots in step with every page change, including the ones turningTask makes.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    /** 设置每页的 Holder 和数据，返回自身以便链式调用 */
    public ConvenientBanner setPages(CBViewHolderCreator<?> holderCreator, List<?> datas) {
        this.holderCreator = holderCreator;
        this.datas = datas;
        // A new adapter on every call; BannerAdapter reads datas and holderCreator from the fields
        // whenever it needs them.
        viewPager.setAdapter(new BannerAdapter());
        // Rebuilds the dots for the new data size if indicator images were already given.
        if (indicatorIds != null) {
            setPageIndicator(indicatorIds);
        }
        return this;
    }

    /** 指示器图片：ids[0] 未选中，ids[1] 选中 */
    public ConvenientBanner setPageIndicator(int[] ids) {
        indicatorIds = ids;
        // Old dots are removed so the dot count always equals datas.size().
        indicatorLayout.removeAllViews();
        for (int i = 0; i < datas.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(dp(3), 0, dp(3), 0);
            indicatorLayout.addView(dot);
        }
        // Marks the current page right away instead of waiting for the next page change.
        updateIndicator(viewPager.getCurrentItem());
        return this;
    }

    public ConvenientBanner setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    /** 每 time 毫秒翻一页 */
    public ConvenientBanner startTurning(long time) {
        // Cancels any earlier schedule first, so calling twice never runs two chains of the task.
        stopTurning();
        turning = true;
        turningTime = time;
        // The first page turn comes after one full interval, not immediately.
        postDelayed(turningTask, time);
        return this;
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(turningTask);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    private void updateIndicator(int current) {
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            ((ImageView) indicatorLayout.getChildAt(i))
                    .setImageResource(i == current ? indicatorIds[1] : indicatorIds[0]);
        }
    }

    private int dp(int value) {
        // Converts dp to pixels by truncation; 8 dp at density 1.5 gives 12.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /**
     * Creates a new holder and view for each page it instantiates and reuses none; destroyItem
     * simply removes the view.
     */
    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            Holder holder = holderCreator.createHolder();
            View view = holder.createView(getContext());
            // Unchecked: each item is handed to the holder as it is stored in the list, so the
            // list's items must match the holder's data type.
            holder.updateUI(getContext(), position, datas.get(position));
            // The listener field is read at click time, so a listener set after the pages exist
            // still applies. position is the data index.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
            container.addView(view);
            // The view itself serves as the page key, which isViewFromObject compares by identity.
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
