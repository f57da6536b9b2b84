/*
 * Draws the image cropped to fill the view and clipped to the largest circle centered in it. It
 * does this by painting a circle with a bitmap shader whose matrix scales and centers the bitmap.
 * A drawable that is not a BitmapDrawable is first rendered into a new bitmap on every draw.
 */
package com.car.driver.util.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：把图片按中心裁剪后画在内切圆里。
 */
public class CircleImageView extends ImageView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap bitmap = toBitmap(getDrawable());
        int w = getWidth(), h = getHeight();
        if (bitmap == null || w == 0 || h == 0) {
            return;
        }
        // centerCrop 缩放到视图大小
        float scale = Math.max((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
        // The larger factor makes the bitmap cover both sides. Example: a 200x100 bitmap in a
        // 100x100 view gives scale max(0.5, 1) = 1 and an x shift of (100 - 200) / 2 = -50, so the
        // middle 100 columns show.
        matrix.setScale(scale, scale);
        matrix.postTranslate((w - bitmap.getWidth() * scale) / 2f, (h - bitmap.getHeight() * scale) / 2f);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        // The radius is half the shorter side, so a non-square view shows a centered circle with
        // empty corners.
        canvas.drawCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, paint);
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables with no intrinsic size report -1, so at least 1 pixel is used because
        // createBitmap rejects sizes below 1.
        int w = Math.max(drawable.getIntrinsicWidth(), 1);
        int h = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
