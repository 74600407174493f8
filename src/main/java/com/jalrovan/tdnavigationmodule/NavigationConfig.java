/*
 * Holds process-wide map and navigation tuning values in public static fields. Each
 * preference-backed field reads AppPreferences once, when the class is first used, and takes the
 * shown default when the key is absent. applyConfig later overwrites those fields in memory from a
 * ConfigModel. Other code reads and writes the fields directly; for example, MApplication sets
 * mapId on each smoothed fix.
 */
package com.jalrovan.tdnavigationmodule;

import com.selvevex.selvevex.common.support.AppPreferences;
import com.selvevex.selvevex.datatransfer.domain.ConfigModel;

public class NavigationConfig {
    /**
     * Not backed by a preference and not touched by applyConfig; MApplication replaces it with the
     * building ID of each smoothed location fix.
     */
    public static String mapId = "10243";

    public static int compassDeflection = AppPreferences.getInstance().getInt("COMPASS_DEFLECTION", 0);

    /**
     * The zoom bounds default to 1.3 and 32 when no stored value exists.
     */
    public static float minZoomLevel = AppPreferences.getInstance().getFloat("MAP_MIN_ZOOM_LEVEL", 1.3f);
    public static float maxZoomLevel = AppPreferences.getInstance().getFloat("MAP_MAX_ZOOM_LEVEL", 32f);
    public static float navigationZoomLevel = AppPreferences.getInstance().getFloat("NAVIGATION_ZOOM_LEVEL", 4f);
    public static int autoTurnMinDistance = AppPreferences.getInstance().getInt("AUTO_TURN_MIN_DISTANCE", 6);

    /**
     * A fixed default with no preference key; applyConfig leaves it unchanged.
     */
    public static int defaultMode = 3;

    public static int driftHintMinDistance = AppPreferences.getInstance().getInt("DRIFT_HINT_MIN_DISTANCE", 7);
    public static int reachHintMinDistanceWalk = AppPreferences.getInstance().getInt("REACH_HINT_MIN_DISTANCE_WALK", 5);
    public static int reachHintMinDistanceDrive = AppPreferences.getInstance().getInt("REACH_HINT_MIN_DISTANCE_DRIVE", 22);

    public static int bleScanPeriod = AppPreferences.getInstance().getInt("BLE_SCAN_PERIOD", 600);
    public static int locationPeriod = AppPreferences.getInstance().getInt("LOCATION_PERIOD", 150);

    public static int roadOffset = AppPreferences.getInstance().getInt("ROAD_OFFSET", 0);
    public static int compass = AppPreferences.getInstance().getInt("COMPASS", -75);
    public static int minTurnDistanceDrive = AppPreferences.getInstance().getInt("MIN_TURN_DISTANCE_DRIVE", 20);
    public static int minTurnDistanceWalk = AppPreferences.getInstance().getInt("MIN_TURN_DISTANCE_WALK", 8);
    public static int driveCloseDistance = AppPreferences.getInstance().getInt("DRIVE_CLOSE_DISTANCE", 45);

    /**
     * Copies all fifteen preference-backed values from config and leaves mapId and defaultMode as
     * they are. The shown code does not write these values back to AppPreferences, so a new
     * process starts again from the stored preferences.
     */
    public static void applyConfig(ConfigModel config) {
        compassDeflection = config.getCOMPASS_DEFLECTION();
        maxZoomLevel = config.getMAP_MAX_ZOOM_LEVEL();
        minZoomLevel = config.getMAP_MIN_ZOOM_LEVEL();
        navigationZoomLevel = config.getNAVIGATION_ZOOM_LEVEL();
        autoTurnMinDistance = config.getAUTO_TURN_MIN_DISTANCE();
        driftHintMinDistance = config.getDRIFT_HINT_MIN_DISTANCE();
        reachHintMinDistanceWalk = config.getREACH_HINT_MIN_DISTANCE_WALK();
        reachHintMinDistanceDrive = config.getREACH_HINT_MIN_DISTANCE_DRIVE();
        bleScanPeriod = config.getBLE_SCAN_PERIOD();
        locationPeriod = config.getLOCATION_PERIOD();
        compass = config.getCOMPASS();
        minTurnDistanceDrive = config.getMIN_TURN_DISTANCE_DRIVE();
        minTurnDistanceWalk = config.getMIN_TURN_DISTANCE_WALK();
        driveCloseDistance = config.getDRIVE_CLOSE_DISTANCE();
        roadOffset = config.getROAD_OFFSET();
    }
}
