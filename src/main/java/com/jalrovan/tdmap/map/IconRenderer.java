/*
 * Draws map elements for the map overlay callbacks in one of three ways: as a filled path with the
 * paint set up in the constructor, as a cached icon picture centred on the element's bounds, or as
 * its category text in a rotated label. The paint is created once and shared by every drawOverlay
 * call. drawOverlayScaled looks up its picture by the element's style string, with "_h" appended
 * for visible elements. drawBackground draws nothing.
 */
package com.jalrovan.tdmap.map;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

import com.jalrovan.tdmap.config.MapConfig;
import com.jalrovan.tdmap.cache.StringUtils;
import com.jalrovan.tdmap.map.callback.MapOverlay;
import com.jalrovan.tdmap.svg.MapElement;

public class IconRenderer implements MapOverlay {

    public IconRenderer(){
        this(MapConfig.colorBlue, 1.0f);
    }

    public IconRenderer(int color, float strokeWidth) {
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void drawOverlayScaled(Canvas canvas, MapElement mapElement, float scaleFactor) {

        Picture icon = null;
        String key = mapElement.getStyle().toString();
        if (mapElement.isVisible()) {
            // Visible elements use a separate icon entry, so the map needs both "style" and
            // "style_h" keys for a style to show an icon in either state.
            key += "_h";
        }
        if(MapView.getCommenIconMap().containsKey(key)){
            icon = MapView.getCommenIconMap().get(key);
            if(icon != null) {
                RectF bbox = mapElement.getRawBounds();
                Matrix matrix = new Matrix();
                // Scaling by 1/scaleFactor before the translation offsets the canvas zoom, so
                // scaleFactor 2 draws the picture at half size in map units; the translation comes
                // after the scale so the bounding box centre itself is not scaled.
                matrix.postScale(1 / scaleFactor, 1 / scaleFactor);
                matrix.postTranslate(bbox.centerX(), bbox.centerY());
                // save/restore keeps the concatenated matrix from affecting whatever is drawn on
                // this canvas afterwards.
                canvas.save();
                canvas.concat(matrix);
                canvas.drawPicture(icon);
                canvas.restore();
            }
        }
    }

    @Override
    public void drawBackground(Canvas canvas, MapElement mapElement) {
    }

    @Override
    public void drawOverlay(Canvas canvas, MapElement mapElement) {

        final Matrix transform = mapElement.getMatrix();
        if (transform != null) {
            canvas.save();
            canvas.concat(transform);
            canvas.drawPath(mapElement.getPath(), paint);
            canvas.restore();
        } else {
            // With no element matrix the path is drawn in the canvas's current coordinates.
            canvas.drawPath(mapElement.getPath(), paint);
        }
    }

    @Override
    public void drawOverlayAt (Point position, Canvas mapCanvas, MapElement element, Rect boundingBox, float drawingFactor) {
        // A label is drawn only when the category is non-empty by StringUtils.isEmpty.
        if (!StringUtils.isEmpty(element.getCategory()))
            MapOverlayPainter.drawRotatedLabel(position, mapCanvas, element.getCategory(), boundingBox, drawingFactor);
    }


    private Paint paint = new Paint();
}
