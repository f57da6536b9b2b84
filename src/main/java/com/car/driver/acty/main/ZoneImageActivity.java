/*
 * Shows a list of network images full screen in a ViewPager, starting at the position given in the
 * intent and closing on any tap. The list is read from the intent under getListKey(), and each
 * page calls showImage to load its picture. A subclass can therefore change the key and the image
 * source while keeping the pager, the "n/total" label and tap-to-close. The adapter creates one
 * ImageView per page and removes it when the pager drops that page.
 */
package com.car.driver.acty.main;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.car.driver.R;
import com.car.driver.acty.BaseActivity;
import com.car.driver.util.bean.ImageUrlBean;
import com.car.driver.util.constant.Global;
import com.car.driver.util.tool.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 全屏看网络图片（动态、教练招生图）：ViewPager 从 current_img_position 开始，点一下关闭。
 * 图片地址 = host_url + (教练页来的用 recruit_img_url，否则 image_url) + "/" + 文件名
 */
public class ZoneImageActivity extends BaseActivity {

    protected List<?> images;
    private TextView tvIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_zone_image);
        // A missing extra becomes an empty list, so getCount and the label never see null.
        images = (List<?>) getIntent().getSerializableExtra(getListKey());
        if (images == null) {
            images = new ArrayList<Object>();
        }
        int position = getIntent().getIntExtra("current_img_position", 0);

        tvIndex = (TextView) findViewById(R.id.image_index_tv);
        ViewPager viewPager = (ViewPager) findViewById(R.id.image_pager_vp);
        viewPager.setAdapter(new ImagePagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // ViewPager does not call onPageSelected when the item is already current, as at position
        // 0, so the label is set directly afterwards.
        viewPager.setCurrentItem(position);
        showIndex(position);
    }

    // 显示 "第几张/共几张"
    private void showIndex(int position) {
        // Example: position 2 in a list of 5 shows "3/5".
        tvIndex.setText((position + 1) + "/" + images.size());
    }

    /** 图片列表（ImageUrlBean）在 intent 里的键 */
    protected String getListKey() {
        return "ZONE_IMGS_URL";
    }

    /** 把第 position 张图片放进 imageView（ImageZoomActivity 改为读本地文件） */
    protected void showImage(int position, ImageView imageView) {
        String dir = getIntent().getBooleanExtra("FROM_TEACHER_DETAIL", false) ? Global.recruit_img_url : Global.image_url;
        // Every item must be an ImageUrlBean; any other type in the list fails on this cast.
        String url = Global.host_url + dir + "/" + ((ImageUrlBean) images.get(position)).getImgName();
        ImageLoaderUtil.getInstance().initImage(mContext, url, imageView, "app_public_bg_img");
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself, so an identity check is the match.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Loading goes through showImage so that subclasses choose the source for each page.
            showImage(position, imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem added, once the pager drops this page.
            container.removeView((View) object);
        }
    }
}
