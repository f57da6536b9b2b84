/*
 * Feeds the publish grid one cell per chosen image, plus a trailing add cell while fewer than
 * MAX_IMAGES are chosen. getCount, getItem and getView all rely on getDataSize, so the add cell is
 * always at the position equal to the image count.
 */
package com.car.driver.acty.main.publicmsg.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.car.driver.R;
import com.car.driver.acty.main.publicmsg.model.ImageItem;
import com.car.driver.util.tool.ImageLoaderUtil;

import java.util.List;

/**
 * 发布动态的图片格子：每张已选图片一格，不足 9 张时最后多一格"添加"（position == 图片数）
 */
public class ImagePublishAdapter extends BaseAdapter {

    private static final int MAX_IMAGES = 9;

    private Context mContext;
    /** 与 PublicActy 共用同一个列表，notifyDataSetChanged 即可刷新 */
    private List<ImageItem> mDataList;

    public ImagePublishAdapter(Context context, List<ImageItem> dataList) {
        this.mContext = context;
        this.mDataList = dataList;
    }

    private int getDataSize() {
        // A null list counts as empty, which leaves just the add cell.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public int getCount() {
        int size = getDataSize();
        // For example, 3 images give 4 cells, with the add cell at position 3. 9 images give 9
        // cells and no add cell.
        return size < MAX_IMAGES ? size + 1 : size;
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no item, so callers get null for it.
        return position < getDataSize() ? mDataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each cell is inflated fresh, so the add cell's background and scale type never carry
        // over to an image cell.
        View view = View.inflate(mContext, R.layout.item_publish, null);
        ImageView imageIv = (ImageView) view.findViewById(R.id.item_grid_image);
        if (position < getDataSize()) {
            ImageLoaderUtil.getInstance().displayFromSDCard(mDataList.get(position).getSourcePath(), imageIv);
        } else {
            // 添加图片的格子
            imageIv.setBackgroundColor(0xFFDDDDDD);
            imageIv.setScaleType(ImageView.ScaleType.CENTER);
            imageIv.setImageResource(R.mipmap.zone_add);
        }
        return view;
    }
}
