/*
 * Callbacks for indoor positioning: locate and check outcomes with a zone value, new locations,
 * and status codes.
 */
package com.jalrovan.hybridlocationservice.listener;

import com.jalrovan.hybridlocationservice.IndoorLocation;

public interface LocationListener {
    void onLocateResult(boolean success, double zone);

    void onCheckResult(boolean success, double zone);

    void onLocationChanged(IndoorLocation location);

    void onStatusChanged(int status);
}
