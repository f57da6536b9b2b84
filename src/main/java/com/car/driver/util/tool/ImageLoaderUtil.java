package com.car.driver.util.tool;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

/**
 * 用 Universal Image Loader 显示网络或本地图片；defName 为加载中/失败时显示的 drawable 或 mipmap 名
 */
public class ImageLoaderUtil {

    private static ImageLoaderUtil instance;

    public static synchronized ImageLoaderUtil getInstance() {
        if (instance == null) {
            instance = new ImageLoaderUtil();
        }
        return instance;
    }

    public void initImage(Context context, String url, ImageView imageView, String defName) {
        display(context, url, imageView, defName, new SimpleBitmapDisplayer());
    }

    /**
     * 小圆角图
     */
    public static void initLittleRoundImg(Context context, String url, ImageView imageView, String defName) {
        display(context, url, imageView, defName, new RoundedBitmapDisplayer(10));
    }

    /**
     * 圆形图
     */
    public static void initImageRound(Context context, String url, ImageView imageView, String defName) {
        display(context, url, imageView, defName, new CircleBitmapDisplayer());
    }

    public void displayFromSDCard(String path, ImageView imageView) {
        init(imageView.getContext());
        ImageLoader.getInstance().displayImage("file://" + path, imageView);
    }

    private static void display(Context context, String url, ImageView imageView, String defName,
                                BitmapDisplayer displayer) {
        init(context);
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(displayer);
        int resId = getDefaultRes(context, defName);
        if (resId != 0) {
            builder.showImageOnLoading(resId).showImageForEmptyUri(resId).showImageOnFail(resId);
        }
        ImageLoader.getInstance().displayImage(url, imageView, builder.build());
    }

    private static int getDefaultRes(Context context, String name) {
        if (name == null) {
            return 0;
        }
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        if (id == 0) {
            id = context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
        }
        return id;
    }

    private static void init(Context context) {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                    .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .build());
        }
    }
}
