/*
 * Shows a grid of images given as file names and opens a full view on tap. Each cell's URL is
 * Global.host_url, then the recruit or general image path depending on isFromTeacherDetail, then
 * "/" and the name. A tap passes every image, wrapped as ImageUrlBean, plus the tapped position to
 * ZoneImageActivity.
 */
package com.car.driver.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.car.driver.R;
import com.car.driver.acty.main.ZoneImageActivity;
import com.car.driver.util.bean.ImageUrlBean;
import com.car.driver.util.constant.Global;
import com.car.driver.util.tool.ImageLoaderUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GridViewAdapter extends BaseAdapter {

    private List<String> imgs;
    /**
     * Filled once from imgs in the constructor, so the list handed to ZoneImageActivity holds the
     * names as they were then, while getCount and getView read imgs itself.
     */
    private List<ImageUrlBean> imageUrlBeans = new ArrayList<>();
    private Context mContext;
    private LayoutInflater inflater;
    private boolean isFromTeacherDetail = false;

    public GridViewAdapter(Context context, List<String> imgs) {
        this.inflater = LayoutInflater.from(context);
        this.imgs = imgs;
        this.mContext = context;
        for (int i = 0; i < imgs.size(); i++) {
            imageUrlBeans.add(new ImageUrlBean(imgs.get(i)));
        }
    }

    /**
     * Call before the grid is drawn: the flag picks recruit_img_url and is also passed on as
     * FROM_TEACHER_DETAIL.
     */
    public void setFromTeacherDetail() {
        this.isFromTeacherDetail = true;
    }

    @Override
    public int getCount() {
        return imgs.size();
    }

    @Override
    public String getItem(int position) {
        return imgs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        // A fresh cell is inflated on every call rather than reusing convertView, so each click
        // listener is bound to its own final position.
        View view = View.inflate(mContext, R.layout.item_publish, null);
        ImageView imageIv = (ImageView) view.findViewById(R.id.item_grid_image);
        if (isFromTeacherDetail) {
            // E.g. name "a.jpg" loads host_url + recruit_img_url + "/a.jpg" here and host_url +
            // image_url + "/a.jpg" in the other branch.
            ImageLoaderUtil.getInstance().initImage(mContext, Global.host_url + Global.recruit_img_url + "/" + imgs.get(position),
                    imageIv, "app_public_bg_img");
        } else {
            ImageLoaderUtil.getInstance().initImage(mContext, Global.host_url + Global.image_url + "/" + imgs.get(position),
                    imageIv, "app_public_bg_img");
        }

        imageIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ZoneImageActivity.class);
                intent.putExtra("ZONE_IMGS_URL", (Serializable) imageUrlBeans);
                intent.putExtra("current_img_position", position);
                intent.putExtra("FROM_TEACHER_DETAIL", isFromTeacherDetail);
                mContext.startActivity(intent);
            }
        });

        return view;
    }
}
