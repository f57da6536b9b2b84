/*
 * Shows a picture given by a URL string, stretched to fill the page. createView must run first,
 * because updateUI fills the ImageView that createView stored.
 */
package com.car.driver.util.view.banner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.car.driver.util.view.banner.holder.Holder;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 网络图片页：数据是图片 URL，用 StudyFragment 配置好的 ImageLoader 加载。
 */
public class NetworkImageHolderView implements Holder<String> {

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void updateUI(Context context, int position, String data) {
        // displayImage loads the picture in the background and puts it on the view when it is
        // ready.
        ImageLoader.getInstance().displayImage(data, imageView);
    }
}
