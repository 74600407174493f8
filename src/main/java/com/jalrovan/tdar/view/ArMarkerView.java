package com.jalrovan.tdar.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.jalrovan.tdar.ArConfig;
import com.jalrovan.tdar.ArMarker;
import com.jalrovan.tdar.ArView;

/**
 * AR 标注层: 在屏幕位置画出视野内、范围内的标注名称
 */
public class ArMarkerView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ArMarkerView(ArView arView) {
        super(arView.getContext());
        paint.setColor(Color.WHITE);
        paint.setTextSize(32);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void refreshMarkers() {
        for (ArMarker marker : ArConfig.getMarkers()) {
            marker.updateInRange();
            marker.updateScreenPosition();
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (ArMarker marker : ArConfig.getMarkers()) {
            if (marker.isInView() && marker.isInRange()) {
                canvas.drawText(marker.getName(), marker.getScreenX(), marker.getScreenY(), paint);
            }
        }
    }
}
