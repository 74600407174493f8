// Stands in for the AMap SDK class com.amap.api.track.AMapTrackClient (a plain stand-in: the served AMap jars need native libraries and AMap's servers). Accepts calls and does nothing more.
package com.amap.api.track;

public class AMapTrackClient {

    public void startGather(OnTrackLifecycleListener listener) {
    }
}
