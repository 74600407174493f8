// Stands in for the AMap SDK class com.amap.api.maps.model.BitmapDescriptorFactory (a plain stand-in: the served AMap jars need native libraries and AMap's servers).
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap, 0);
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(null, resourceId);
    }
}
