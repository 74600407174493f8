package com.dortatec.vehiclekeyboard.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * 按下普通键时显示在键上方的放大提示
 */
class KeyHintDrawable extends Drawable {
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int size;
    private final float radius;
    private String hint = "";

    KeyHintDrawable(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        size = (int) (48 * density);
        radius = 6 * density;
        backgroundPaint.setColor(0xffffffff);
        textPaint.setColor(0xff333333);
        textPaint.setTextSize(26 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        setBounds(0, 0, size, size);
    }

    void setHint(String hint) {
        this.hint = hint;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        canvas.drawRoundRect(new RectF(bounds), radius, radius, backgroundPaint);
        canvas.drawText(hint, bounds.exactCenterX(),
                bounds.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void setAlpha(int alpha) {
        backgroundPaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        textPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
