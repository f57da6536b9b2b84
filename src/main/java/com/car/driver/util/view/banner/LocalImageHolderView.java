/*
 * Shows a drawable resource id stretched to fill the page. createView stores the ImageView that
 * updateUI later fills, so each holder serves exactly one page.
 */
package com.car.driver.util.view.banner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.car.driver.util.view.banner.holder.Holder;

/**
 * 本地图片页：数据是图片资源 id。
 */
public class LocalImageHolderView implements Holder<Integer> {

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void updateUI(Context context, int position, Integer data) {
        imageView.setImageResource(data);
    }
}
