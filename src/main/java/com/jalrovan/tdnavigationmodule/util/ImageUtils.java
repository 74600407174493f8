/*
 * Decodes a resource into a Bitmap with BitmapFactory, which returns null when it cannot decode
 * it.
 */
package com.jalrovan.tdnavigationmodule.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageUtils {
    public static Bitmap getBitmap(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }
}
