package com.car.driver.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.car.driver.R;
import com.car.driver.acty.CommonWebViewActivity;
import com.car.driver.util.bean.IndexImageData;
import com.car.driver.util.constant.IntentCode;
import com.car.driver.util.tool.ImageLoaderUtil;
import com.car.driver.util.view.viewpagelibrary.IconPagerAdapter;

import java.util.ArrayList;

/**
 * 首页轮播图的适配器
 *
 */
public class HomeImagePagerAdapter extends PagerAdapter implements IconPagerAdapter {

    private Context mContext;
    private ArrayList<View> views = new ArrayList<View>();
    private ArrayList<IndexImageData> imageDatas;

    public HomeImagePagerAdapter(Context context, ArrayList<IndexImageData> imageDatas) {
        mContext = context;
        this.imageDatas = imageDatas;
    }

    /**
     * A null list is replaced by an empty one, so later size() calls do not throw. The cached views
     * show the old list's images, so they are dropped.
     */
    public void setImageDatas(ArrayList<IndexImageData> imageDatas) {
        views.clear();
        if (imageDatas != null) {
            this.imageDatas = imageDatas;
        } else {
            this.imageDatas = new ArrayList<>();
        }
    }
    /**
     * setData also notifies the pager; setImageDatas alone does not.
     */
    public void setData(ArrayList<IndexImageData> imageDatas) {
        setImageDatas(imageDatas);
        notifyDataSetChanged();
    }
    public ArrayList<IndexImageData> getData() {
        return imageDatas;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = null;
        // With no data no page is added and null is returned.
        if(imageDatas == null || imageDatas.size() <= 0) {
            return null;
        } else {
            // Pages wrap around the images. With 3 images, position 7 shows image 7 % 3 = 1.
            final int imageIndex = position % imageDatas.size();

            // One view is cached per image index. It is taken only while no other page shows it;
            // otherwise the page gets a view of its own.
            if(views.size() > imageIndex && views.get(imageIndex).getParent() == null) {// 取缓存中的view
                itemView = views.get(imageIndex);
            } else {
                itemView = LayoutInflater.from(mContext).inflate(R.layout.app_home_banner_item, null);
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                itemView.setLayoutParams(lp);
                ImageView adImageView = (ImageView) itemView.findViewById(R.id.iv_banner);
                IndexImageData imageData = imageDatas.get(imageIndex);
                ImageLoaderUtil.getInstance().initImage(mContext,
                        imageData.getImgUrl().trim(),
                        adImageView, "app_no_login_head");
                // Title, URL and instruction are read from the current list when tapped, not when
                // the view was built.
                adImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intentExplain = new Intent(mContext, CommonWebViewActivity.class);
                        intentExplain.putExtra(IntentCode.COMMON_WEB_VIEW_TITLE,
                                imageDatas.get(imageIndex).getTitle());
                        intentExplain.putExtra(IntentCode.COMMON_WEB_VIEW_URL,
                                imageDatas.get(imageIndex).getWebUrl());
                        intentExplain.putExtra(IntentCode.COMMON_WEB_VIEW_URL_INSTRUCTION,
                                imageDatas.get(imageIndex).getInstruction());
                        intentExplain.putExtra(IntentCode.COMMON_WEB_VIEW_URL_TAG, "HOME");
                        mContext.startActivity(intentExplain);
                    }
                });

                // Only the view of the next index is cached, so views.get(i) is always image i's.
                if (views.size() == imageIndex) {
                    views.add(itemView);
                }
            }
            // A view with a parent is detached first, because addView throws
            // IllegalStateException for a view that already has a parent.
            if (itemView.getParent() != null) {
                ((ViewPager) itemView.getParent()).removeView(itemView);
            }
            ((ViewPager) container).addView(itemView, 0);
        }

        return itemView;
    }

    @Override
    public int getCount() {
        // Integer.MAX_VALUE makes swiping practically endless, while the modulo repeats the real
        // images.
        return Integer.MAX_VALUE;
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getIconResId(int index) {
        // The index itself is returned as the icon resource id.
        return index;
    }

    @Override public int getItemPosition(Object object) {
        // Once the data is empty, or a page's view is not in the cache (setImageDatas empties it),
        // the page is reported as POSITION_NONE, so notifyDataSetChanged rebuilds it.
        if((imageDatas != null && imageDatas.size() == 0) || !views.contains(object)) {
            return POSITION_NONE;
        } else {
            return super.getItemPosition(object);
        }
    }
}
