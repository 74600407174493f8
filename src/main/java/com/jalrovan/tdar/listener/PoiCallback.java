package com.jalrovan.tdar.listener;

public interface PoiCallback {
    void onLoaded();

    void onLoadFailed(int error);
}
