/*
 * Keeps one shared draw filter that turns on anti-aliasing and bitmap filtering, and hands out
 * canvases with that filter already applied.
 */
package com.jalrovan.tdmap.cache;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

public class CanvasUtils {
    private static PaintFlagsDrawFilter drawFilter;
    private static Paint clearPaint;
    private static Integer placeholder = null;

    static {
        drawFilter = null;
        // Clears no flags (0) and adds anti-aliasing and bitmap filtering to each draw made on a
        // canvas that uses this filter.
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        clearPaint = new Paint();
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public static void applyDrawFilter(Canvas canvas) {
        // A filter the caller has already set is left in place, not overwritten.
        if (canvas.getDrawFilter() == null) {
            canvas.setDrawFilter(drawFilter);
        }

    }

    public static Canvas createCanvas(Bitmap bitmap) {
        Canvas canvas = new Canvas(bitmap);
        applyDrawFilter(canvas);
        return canvas;
    }
}
