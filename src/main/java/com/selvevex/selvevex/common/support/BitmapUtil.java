/*
 * Renders a view that is not attached to a window into an ARGB_8888 bitmap at the view's own
 * natural size.
 */
package com.selvevex.selvevex.common.support;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class BitmapUtil {

    /**
     * 将一个未显示的 View 测量、布局后绘制成 Bitmap（用作地图标记图标）
     */
    public static Bitmap viewToBitmap(View view) {
        // UNSPECIFIED specs let the view choose its own size, and the view must be laid out at the
        // origin before draw.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // Each dimension is at least 1, since Bitmap.createBitmap throws for a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth()), Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
