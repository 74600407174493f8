// Stands in for the AMap SDK class com.amap.api.track.TrackParam (a plain stand-in: the served AMap jars need native libraries and AMap's servers). Accepts calls and does nothing more.
package com.amap.api.track;

public class TrackParam {
    private final int serviceId;
    private final long terminalId;

    public TrackParam(int serviceId, long terminalId) {
        this.serviceId = serviceId;
        this.terminalId = terminalId;
    }
}
