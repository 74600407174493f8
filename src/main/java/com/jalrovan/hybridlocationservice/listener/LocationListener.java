package com.jalrovan.hybridlocationservice.listener;

import com.jalrovan.hybridlocationservice.LocationInfo;

public interface LocationListener {
    void onLocation(boolean success, double zone);

    void onLocationUpdate(boolean success, double zone);

    void onTaskReady(LocationInfo location);

    void onStatus(int status);
}
