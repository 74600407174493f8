/*
 * Overlay renderer that paints each map element's path twice in the activity's red colour. The
 * first pass fills the path at alpha 200, using the default fill style of a new Paint. The second
 * pass outlines it with a thin, fully opaque stroke. When the element has a matrix, each draw is
 * wrapped in save, concat and restore, so the transform applies only to that path.
 */
package com.jalrovan.tdnavigationmodule.ui;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.Log;

import com.selvevex.selvevex.R;
import com.jalrovan.tdmap.map.IconRenderer;
import com.jalrovan.tdmap.svg.MapElement;

class RouteOverlay extends IconRenderer {
  final TDNavigationActivity activity;

  RouteOverlay(TDNavigationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void drawOverlay(Canvas canvas, MapElement mark) {
    Log.e("mark",mark.getCategory());
    Paint  paint = new Paint();
    paint.setColor(activity.getResources().getColor(R.color.yancy_red600));
    paint.setAlpha(200);
    Matrix matrix = mark.getMatrix();
    if (matrix != null) {
      canvas.save();
      canvas.concat(matrix);
      canvas.drawPath(mark.getPath(), paint);
      canvas.restore();
    } else {
      canvas.drawPath(mark.getPath(), paint);
    }


    // The same Paint is reused, so only width, alpha and style change for the outline while the
    // colour stays the same.
    paint.setStrokeWidth(0.1f);
    paint.setAlpha(255);
    paint.setStyle(Paint.Style.STROKE);
    if (matrix != null) {
      canvas.save();
      canvas.concat(matrix);
      canvas.drawPath(mark.getPath(), paint);
      canvas.restore();
    } else {
      canvas.drawPath(mark.getPath(), paint);
    }
  }
}
