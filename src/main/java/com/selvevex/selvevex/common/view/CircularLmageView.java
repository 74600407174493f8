/*
 * Clips an image view to rounded corners by drawing it offscreen and then erasing the four corner
 * regions. draw renders the whole view, background included, into a fresh ARGB_8888 bitmap. Each
 * draw*Corner method then paints a corner wedge with the DST_OUT mask paint, and the result is
 * copied to the real canvas. cornerWidth and cornerHeight are the horizontal and vertical radii of
 * each elliptical corner.
 */
package com.selvevex.selvevex.common.view;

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
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.selvevex.selvevex.R;

public class CircularLmageView extends AppCompatImageView {

    private Paint maskPaint;
    private Paint bitmapPaint;
    private int cornerWidth = 20;
    private int cornerHeight = 20;

    public CircularLmageView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public CircularLmageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public CircularLmageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (null != attrs) {
            // 拿到自定义属性数据给成员变量赋值
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircularLmageView);
            // Attributes are read by index in the styleable's order: index 1 gives the width
            // radius and index 0 the height. Here the 20 defaults are used as raw pixels, unlike
            // in the density-scaled branch below.
            cornerWidth = a.getDimensionPixelSize(1, cornerWidth);
            cornerHeight = a.getDimensionPixelSize(0, cornerHeight);

        } else {
            // 数值单位转换
            float density = context.getResources().getDisplayMetrics().density;
            // Example: at density 2.0 each radius becomes 40 px.
            cornerWidth = (int) (cornerWidth * density);
            cornerHeight = (int) (cornerHeight * density);
        }

        // With DST_OUT, wherever this opaque white paint lands the destination pixels are cleared,
        // so painting a corner wedge makes that corner transparent.
        maskPaint = new Paint();
        maskPaint.setColor(Color.WHITE);
        maskPaint.setAntiAlias(true);
        //设置混合模式（dis_out在目标边缘以外区域绘制图像）
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        bitmapPaint = new Paint();
        bitmapPaint.setXfermode(null);

    }

    /**
     * Needs a laid-out size, because Bitmap.createBitmap throws when width or height is 0. A new
     * bitmap is made on every draw and recycled once drawBitmap has copied it.
     */
    @Override
    public void draw(Canvas canvas) {

        // 使用离屏绘图
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas bitmapCanvas = new Canvas(bitmap);
        // super.draw在bitmapCanvas中绘制,使用离屏绘图遮罩
        super.draw(bitmapCanvas);
        // Corners are erased after super.draw so the mask cuts into the rendered image; the order
        // of the four corners does not matter.
        this.drawTopLeftCorner(bitmapCanvas);
        this.drawBottomLeftCorner(bitmapCanvas);
        this.drawTopRightCorner(bitmapCanvas);
        this.drawBottomRightCorner(bitmapCanvas);
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        bitmap.recycle();
    }

    private void drawTopLeftCorner(Canvas canvas) {

        Path path = new Path();
        path.moveTo(0, cornerHeight);
        path.lineTo(0, 0);
        path.lineTo(cornerWidth, 0);
        // The oval's top point (cornerWidth, 0) lies at -90 degrees, and sweeping -90
        // counterclockwise ends at its left point (0, cornerHeight). The closed path is therefore
        // the sliver between the square corner and the arc.
        path.arcTo(new RectF(0, 0, cornerWidth * 2, cornerHeight * 2), -90f, -90f);
        path.close();
        canvas.drawPath(path, maskPaint);
    }

    private void drawBottomLeftCorner(Canvas canvas) {

        Path path = new Path();
        path.moveTo(0, getHeight() - cornerHeight);
        path.lineTo(0, getHeight());
        path.lineTo(cornerWidth, getHeight());
        // Same shape at the bottom-left: the arc starts at the oval's bottom point (90 degrees)
        // and sweeps to its left point (180 degrees).
        path.arcTo(new RectF(0, getHeight() - cornerHeight * 2, cornerWidth * 2, getHeight()), 90f, 90f);
        path.close();
        canvas.drawPath(path, maskPaint);

    }

    private void drawBottomRightCorner(Canvas canvas) {

        Path path = new Path();
        path.moveTo(getWidth() - cornerWidth, getHeight());
        path.lineTo(getWidth(), getHeight());
        path.lineTo(getWidth(), getHeight() - cornerHeight);
        path.arcTo(new RectF(getWidth() - cornerWidth * 2, getHeight() - cornerHeight * 2, getWidth(), getHeight()), 0f, 90f);
        path.close();
        canvas.drawPath(path, maskPaint);

    }

    private void drawTopRightCorner(Canvas canvas) {

        Path path = new Path();
        path.moveTo(getWidth(), cornerHeight);
        path.lineTo(getWidth(), 0);
        path.lineTo(getWidth() - cornerWidth, 0);
        path.arcTo(new RectF(getWidth() - cornerWidth * 2, 0, getWidth(), 0 + cornerHeight * 2), -90f, 90f);
        path.close();
        canvas.drawPath(path, maskPaint);

    }

}
