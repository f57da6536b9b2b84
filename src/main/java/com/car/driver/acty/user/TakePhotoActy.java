/*
 * Base for pages that take one camera photo before submitting. takePhoto starts the camera, which
 * writes to a fresh file, and onActivityResult then shows the photo in ivPhoto and enables
 * submitBn. Subclasses must assign ivPhoto and submitBn before a photo comes back.
 */
package com.car.driver.acty.user;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.ImageView;

import com.car.driver.acty.BaseActivity;
import com.car.driver.util.tool.FileSystemManager;
import com.car.driver.util.tool.GeneralUtils;
import com.car.driver.util.tool.ToastUtil;

import java.io.File;

/**
 * 拍一张照片再提交的页面（学员认证、教练签到）：照片拍好后显示在 ivPhoto，提交按钮才能点。
 */
public abstract class TakePhotoActy extends BaseActivity {

    private static final int PHOTOTAKE = 1;

    protected ImageView ivPhoto;
    protected Button submitBn;
    protected String photoPath;//拍照保存的文件

    // 拍照，存到临时目录
    protected void takePhoto() {
        // A timestamped name gives each shot a new file in the temporary directory, so a retake
        // never reuses the previous path.
        photoPath = FileSystemManager.getTemporaryPath(mContext) + System.currentTimeMillis() + ".png";
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
        startActivityForResult(camera, PHOTOTAKE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PHOTOTAKE && resultCode == RESULT_OK) {
            // The file is checked rather than the returned data, because with EXTRA_OUTPUT the
            // camera writes the image to that path.
            if (new File(photoPath).exists()) {
                ivPhoto.setImageBitmap(GeneralUtils.getLoacalBitmap2(photoPath));
                submitBn.setEnabled(true);
            } else {
                ToastUtil.makeText(mContext, "图片加载失败");
            }
        }
    }
}
