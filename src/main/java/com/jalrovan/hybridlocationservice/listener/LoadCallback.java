package com.jalrovan.hybridlocationservice.listener;

public interface LoadCallback {
    void onStart();

    void onFinish();
}
