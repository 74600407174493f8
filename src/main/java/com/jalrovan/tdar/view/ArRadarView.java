/*
 * Draws a radar in the top-left corner. It paints a translucent black disc, then a white dot for
 * each marker that reports itself in range. Each dot is rotated by the current heading from
 * ArConfig and scaled so that the visible range reaches the rim.
 */
package com.jalrovan.tdar.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.jalrovan.tdar.ArConfig;
import com.jalrovan.tdar.ArMarker;
import com.jalrovan.tdar.ArView;

/**
 * AR 雷达: 左上角的圆内按当前朝向画出范围内的标注
 */
public class ArRadarView extends View {
    private static final float RADIUS = 100;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ArRadarView(ArView arView) {
        super(arView.getContext());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(Color.argb(100, 0, 0, 0));
        canvas.drawCircle(RADIUS, RADIUS, RADIUS, paint);
        paint.setColor(Color.WHITE);
        double angle = Math.toRadians(ArConfig.getHeading());
        float scale = RADIUS / ArConfig.getVisibleRange();
        for (ArMarker marker : ArConfig.getMarkers()) {
            if (marker.isInRange()) {
                float east = (float) marker.getEastOffset();
                float north = marker.getNorthOffset();
                // Rotates the east/north offset by the heading. For example, heading 90° turns a
                // marker 10 m north (east 0, north 10) into x = -10, y = 0, so the dot appears
                // left of centre.
                float x = (float) (east * Math.cos(angle) - north * Math.sin(angle));
                float y = (float) (east * Math.sin(angle) + north * Math.cos(angle));
                // Screen y grows downward, so y is subtracted; scale maps the visible range to
                // RADIUS pixels.
                canvas.drawCircle(RADIUS + x * scale, RADIUS - y * scale, 4, paint);
            }
        }
    }
}
