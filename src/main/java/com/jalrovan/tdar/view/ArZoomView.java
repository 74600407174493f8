/*
 * Draws a vertical white bar near the right edge, centred vertically, with ArConfig's visible
 * range in whole metres above it. updateZoom asks ArConfig to rescale, then redraws.
 */
package com.jalrovan.tdar.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.jalrovan.tdar.ArConfig;
import com.jalrovan.tdar.ArView;

/**
 * AR 缩放条: 右侧竖条与当前可视距离
 */
public class ArZoomView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int zoomBarHeight = 400;

    public ArZoomView(ArView arView) {
        super(arView.getContext());
        paint.setColor(Color.WHITE);
        paint.setTextSize(28);
    }

    public int getZoomBarHeight() {
        return zoomBarHeight;
    }

    public void setZoomBarHeight(int zoomBarHeight) {
        this.zoomBarHeight = zoomBarHeight;
        postInvalidate();
    }

    public void updateZoom() {
        ArConfig.updateScale();
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getWidth() - 40;
        // Centres the bar vertically, e.g. a view 1000 high with a 400 bar gives top 300. The
        // label's int cast truncates, so 49.9 shows "49m".
        float top = (getHeight() - zoomBarHeight) / 2f;
        canvas.drawLine(x, top, x, top + zoomBarHeight, paint);
        canvas.drawText((int) ArConfig.getVisibleRange() + "m", x - 60, top - 10, paint);
    }
}
