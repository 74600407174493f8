package com.jalrovan.hybridlocationservice.listener;

public interface MapDataUpdateCallback {
    void onUpdateComplete();

    void onUpdateError();
}
