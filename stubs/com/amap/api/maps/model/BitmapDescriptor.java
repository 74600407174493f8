// Stands in for the AMap SDK class com.amap.api.maps.model.BitmapDescriptor (a plain stand-in: the served AMap jars need native libraries and AMap's servers).
package com.amap.api.maps.model;

import android.graphics.Bitmap;

/** The image of a marker or line: a bitmap or the id of a drawable resource. */
public final class BitmapDescriptor {
    final Bitmap bitmap;
    final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }
}
