/*
 * Static helpers: a null-aware linear search, network checks on the active connection reported by
 * ConnectivityManager, and rendering a detached view into a bitmap.
 */
package com.jalrovan.tdmap.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

public class ArrayUtils {
    /**
     * Returns the first matching index, using equals for non-null elements and identity for null
     * ones. A null array or no match gives -1; e.g. indexOf({"a", null}, null) returns 1.
     */
    public static <T> int indexOf(T[] array, T value) {
        if (array != null) {
            for (int i = 0; i < array.length; i++) {
                if (array[i] == null ? value == null : array[i].equals(value)) {
                    return i;
                }
            }
        }
        return -1;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager and no active network both count as disconnected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        // Gives exactly the result of isNetworkConnected.
        return isNetworkConnected(context);
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // True only when the active connection is connected and is of Wi-Fi type.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** Draws a view that is not attached to a window (measured with unspecified size) into a bitmap. */
    public static Bitmap viewToBitmap(View view) {
        // UNSPECIFIED lets the view take its natural size; layout must follow measure so draw uses
        // those bounds.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // Each side is at least 1 because Bitmap.createBitmap rejects a zero width or height, as
        // an empty view would measure.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth()), Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        view.draw(CanvasUtils.createCanvas(bitmap));
        return bitmap;
    }
}
