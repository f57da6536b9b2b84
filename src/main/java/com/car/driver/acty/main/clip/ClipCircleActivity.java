/*
 * Shows the picture named by the "path" intent extra so the user can crop it to a circle. The file
 * is decoded through ImageTools at 500 by 500, rotated by the degree read from the file, and
 * handed to ClipCircleImageLayout. If the path is missing or empty, or no bitmap results, the
 * activity shows a toast and finishes. Pressing the clip button shows a progress dialog and clips
 * on a background thread. It then saves a PNG in the cache directory and returns that file path as
 * the "path" result extra with RESULT_OK.
 */
package com.car.driver.acty.main.clip;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.car.driver.R;
import com.car.driver.acty.BaseActivity;
import com.car.driver.hxchat.BaseApplication;
import com.car.driver.util.bean.BaseResponse;
import com.car.driver.util.bean.NoticeEvent;
import com.car.driver.util.tool.FileSystemManager;
import com.car.driver.util.tool.GeneralUtils;
import com.car.driver.util.view.HeadView;

import java.io.File;

public class ClipCircleActivity extends BaseActivity {

    private ClipCircleImageLayout mClipImageLayout;
    private ProgressDialog loadingDialog;
    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_acty_clip_circleimage);
        initTitle();
        // Created here but only shown once the clip button is pressed.
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setTitle("请稍后...");

        path = getIntent().getStringExtra("path");

        // 判断路径正确性
        if (TextUtils.isEmpty(path) || !(new File(path).exists())) {
            Toast.makeText(this, "图片加载失败", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Bitmap bitmap = ImageTools.convertToBitmap(path, 500, 500);// 对bitmap压缩
            int degree = ImageTools.readPictureDegree(path);
            // Rotates by the degree read from the file so the picture is shown upright before
            // clipping.
            bitmap = ImageTools.adjustPhotoRotation(bitmap, degree);
            // 检测图片是否正确
            if (bitmap == null) {
                Toast.makeText(this, "图片加载失败", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                mClipImageLayout = (ClipCircleImageLayout) findViewById(R.id.id_clipImageLayout);
                mClipImageLayout.setBitmap(bitmap);
                Button mOk = (Button) findViewById(R.id.id_action_clip);
                mOk.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        loadingDialog.show();
                        // Clipping, compressing and writing the file run off the main thread so
                        // the UI and the progress dialog stay responsive.
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                // 返回Bitmap对象
                                Bitmap bitmap = mClipImageLayout.clip();

                                // 自定义路径
                                String path = FileSystemManager.getCacheFilePath(mContext) + System.currentTimeMillis() + ".png";
                                ImageTools.savePhotoToSDCard(GeneralUtils.compressImage(bitmap), path);
                                loadingDialog.dismiss();
                                Intent it = new Intent();
                                // The caller reads the saved file from this "path" extra in its
                                // activity result.
                                it.putExtra("path", path);
                                setResult(RESULT_OK, it);
                                finish();
                            }
                        }).start();
                    }
                });
            }
        }
    }

    private void initTitle() {
        View view = findViewById(R.id.common_back);
        HeadView headView = new HeadView((ViewGroup) view);
        headView.setTitleText(getResources().getString(R.string.app_edit_pic));
        headView.setLeftImage(R.drawable.app_title_back);
        headView.setHiddenRight();
    }

    @Override
    public void onEventMainThread(BaseResponse event) throws Exception {
        if(event instanceof NoticeEvent){
            String tag = ((NoticeEvent) event).getTag();
            // Finishes only when this activity is the one recorded as current, matching the close
            // rule used by other screens.
            if ("close_activity".equals(tag) && BaseApplication.currentActivity.equals(getClass().getName())) {
                finish();
            }
        }
    }

}
