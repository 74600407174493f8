/*
 * Smooths successive location fixes by limiting how far a fix may jump. filter remembers the
 * previous fix and its time. When Config.enableSort is set, a fix that lies farther from the
 * previous one than the elapsed seconds times Config.pollIntervalMs is moved, in place, to the
 * midpoint of the two. The first call, and every call made while the setting is off, pass the fix
 * through unchanged but still record it.
 */
package com.jalrovan.hybridlocationservice.algorithm.area;

import com.jalrovan.hybridlocationservice.loader.Config;
import com.jalrovan.hybridlocationservice.loader.Utils2;
import com.jalrovan.hybridlocationservice.model2.LocationResult;

public final class SpeedFilter {

  private  LocationResult lastLocation = null;
  private  long lastTime = 0L;

  public SpeedFilter() {

  }

  public final LocationResult filter(LocationResult currentLocation, long currentTime) {
    if (Config.enableSort) {
      if (lastLocation == null) {
        lastLocation = currentLocation;
        lastTime = currentTime;
      } else {
        // Elapsed time is treated as milliseconds. With 500 ms elapsed and pollIntervalMs 2, the
        // allowance is 1.0, so a move from (0,0) to (3,4), a distance of 5, becomes (1.5,2). If
        // time goes backwards the allowance is negative, so every fix is averaged.
        double idealDistance =  (currentTime - lastTime) * 1.0 / 1000 * Config.pollIntervalMs;
        double realDistance = Math.sqrt(Math.pow(currentLocation.getPosX() - lastLocation.getPosX(), 2)+ Math.pow(currentLocation.getPosY() - lastLocation.getPosY(), 2));

        // a jump farther than allowed is replaced by the midpoint of the old and new position
        if (realDistance > idealDistance) {
          float newX = (float) ((lastLocation.getPosX() + currentLocation.getPosX()) / 2);
          float newY = (float) ((lastLocation.getPosY() + currentLocation.getPosY()) / 2);

          Utils2.logError("SpeedFilter", "idealDistance = "+idealDistance+ " ,realDistance= "+realDistance);
          Utils2.logError("SpeedFilter", "Old = ("+lastLocation.getPosX()+","+lastLocation.getPosY()+")");
          Utils2.logError("SpeedFilter", "Current = ("+currentLocation.getPosX()+","+currentLocation.getPosY()+")");
          Utils2.logError("SpeedFilter", "New = ("+newX+","+newY+")");

          currentLocation.setPosX(newX);
          currentLocation.setPosY(newY);
          // The stored reference is the adjusted fix, so the next check measures from the
          // midpoint.
          lastLocation = currentLocation;
          lastTime = currentTime;
        } else {
          lastLocation = currentLocation;
          lastTime = currentTime;
        }
      }
    } else {
      lastTime = currentTime;
      lastLocation = currentLocation;
    }
    return currentLocation;
  }
}
