/*
 * Relays the location service's completion to LocationHelper, which toasts the service's current
 * status if it matches a listed error code.
 */
package com.jalrovan.tdnavigationmodule.util.location;

import com.jalrovan.hybridlocationservice.LocationConfig;

class LocationCallback implements LocationConfig.UnpackCallback {

    final LocationHelper helper;

    LocationCallback(LocationHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onComplete() {
        helper.showError(helper.locationService.getStatus());
    }
}
