// Stands in for the AMap SDK class com.amap.api.maps.TextureMapView (a plain stand-in: the served AMap jars need native libraries and AMap's servers).
package com.amap.api.maps;

import android.content.Context;
import android.util.AttributeSet;

/** The same plain map view as {@link MapView}. */
public class TextureMapView extends MapView {

    public TextureMapView(Context context) {
        super(context);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
