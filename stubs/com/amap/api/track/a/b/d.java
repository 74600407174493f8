// Stands in for the AMap SDK interface com.amap.api.track.a.b.d (obfuscated name of the track query listener) (a plain stand-in: the served AMap jars need native libraries and AMap's servers). Accepts calls and does nothing more.
package com.amap.api.track.a.b;

public interface d {
    void a(g lastLocationEvent);

    void a(b addTerminalEvent);

    void a(e addTrackEvent);
}
