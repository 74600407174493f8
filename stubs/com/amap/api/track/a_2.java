// Stands in for the AMap SDK class com.amap.api.track.a (obfuscated name of the track client; a_2 here, since com.amap.api.track.a is also a package) (a plain stand-in: the served AMap jars need native libraries and AMap's servers). Accepts calls and does nothing more.
package com.amap.api.track;

import android.content.Context;

import com.amap.api.track.a.b.d;
import com.amap.api.track.a.b.f;

public class a_2 extends AMapTrackClient {

    public a_2(Context context) {
    }

    /** Gather and pack intervals (seconds). */
    public void a(int gatherInterval, int packInterval) {
    }

    /** Query of a terminal. */
    public void a(f request, d listener) {
    }

    /** Stop of a track. */
    public void b(TrackParam param, OnTrackLifecycleListener listener) {
    }
}
