package com.jalrovan.hybridlocationservice.listener;

public interface MapDataCheckListener {
    public void onLocationKept(int progress);

    public void onLocationUpdate(String zipFileName, int localVersionCode, boolean isLatest);
}
