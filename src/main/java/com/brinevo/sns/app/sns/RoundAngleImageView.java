/*
 * Draws an ImageView with rounded corners. It renders the view into an offscreen ARGB bitmap,
 * erases the area outside a quarter-ellipse at each corner with a DST_OUT paint, then copies the
 * bitmap to the real canvas. Radii come from styled attributes in pixels when the view is
 * inflated. When the view is built in code, they are given in dp and scaled by screen density.
 */
package com.brinevo.sns.app.sns;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.brinevo.sns.app.AttrIds;

/**
 * 可以显示圆角图片的ImageView
 */
public class RoundAngleImageView extends ImageView {

    /** 圆角x方向半径 */
    private int radiusX = 5;
    /** 圆角y方向半径 */
    private int radiusY = 5;

    /** 圆角图片的paint */
    private Paint bitmapPaint;
    /** 剪裁圆角的paint */
    private Paint maskPaint;

    /**
     * Here radius is in dp: attrs is null, so init multiplies it by density.
     */
    public RoundAngleImageView(Context context, int radius) {
        super(context);
        radiusX = radius;
        radiusY = radius;
        init(context, null);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // 设置圆角半径
            TypedArray ta = context.obtainStyledAttributes(attrs, AttrIds.attrIds);
            // Entries 0 and 1 of AttrIds.attrIds give the x and y radius. getDimensionPixelSize
            // already returns pixels, so nothing is scaled here, and the fallback of 5 counts as 5
            // px.
            radiusX = ta.getDimensionPixelSize(0, radiusX);
            radiusY = ta.getDimensionPixelSize(1, radiusY);
            ta.recycle();
        } else {
            // 将半径转为像素值，屏幕不同，半径值也需要改变
            float density = context.getResources().getDisplayMetrics().density;
            // The cast truncates. Example: radius 5 at density 1.5 gives 7.5, stored as 7 px; at
            // density 2.0 it is 10 px.
            radiusX = (int) (radiusX * density);
            radiusY = (int) (radiusY * density);
        }
        maskPaint = new Paint();
        maskPaint.setColor(Color.WHITE);
        maskPaint.setAntiAlias(true);
        // DST_OUT removes destination alpha wherever the mask is drawn, so the white colour never
        // shows; only the shape matters.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        bitmapPaint = new Paint();
        bitmapPaint.setXfermode(null);
    }

    @Override
    public void draw(Canvas canvas) {
        // Draws the view offscreen first so that the corners can be cut out of a transparent
        // layer. This allocates a full-size bitmap on every draw; when the width or height is 0
        // the view is drawn directly instead.
        if (getWidth() <= 0 || getHeight() <= 0) {
            super.draw(canvas);
            return;
        }
        // ARGB_8888 keeps an alpha channel, so the erased corners stay transparent when the bitmap
        // is copied.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas bitmapCanvas = new Canvas(bitmap);
        super.draw(bitmapCanvas);
        // 在bitmap中剪下四个圆角的边角
        // 左上角
        Path path = new Path();
        path.moveTo(0, radiusY);
        path.lineTo(0, 0);
        path.lineTo(radiusX, 0);
        RectF rectF = new RectF(0, 0, radiusX * 2, radiusY * 2);
        // The oval is centred at (radiusX, radiusY). The arc runs from its top point (-90°)
        // counter-clockwise to its left point (-180°), so the closed path is the corner area
        // outside the curve.
        path.arcTo(rectF, -90, -90);
        path.close();
        bitmapCanvas.drawPath(path, maskPaint);
        // 右上角
        path = new Path();
        path.moveTo(getWidth(), radiusY);
        path.lineTo(getWidth(), 0);
        path.lineTo(getWidth() - radiusX, 0);
        rectF = new RectF(getWidth() - radiusX * 2, 0, getWidth(), radiusY * 2 + 0);
        // This arc goes clockwise from the top point to the right point of the oval centred at
        // (width - radiusX, radiusY).
        path.arcTo(rectF, -90, (float) 90);
        path.close();
        bitmapCanvas.drawPath(path, maskPaint);
        // 左下角
        path = new Path();
        path.moveTo(0, getHeight() - radiusY);
        path.lineTo(0, getHeight());
        path.lineTo(radiusX, getHeight());
        rectF = new RectF(0, getHeight() - radiusY * 2, radiusX * 2 + 0, getHeight());
        // This arc goes from the bottom point (90°) to the left point (180°) of the oval centred
        // at (radiusX, height - radiusY).
        path.arcTo(rectF, (float) 90, (float) 90);
        path.close();
        bitmapCanvas.drawPath(path, maskPaint);
        // 右下角
        path = new Path();
        path.moveTo(getWidth() - radiusX, getHeight());
        path.lineTo(getWidth(), getHeight());
        path.lineTo(getWidth(), getHeight() - radiusY);
        rectF = new RectF(getWidth() - radiusX * 2, getHeight() - radiusY * 2, getWidth(), getHeight());
        // This arc goes from the right point (0°) to the bottom point (90°), meeting the moveTo
        // start point at (width - radiusX, height).
        path.arcTo(rectF, (float) 0, (float) 90);
        path.close();
        bitmapCanvas.drawPath(path, maskPaint);

        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        // The bitmap is freed once copied; each draw allocates a fresh one.
        bitmap.recycle();
    }
}
