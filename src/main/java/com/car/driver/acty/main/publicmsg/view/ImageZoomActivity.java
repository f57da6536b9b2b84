/*
 * Reuses ZoneImageActivity's viewer for the local images chosen for a post. It reads the
 * image_list extra and loads each item from its file path.
 */
package com.car.driver.acty.main.publicmsg.view;

import android.widget.ImageView;

import com.car.driver.acty.main.ZoneImageActivity;
import com.car.driver.acty.main.publicmsg.model.ImageItem;
import com.car.driver.util.tool.ImageLoaderUtil;

/**
 * 发布动态时全屏看已选的本地图片（"image_list"，ImageItem 列表），其余同 ZoneImageActivity
 */
public class ImageZoomActivity extends ZoneImageActivity {

    @Override
    protected String getListKey() {
        return "image_list";
    }

    @Override
    protected void showImage(int position, ImageView imageView) {
        // Each entry is cast to ImageItem, so the list under image_list must hold only ImageItem.
        ImageLoaderUtil.getInstance().displayFromSDCard(((ImageItem) images.get(position)).getSourcePath(), imageView);
    }
}
