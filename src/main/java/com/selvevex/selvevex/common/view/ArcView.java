/*
 * Paints a theme-colored shape with a rounded bottom edge: a filled half-ellipse over the lower
 * half of the view and a rectangle over the upper half, both drawn with one FILL paint.
 */
package com.selvevex.selvevex.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.selvevex.selvevex.R;

public class ArcView extends View {
    private int arcSweep = 3;
    private Paint paint;

    public ArcView(Context context) {
        super(context);
        initPaint(context);
    }

    public ArcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    public ArcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }

    private void initPaint(Context context) {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ContextCompat.getColor(context, R.color.theme_color));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Starting at 360 degrees (the oval's right end) and sweeping 180 clockwise traces the
        // lower half of the oval; with useCenter false the FILL paint fills that half up to its
        // horizontal diameter.
        canvas.drawArc(new RectF(0, 0, getWidth(), getHeight()), 360, 180, false, paint);
        // The extra row makes the rectangle overlap the arc's top edge by one pixel.
        canvas.drawRect(new RectF(0, 0, getWidth(), getHeight() / 2 + 1), paint);

    }
}
