/*
 * Runs one positioning request in stages. It filters and ranks the measured access points, then
 * detects the building and floor ranges and drops APs that have no fingerprints in those ranges.
 * It then computes a raw floor position and passes it through the area averager, speed filter and
 * nearest-AP adjustment for the report's mtid. computeFloorPosition is the hook for the position
 * algorithm and by default delegates to the abstract computeBasePosition. State for each mtid
 * comes from the shared PositioningCacheManager, while rate is instance state that each locate
 * call overwrites.
 */
package com.jalrovan.hybridlocationservice.algorithm2;

import com.jalrovan.hybridlocationservice.algorithm.area.BuildingDetector;
import com.jalrovan.hybridlocationservice.algorithm.area.FloorDetector;
import com.jalrovan.hybridlocationservice.algorithm.area.SpeedFilter;
import com.jalrovan.hybridlocationservice.cache.BaseCache;
import com.jalrovan.hybridlocationservice.data.ApSignal;
import com.jalrovan.hybridlocationservice.data.ClusterSet;
import com.jalrovan.hybridlocationservice.loader.Config;
import com.jalrovan.hybridlocationservice.loader.Utils2;
import com.jalrovan.hybridlocationservice.model2.LocationResult;
import com.jalrovan.hybridlocationservice.model2.MeasurementReport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public abstract class Positioner {
    protected BaseCache settings;
    protected PositioningCacheManager cacheManager;

    protected BuildingDetector apFilter;

    public abstract LocationResult computeBasePosition();

    /**
     * Fraction of measured APs known to the settings, taken from the latest locate call and read
     * by getRate.
     */
    protected double rate = 0d;
    protected FloorDetector positionCache;

    /**
     * Null settings leave every field null, so such an instance cannot run locate.
     */
    public Positioner(BaseCache settings) {
        if (settings != null) {
            this.settings = settings;
            this.cacheManager = PositioningCacheManager.getInstance();
            this.apFilter = new BuildingDetector(settings);
            this.positionCache = new FloorDetector();
        }
    }

    /**
     * dbBasePath is a format string whose placeholder is filled with the detected cluster id.
     * Returns null for an empty scan, no building, no floor result, no AP left with fingerprints,
     * or no raw position, and also while the averager holds the result back.
     */
    public final LocationResult locate(MeasurementReport aMeasurementReport, String dbBasePath) {
        Utils2.logError("LocationServer", "calculate position");
        Utils2.log("Calculate position");

        aMeasurementReport.setTimestamp(System.currentTimeMillis());
        List<ApSignal> measuredAps = Arrays.asList(aMeasurementReport.getApMeasurements());

        LocationResult result = null;
        if (!measuredAps.isEmpty()) {
            String mtid = aMeasurementReport.getMtid();
            // measurementCollection keeps the RSSI-filtered APs before sorting and before the
            // known-AP filter; the floor step below starts again from a copy of it.
            List<ApSignal> measurementCollection = Utils2.filterWildAps(new ArrayList<ApSignal>(measuredAps), Config.rssiFloor);
            List<ApSignal> measurements = new ArrayList<ApSignal>(measurementCollection);
            ConnectAreaAverager connectAreaAverager = this.cacheManager.getAreaAverager(mtid);

            // Refreshed on every request, so the averager reads the connectivity map of these
            // settings.
            connectAreaAverager.setConnectivityCache(settings);
            // Sorting and descending ranks are applied before filterAps, so the ranks reflect the
            // whole filtered scan, not only the known APs.
            Collections.sort(measurements);
            Utils2.assignRanksDescending(measurements);
            rate = filterAps(measurements);
            Utils2.logError("LocationServer", "rate:" + rate);
            // step 1 : find the suspect cluster
            ClusterSet building = apFilter.detectBuilding(measurements);
            if (building != null) {
                dbBasePath = String.format(dbBasePath, building.getClusterId());
                StringBuilder msg = new StringBuilder();
                msg.append("APs which in DB FingerPrint_allap :\n");
                Iterator<ApSignal> apIterator = measurements.iterator();
                while (apIterator.hasNext()) {
                    msg.append("\t");
                    msg.append(apIterator.next());
                    if (!apIterator.hasNext()) {
                        break;
                    }
                    msg.append("\n");
                }
                Utils2.logError("LocationServer", msg.toString());
                Utils2.log(msg.toString());
                // step 2 : find the range and it's aps
                String out = FloorDetector.detectFloor(settings, building, measurements, Config.enableFilter, Config.enableLog, Config.enableSmooth);
                Utils2.logError("LocationServer", "==================final bid and ranges == " + out);
                Utils2.log("==================final bid and ranges == " + out);
                if (out == null)
                    return null;
                // out must have the form key_range,range; for example "b_r1,r2" gives bid "b" and
                // rangeIds [r1, r2]. A string without an underscore makes the index 1 access fail.
                String bid = out.split("_")[0];
                String srids0 = out.split("_")[1];
                List<String> rangeIds = new ArrayList<String>();
                for (int i = 0; i < srids0.split(",").length; i++) {
                    rangeIds.add(srids0.split(",")[i]);
                }
                Utils2.logError("LocationServer", "bid == " + bid);
                Utils2.log("bid == " + bid);
                // A fresh copy is used, so boostByThreshold and removeApsNotInFloor leave the
                // ranked list untouched.
                List<ApSignal> myNewList = new ArrayList<ApSignal>(measurementCollection);
                Utils2.boostByThreshold(myNewList);

                removeApsNotInFloor(myNewList, rangeIds, dbBasePath);
                if (myNewList.isEmpty()) {
                    Utils2.logError("LocationServer", "The measurement wasn't found in the floor " + bid);
                    Utils2.log("The measurement wasn't found in the floor " + bid);
                    return null;
                }
                LocationResult prvo = computeFloorPosition(myNewList, bid, rangeIds, dbBasePath);
                if (prvo == null) {
                    Utils2.logError("LocationServer", "null position report");
                    Utils2.log("null position report");
                    return null;
                }
                // The venue id is looked up with the same status-plus-building key that the
                // averager compares.
                prvo.setVenueId(settings.getRangeIdByKey(prvo.getStatus() + prvo.getBuildingId()));
                prvo.setName(aMeasurementReport.getMtid());
                prvo.setFloor(aMeasurementReport.getSequenceId());
                prvo.setNote(Utils2.currentTimestamp());
                // The averager returns null to hold back a building or floor change; only an
                // accepted result is speed-filtered and returned.
                LocationResult pr = connectAreaAverager.addPosition(prvo);
                if (pr != null) {
                    // Only the smoothed coordinates and floor are copied; the name is then
                    // replaced by the building name of the range found by the result's status.
                    prvo.setPosX(pr.getPosX());
                    prvo.setPosY(pr.getPosY());
                    prvo.setFloorId(pr.getFloorId());
                    prvo.setName(settings.findRangeById(pr.getStatus()).getBuildingName());
                    connectAreaAverager.setLastPosition(prvo);
                    SpeedFilter positionCache = this.cacheManager.getPositionCache(mtid);
                    positionCache.filter(prvo, System.currentTimeMillis());
                    result = Utils2.adjustToNearestAp(prvo, settings.getMemoryCache());
                    return result;

                } else {
                    Utils2.logError("LocationServer", "pr null");
                    Utils2.log("pr null");
                    return null;
                }
            } else {
                Utils2.logError("LocationServer", "Building null, return");
                Utils2.log("Building null, return");
            }
        } else {
            Utils2.logError("LocationServer", "empty measurement, return");
            Utils2.log("empty measurement, return");
        }
        return result;
    }

    public final double getRate() {
        return this.rate;
    }

    /**
     * Removes in place the APs whose MAC is not among the settings' AP names and returns kept over
     * scanned; for example, 6 of 8 kept gives 0.75, and an empty scan gives 0.
     */
    private double filterAps(List<ApSignal> measurements) {
        List<String> myAps = settings.getApNames();
        Utils2.log("aps:" + myAps.toString());
        int startCount = measurements.size();
        for (Iterator iterator = measurements.iterator(); iterator.hasNext(); ) {
            ApSignal ap = (ApSignal) iterator.next();
            if (!myAps.contains(ap.getApmac())) {
                Utils2.log(ap.getApmac() + "," + (int) ap.getRssi() + "\t removed");
                iterator.remove();
            }
        }
        Utils2.log("before:" + startCount + ",after:" + measurements.size());
        return startCount == 0 ? 0d : (double) measurements.size() / startCount;
    }

    /**
     * Hook for subclasses; the default ignores its arguments and returns computeBasePosition().
     */
    public LocationResult computeFloorPosition(List<ApSignal> resCalc, String Buildingsuspect, List ranges, String dbBasePath) {
        return computeBasePosition();
    }

    /**
     * Removes in place every AP with no fingerprint for the given ranges under dbBasePath; a null
     * or empty lookup counts as none.
     */
    private void removeApsNotInFloor(List resCalc, List ranges, String dbBasePath) {
        Utils2.log("removeAP deal dataPackPath:" + dbBasePath);

        for (Iterator iterator = resCalc.iterator(); iterator.hasNext(); ) {
            ApSignal ap = (ApSignal) iterator.next();
            String bssid = ap.getApmac();
            List fpl = settings.findFingerprintsByAp(bssid, ranges, dbBasePath);
            if ((fpl == null) || (fpl.size() == 0))
            {
                iterator.remove();
            }
        }
    }


}
