/*
 * Result callback for a map request. Success hides loading and asks HomeActivity to navigate to
 * the parking space held in the fragment's navigationParam. An error posts a toast to the UI
 * thread and hides loading.
 */
package com.selvevex.selvevex.ui.web;

import com.selvevex.selvevex.common.listener.ResultCallback;

class MapCallback implements ResultCallback {
    final WebViewFragment fragment;

    MapCallback(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(Object result) {
        // Both results are cast to String, so any other result type throws ClassCastException.
        this.onMapError((String) result);
    }

    @Override
    public void onSuccess(Object result) {
        this.startNavigation((String) result);
    }

    public void startNavigation(String mapId) {
        fragment.hideLoading();
        // The code, plate number and space id all come from navigationParam, so it must be filled
        // before the map request is made.
        fragment.homeActivity.navigateToParkingSpace(fragment.navigationParam.getCode(), fragment.navigationParam.getPlateNum(), fragment.navigationParam.getParkSpaceId(), fragment.navigationParam);
    }

    public void onMapError(String errorCode) {
        fragment.homeActivity.runOnUiThread(new MapDownloadFailRunnable(this));
        fragment.hideLoading();
    }
}
