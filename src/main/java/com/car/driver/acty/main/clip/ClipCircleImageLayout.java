/*
 * Lets the user frame an image inside a fixed circle for cropping. One Matrix maps the bitmap to
 * the screen. setBitmap and onSizeChanged reset it so the image covers the circle's square, drags
 * and pinches post translations and scales onto it, and keepCovered corrects it after each change.
 * onDraw paints with that matrix, dims everything outside the circle through an even-odd path and
 * outlines the circle. clip draws with the same matrix into a bitmap the size of the square.
 */
package com.car.driver.acty.main.clip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * 裁剪头像的视图：中间一个圆框，图片可以单指拖动、双指缩放，但总会盖满圆框。
 * clip() 取出圆框所在正方形里的那部分图片（显示时由 CircleImageView 画成圆形）。
 */
public class ClipCircleImageLayout extends View {

    private Bitmap bitmap;
    /**
     * Maps bitmap pixels to view coordinates. onDraw and clip share it, so the saved image matches
     * what is on screen.
     */
    private final Matrix matrix = new Matrix();
    private final RectF circle = new RectF();//圆框的外接正方形
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path maskPath = new Path();
    /**
     * Fed before the pan handling in onTouchEvent, so a pinch and a pan can apply in the same
     * event.
     */
    private final ScaleGestureDetector scaleDetector;
    /**
     * Updated on every touch event, so only the movement between MOVE events is applied.
     */
    private float lastX, lastY;//上一次手指（多指时为中心）的位置

    public ClipCircleImageLayout(Context context) {
        this(context, null);
    }

    public ClipCircleImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setColor(Color.parseColor("#99000000"));
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The scale factor is relative to the previous scale event, so posting it
                // accumulates, anchored at the pinch focus.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                        detector.getFocusX(), detector.getFocusY());
                // A pinch that shrinks the image below the circle is undone at once.
                keepCovered();
                invalidate();
                return true;
            }
        });
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // The matrix is rebuilt for the new bitmap. Before layout, circle is empty and the matrix
        // stays identity until onSizeChanged runs.
        resetMatrix();
        invalidate();
    }

    /**
     * 圆框里的图片（圆框外接正方形大小）
     */
    public Bitmap clip() {
        // Needs setBitmap and a laid-out view. The size is the circle's width truncated, so 900.0
        // gives a 900 × 900 bitmap at screen pixel scale.
        int size = (int) circle.width();
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        // Shifts the square's top-left corner to the origin of the output, so only the part under
        // the circle lands in the bitmap.
        canvas.translate(-circle.left, -circle.top);
        canvas.drawBitmap(bitmap, matrix, paint);
        return out;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 圆框直径取短边减去两边各 30dp
        float margin = 30 * getResources().getDisplayMetrics().density;
        // Example: 1080 × 1920 at density 3 gives margin 90, r = 540 − 90 = 450, and a square from
        // (90, 510) to (990, 1410).
        float r = Math.min(w, h) / 2f - margin;
        circle.set(w / 2f - r, h / 2f - r, w / 2f + r, h / 2f + r);
        maskPath.reset();
        maskPath.addRect(0, 0, w, h, Path.Direction.CW);
        maskPath.addCircle(w / 2f, h / 2f, r, Path.Direction.CW);
        // With even-odd fill, the circle is covered twice and stays unfilled, so the mask dims
        // only the area outside it.
        maskPath.setFillType(Path.FillType.EVEN_ODD);
        // The matrix is rebuilt because the circle moved, so any pan and zoom made before a size
        // change are lost.
        resetMatrix();
    }

    /**
     * 图片按短边缩放到刚好盖满圆框，居中
     */
    private void resetMatrix() {
        matrix.reset();
        if (bitmap == null || circle.isEmpty()) {
            return;
        }
        // The larger ratio makes both sides reach the square. Example: a 600 × 400 image in a 900
        // square gives max(1.5, 2.25) = 2.25, so it becomes 1350 × 900. With the circle centred at
        // (540, 960), it is shifted by (−135, 510).
        float scale = Math.max(circle.width() / bitmap.getWidth(), circle.height() / bitmap.getHeight());
        matrix.postScale(scale, scale);
        matrix.postTranslate(circle.centerX() - bitmap.getWidth() * scale / 2f,
                circle.centerY() - bitmap.getHeight() * scale / 2f);
    }

    /**
     * 缩得太小时放大回盖满圆框，拖出圆框时移回来
     */
    private void keepCovered() {
        // Needs a bitmap. It is only reached from touch handling, which returns early when there
        // is none.
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(rect);
        // A value above 1 means the image is smaller than the square along one side. Scaling by it
        // about the circle's center restores cover, and the bounds are then mapped again for the
        // edge checks.
        float up = Math.max(circle.width() / rect.width(), circle.height() / rect.height());
        if (up > 1) {
            matrix.postScale(up, up, circle.centerX(), circle.centerY());
            rect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            matrix.mapRect(rect);
        }
        float dx = 0, dy = 0;
        // Edges are checked one axis at a time. If the left edge sits at 100 while circle.left is
        // 90, dx = −10 pulls it back. The image is at least as wide as the square, so fixing one
        // side cannot open a gap on the other.
        if (rect.left > circle.left) {
            dx = circle.left - rect.left;
        } else if (rect.right < circle.right) {
            dx = circle.right - rect.right;
        }
        if (rect.top > circle.top) {
            dy = circle.top - rect.top;
        } else if (rect.bottom < circle.bottom) {
            dy = circle.bottom - rect.bottom;
        }
        matrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        scaleDetector.onTouchEvent(event);
        // 多指时用各手指的中心，手指数变化时重新起算，避免跳动
        float x = 0, y = 0;
        int count = event.getPointerCount();
        // On ACTION_POINTER_UP the lifting finger is still in the event, so it is left out. The
        // center then matches the next MOVE, and the picture does not jump.
        int skip = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        int used = 0;
        for (int i = 0; i < count; i++) {
            if (i == skip) {
                continue;
            }
            x += event.getX(i);
            y += event.getY(i);
            used++;
        }
        // used is at least 1, because a pointer-up event always has another finger still down.
        x /= used;
        y /= used;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Only MOVE pans. DOWN, POINTER_DOWN and POINTER_UP just reset lastX and lastY
                // below, which absorbs the shift in the center when fingers are added or removed.
                matrix.postTranslate(x - lastX, y - lastY);
                keepCovered();
                invalidate();
                break;
            default:
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            // Drawn first so the mask and border are painted on top of it.
            canvas.drawBitmap(bitmap, matrix, paint);
        }
        canvas.drawPath(maskPath, maskPaint);
        // The radius is half the square's width, so the stroke straddles the edge of the mask's
        // circle.
        canvas.drawCircle(circle.centerX(), circle.centerY(), circle.width() / 2f, borderPaint);
    }
}
