// Stands in for the AMap SDK class com.amap.api.track.a.b.f (obfuscated name of the query-terminal request) (a plain stand-in: the served AMap jars need native libraries and AMap's servers). Accepts calls and does nothing more.
package com.amap.api.track.a.b;

public class f {
    private final int serviceId;
    private final String terminalName;

    public f(int serviceId, String terminalName) {
        this.serviceId = serviceId;
        this.terminalName = terminalName;
    }
}
