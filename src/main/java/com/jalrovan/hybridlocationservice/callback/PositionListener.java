package com.jalrovan.hybridlocationservice.callback;

import com.jalrovan.hybridlocationservice.request.RequestResult;

public interface PositionListener {
    void onPosition(RequestResult resultBean);
}
