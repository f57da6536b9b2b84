/*
 * Lets the user choose up to canAddSize local images, folder by folder, and returns them in the
 * result intent. onCreate reads the limit, then loadImages queries MediaStore and groups the paths
 * by folder before initView builds the adapters over those lists. One screen holds both views:
 * tapping a folder hides the folder list and shows that folder's grid, and goBack reverses this.
 * chosenImages persists while switching between folders. A close_activity notice steps back one
 * level, and a do_right notice finishes with the chosen images.
 */
package com.car.driver.acty.main.publicmsg.view;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.car.driver.R;
import com.car.driver.acty.BaseActivity;
import com.car.driver.acty.main.publicmsg.model.ImageItem;
import com.car.driver.adapter.CommonAdapter;
import com.car.driver.adapter.ViewHolder;
import com.car.driver.hxchat.BaseApplication;
import com.car.driver.util.bean.BaseResponse;
import com.car.driver.util.bean.NoticeEvent;
import com.car.driver.util.constant.Constants;
import com.car.driver.util.tool.ImageLoaderUtil;
import com.car.driver.util.tool.ToastUtil;
import com.car.driver.util.view.HeadView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 相册选图：先按文件夹列出本机图片（MediaStore），点开一个文件夹在网格里勾选，最多 can_add_image_size 张。
 * 完成：返回结果码 1001，"image_list" 为勾选的 ImageItem 列表；一张没选则直接关闭。
 */
public class ImageBucketChooseActivity extends BaseActivity {

    /**
     * This custom result code is used instead of RESULT_OK, so the caller must check for 1001.
     */
    private static final int RESULT_CHOOSE_IMAGES = 1001;

    /**
     * The upper limit on chosen images. It comes from the can_add_image_size extra, or
     * Constants.MAX_IMAGE_SIZE when the extra is absent.
     */
    private int canAddSize;
    /** 文件夹名 → 其中的图片，按添加时间从新到旧 */
    private Map<String, List<ImageItem>> buckets = new LinkedHashMap<String, List<ImageItem>>();
    /**
     * Folder names in the order first seen. Because the query sorts newest first, this is the
     * order of each folder's newest image.
     */
    private List<String> bucketNames = new ArrayList<String>();
    /**
     * The images of the open folder. showBucket replaces this with the folder's own list object,
     * not a copy.
     */
    private List<ImageItem> currentImages = new ArrayList<ImageItem>();
    /**
     * Persists across folders. It is an ArrayList so it can be put into the result intent as a
     * Serializable extra.
     */
    private ArrayList<ImageItem> chosenImages = new ArrayList<ImageItem>();

    private HeadView headView;
    private ListView lvBucket;
    private GridView gvImages;
    private CommonAdapter<ImageItem> gridAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_image_bucket_choose);
        // The limit must be set before initTitle, which prints it in the title bar.
        canAddSize = getIntent().getIntExtra("can_add_image_size", Constants.MAX_IMAGE_SIZE);
        initTitle();
        // Images are loaded before initView, so the folder adapter starts with the full list.
        loadImages();
        initView();
    }

    private void initTitle() {
        headView = new HeadView((ViewGroup) findViewById(R.id.common_back));
        headView.setTitleText("相册");
        headView.setLeftImage(R.drawable.app_title_back);
        showChosenCount();
    }

    // 右上角 "完成(已选/可选)"
    private void showChosenCount() {
        headView.setRightText("完成(" + chosenImages.size() + "/" + canAddSize + ")");
    }

    /**
     * 读取本机所有图片，按文件夹分组
     */
    private void loadImages() {
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves the lists empty, and the folder list then shows its empty view.
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            String path = cursor.getString(0);
            // Rows without a path are skipped, so every folder that is created holds at least one
            // image.
            if (path == null) {
                continue;
            }
            String bucket = cursor.getString(1);
            // Images with no folder name are grouped under one shared fallback name.
            if (bucket == null) {
                bucket = "其他";
            }
            List<ImageItem> images = buckets.get(bucket);
            // A folder's first image creates its list and records its name, so bucketNames has no
            // duplicates.
            if (images == null) {
                images = new ArrayList<ImageItem>();
                buckets.put(bucket, images);
                bucketNames.add(bucket);
            }
            ImageItem item = new ImageItem();
            // ImageItem defines no equals, so chosenImages.contains compares these exact objects.
            // They stay the same for the activity's life because loadImages runs only once.
            item.sourcePath = path;
            images.add(item);
        }
        cursor.close();
    }

    private void initView() {
        lvBucket = (ListView) findViewById(R.id.image_bucket_lv);
        gvImages = (GridView) findViewById(R.id.image_grid_gv);
        lvBucket.setEmptyView(findViewById(R.id.image_bucket_empty_tv));
        lvBucket.setAdapter(new CommonAdapter<String>(mContext, bucketNames, R.layout.item_image_bucket) {
            @Override
            public void convert(ViewHolder helper, String bucket) {
                // A folder's cover is its first image, which is the newest one. images.get(0)
                // cannot fail because a folder is only created as an image is added to it.
                List<ImageItem> images = buckets.get(bucket);
                ImageLoaderUtil.getInstance().displayFromSDCard(images.get(0).getSourcePath(),
                        helper.getView(R.id.image_bucket_iv));
                helper.setText(R.id.image_bucket_name_tv, bucket);
                helper.setText(R.id.image_bucket_count_tv, images.size() + "张");
            }
        });
        lvBucket.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showBucket(bucketNames.get(position));
            }
        });

        gridAdapter = new CommonAdapter<ImageItem>(mContext, currentImages, R.layout.item_image_grid) {
            @Override
            public void convert(ViewHolder helper, ImageItem item) {
                ImageLoaderUtil.getInstance().displayFromSDCard(item.getSourcePath(), helper.getView(R.id.image_grid_iv));
                // The tick shows for items in chosenImages, including items chosen in another
                // folder earlier.
                helper.getView(R.id.image_grid_check_tv)
                        .setVisibility(chosenImages.contains(item) ? View.VISIBLE : View.GONE);
            }
        };
        gvImages.setAdapter(gridAdapter);
        gvImages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageItem item = currentImages.get(position);
                // Tapping a chosen image unticks it. Tapping a new image at the limit shows a
                // toast and changes nothing; for example, with a limit of 3 and 3 chosen, a fourth
                // is blocked until one is unticked.
                if (chosenImages.contains(item)) {
                    chosenImages.remove(item);
                } else if (chosenImages.size() >= canAddSize) {
                    ToastUtil.makeText(mContext, "最多只能选择" + canAddSize + "张图片");
                    return;
                } else {
                    chosenImages.add(item);
                }
                gridAdapter.notifyDataSetChanged();
                showChosenCount();
            }
        });
    }

    // 打开一个文件夹的图片网格
    private void showBucket(String bucket) {
        // Points currentImages at the folder's list and hands that same list to the adapter. The
        // click listener reads currentImages, so both must refer to the same object.
        currentImages = buckets.get(bucket);
        headView.setTitleText(bucket);
        lvBucket.setVisibility(View.GONE);
        gvImages.setVisibility(View.VISIBLE);
        gridAdapter.setmDatas(currentImages);
        gridAdapter.notifyDataSetChanged();
    }

    // 网格中返回文件夹列表，已勾选的保留；列表中返回则关闭
    private void goBack() {
        // A visible grid means a folder is open. Leaving it keeps chosenImages, so choices from
        // several folders add up.
        if (gvImages.getVisibility() == View.VISIBLE) {
            gvImages.setVisibility(View.GONE);
            lvBucket.setVisibility(View.VISIBLE);
            headView.setTitleText("相册");
        } else {
            finish();
        }
    }

    private void finishWithImages() {
        // With nothing chosen, no result is set, so the caller receives the default cancelled
        // result.
        if (chosenImages.size() > 0) {
            Intent data = new Intent();
            data.putExtra("image_list", chosenImages);
            setResult(RESULT_CHOOSE_IMAGES, data);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    public void onEventMainThread(BaseResponse response) {
        // Both notices are ignored unless this activity is the current one.
        if (response instanceof NoticeEvent && BaseApplication.currentActivity.equals(getClass().getName())) {
            String tag = ((NoticeEvent) response).getTag();
            if ("close_activity".equals(tag)) {
                goBack();
            } else if ("do_right".equals(tag)) {
                finishWithImages();
            }
        }
    }
}
