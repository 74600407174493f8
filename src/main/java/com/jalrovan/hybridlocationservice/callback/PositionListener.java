package com.jalrovan.hybridlocationservice.callback;

import com.jalrovan.hybridlocationservice.request.RequestResult;

/**
 * <h1>PositionListener</h1>
 */
public interface PositionListener {

    /**
     * Called with a new position result.
     *
     * @param report new position.
     */
    public void onPosition(RequestResult report);
}
