/*
 * Custom map renderer that tints polygons by style and by category name. drawOverlay gives
 * merchant and parking polygons a translucent primary-colour fill. drawBackground fills polygons
 * whose category is in the green set or, failing that, the red set, and skips the category 入口.
 * Both routes end in drawOutlinedPath, which fills the path and then strokes it at full opacity,
 * under the polygon's matrix when it has one. Both name sets start null, so no background tint
 * appears until a setter is called.
 */
package com.jalrovan.tdnavigationmodule.map;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.selvevex.selvevex.R;
import com.jalrovan.tdmap.bean.Poi2;
import com.jalrovan.tdmap.svg.MapElement;
import com.jalrovan.tdmap.map.IconRenderer;

import java.util.Set;

/**
 * 自定义渲染器
 */
public class PathOverlay extends IconRenderer {
    private int primaryColor;
    private int redColor;
    private int greenColor;
    /**
     * 画红色的背景
     */
    private Set<String> redNames;
    /**
     * 画绿色的背景
     */
    private Set<String> greenNames;

    /**
     * Colours are read once here; the alpha is applied at each draw, not stored with the colour.
     */
    public PathOverlay(Resources res){
        primaryColor = res.getColor(R.color.colorPrimary);
        redColor = res.getColor(R.color.yancy_red600);
        greenColor = res.getColor(R.color.yancy_lightgreena700);
    }
    /**
     * The set is kept by reference, so the caller's later changes affect the next draw; passing
     * null turns green tinting off.
     */
    public void setGreenNames(Set<String> greenNames){
        this.greenNames = greenNames;
    }
    public void setRedNames(Set<String> redNames){
        this.redNames = redNames;
    }
    @Override
    public void drawOverlay(Canvas canvas, MapElement polygon) {
        Poi2.PoiType type = polygon.getStyle();
        if(type == Poi2.PoiType.merchant
                || type == Poi2.PoiType.parking){
            // An alpha of 90 out of 255 makes the fill about 35% opaque.
            drawOutlinedPath(canvas, polygon, primaryColor, 90);
        }
    }

    @Override
    public void drawBackground(Canvas canvas, MapElement polygon) {
        String name = polygon.getCategory();
        if ("入口".equals(name)) {
            return;
        }
        // 自定义填充的路径
        if(greenNames != null && greenNames.contains(name)){
            drawPathFilled(canvas, polygon, greenColor);
        }
        else if(redNames != null && redNames.contains(name)){
            drawPathFilled(canvas, polygon, redColor);
        }
    }
    private void drawPathFilled(Canvas canvas, MapElement polygon, int color){
        drawOutlinedPath(canvas, polygon, color, 200);
    }
    /**
     * One Paint is reused: the fill uses the given alpha, and the stroke afterwards uses alpha 255
     * with width 0.1.
     */
    private void drawOutlinedPath(Canvas canvas, MapElement polygon, int color, int alpha) {

        Paint p = new Paint();

        // first fill with the given color and alpha
        p.setColor(color);
        // setAlpha after setColor replaces the colour's own alpha; for example, 200 gives a fill
        // about 78% opaque.
        p.setAlpha(alpha);

        Matrix m = polygon.getMatrix();

        // The save, concat and restore steps apply the element's matrix to this draw only, so
        // later elements see the canvas transform unchanged.
        if (m != null) {
            canvas.save();
            canvas.concat(m);
            canvas.drawPath(polygon.getPath(), p);
            canvas.restore();
        } else {
            canvas.drawPath(polygon.getPath(), p);
        }

        // then draw the outline at full opacity
        p.setStrokeWidth(0.1f);
        p.setAlpha(255);
        p.setStyle(Paint.Style.STROKE);

        if (m != null) {
            canvas.save();
            canvas.concat(m);
            canvas.drawPath(polygon.getPath(), p);
            canvas.restore();
        } else {
            canvas.drawPath(polygon.getPath(), p);
        }

    }
}
