/*
 * Static helpers for the avatar-cropping flow. They load a scaled bitmap, read the rotation that a
 * photo's EXIF orientation asks for, rotate a bitmap by that angle, and write a bitmap to a PNG
 * file. The usual order is: read the degree, load, rotate, and after cropping, save. The methods
 * share no state.
 */
package com.car.driver.acty.main.clip;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.car.driver.util.tool.BitmapUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 裁剪头像用到的图片工具：按尺寸读图、读 EXIF 旋转角度、旋转、保存。
 */
public class ImageTools {

    /**
     * 读本地图片，按 2 的幂缩小到刚好不小于 w × h；不是图片时返回 null
     */
    public static Bitmap convertToBitmap(String path, int w, int h) {
        // Delegates entirely to BitmapUtil.bitmapFromFile.
        return BitmapUtil.bitmapFromFile(path, w, h);
    }

    /**
     * 照片 EXIF 里记的旋转角度（0、90、180、270），读不到时为 0
     */
    public static int readPictureDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            // A missing tag falls back to normal orientation, which maps to 0.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                // Mirrored and transposed orientations also return 0, so they are not corrected.
                default:
                    return 0;
            }
        } catch (IOException e) {
            // A file whose EXIF data cannot be read yields 0 instead of an exception.
            return 0;
        }
    }

    /**
     * 把图片顺时针转 degree 度；bitmap 为 null 时返回 null
     */
    public static Bitmap adjustPhotoRotation(Bitmap bitmap, int degree) {
        // Multiples of 360, including 0 and −360, return the same bitmap object without copying
        // it.
        if (bitmap == null || degree % 360 == 0) {
            return bitmap;
        }
        Matrix m = new Matrix();
        m.postRotate(degree);
        // Returns a new, filtered bitmap and leaves the source as it is. Example: 90 degrees turns
        // 400 × 300 into 300 × 400.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
    }

    /**
     * 把图片存成 PNG 文件（目录不存在时先建）
     */
    public static void savePhotoToSDCard(Bitmap bitmap, String path) {
        File file = new File(path);
        // The mkdirs result is ignored; a failure to open the file is caught below.
        file.getParentFile().mkdirs();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } catch (IOException e) {
            // Failures are only printed, so the caller gets no sign that the file was not written.
            e.printStackTrace();
        } finally {
            // Closed in finally, so the stream is released whether or not writing succeeded.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
