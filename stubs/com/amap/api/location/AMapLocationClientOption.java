// Stands in for the AMap SDK class com.amap.api.location.AMapLocationClientOption (a plain stand-in: the served AMap jars need native libraries and AMap's servers).
package com.amap.api.location;

public class AMapLocationClientOption {

    /**
     * Only Hight_Accuracy here; the AMap SDK's enum also has Battery_Saving and Device_Sensors.
     */
    public enum AMapLocationMode {
        Hight_Accuracy
    }

    /**
     * Only HTTP here; the SDK also offers HTTPS.
     */
    public enum AMapLocationProtocol {
        HTTP
    }

    static AMapLocationProtocol protocol = AMapLocationProtocol.HTTP;

    AMapLocationMode mode = AMapLocationMode.Hight_Accuracy;
    boolean gpsFirst;
    long httpTimeOut = 30000;
    long interval = 2000;
    boolean needAddress = true;
    boolean onceLocation;
    boolean onceLocationLatest;
    boolean sensorEnable;
    boolean wifiScan = true;
    boolean locationCacheEnable = true;

    public static void setLocationProtocol(AMapLocationProtocol p) {
        protocol = p;
    }

    public void setLocationMode(AMapLocationMode mode) {
        this.mode = mode;
    }

    public void setGpsFirst(boolean gpsFirst) {
        this.gpsFirst = gpsFirst;
    }

    public void setHttpTimeOut(long httpTimeOut) {
        this.httpTimeOut = httpTimeOut;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
    }

    public void setOnceLocationLatest(boolean onceLocationLatest) {
        this.onceLocationLatest = onceLocationLatest;
    }

    public void setSensorEnable(boolean sensorEnable) {
        this.sensorEnable = sensorEnable;
    }

    public void setWifiScan(boolean wifiScan) {
        this.wifiScan = wifiScan;
    }

    public void setLocationCacheEnable(boolean locationCacheEnable) {
        this.locationCacheEnable = locationCacheEnable;
    }
}
