/*
 * Extends the base cache with fingerprints loaded on demand per area, a list of floor AP
 * signatures per area, and an area adjacency map. The constructor runs loadData, which fills the
 * base tables, groupMap and connections. findFingerprints and findFingerprintsByAp fetch an area's
 * fingerprints through JsonLoader the first time that area is requested. They store the result in
 * fingerprintCache under the write lock, then filter it by reference AP or by observed AP, and
 * filterFingerprints narrows findFingerprints further. locate reads fingerprintCache and returns
 * the area of the fingerprint nearest a position.
 */
package com.jalrovan.hybridlocationservice.cache;

import com.jalrovan.hybridlocationservice.model.AreaPair;
import com.jalrovan.hybridlocationservice.loader.Config;
import com.jalrovan.hybridlocationservice.loader.JsonLoader;
import com.jalrovan.hybridlocationservice.loader.Utils2;
import com.jalrovan.hybridlocationservice.model2.LocationResult;
import com.jalrovan.hybridlocationservice.data.ApSignal;
import com.jalrovan.hybridlocationservice.data.ClusterAp;
import com.jalrovan.hybridlocationservice.data.FingerprintRecord;
import com.jalrovan.hybridlocationservice.data.LocationFingerprint;
import com.jalrovan.hybridlocationservice.data.ZoneInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONArray;

public final class FingerprintCache extends BaseCache implements Runnable {

  /**
   * Maps an area id to a list of ZoneInfo, one per floor, built in loadData.
   */
  private  Map groupMap;

  /**
   * Guards the check-then-load of fingerprintCache so that two callers cannot both load and store
   * the same area.
   */
  private final ReadWriteLock lock = new ReentrantReadWriteLock();

  /**
   * Maps an area id to the LocationFingerprints loaded for it; this class only ever adds entries.
   */
  private final  Map fingerprintCache = new HashMap();

  /**
   * Maps an area id to the ids of the areas paired with it; each pair is stored in one direction
   * only.
   */
  private final HashMap<String, List<String>> connections = new HashMap<>();

  private volatile boolean ready = false;

  public FingerprintCache(Map map) {
    super();
    // Runs after the field initializers, so connections and fingerprintCache already exist when
    // loadData writes to them.
    loadData(map);
  }

  /**
   * Builds fingerprints from consecutive records, grouped by area id
   */
  private static Map loadFingerprints(String bigTable, String areaId) {
    // Each fingerprint's rows must arrive together. A run of rows that share a fingerprint id,
    // building and floor becomes one fingerprint with one signal per row, and its position and
    // reference fields come from the run's last row. Example: rows (F1,b1,f1,A), (F1,b1,f1,B),
    // (F2,b1,f1,A) and (F3,b2,f1,C) yield F1 with A and B, F2 with A, and F3 with C. The result is
    // keyed by each row's range id, not by the areaId argument.
    Map<String, List<LocationFingerprint>> map = new HashMap<>();
    List<FingerprintRecord> wrapperList = JsonLoader.loadFingerprints(bigTable, areaId);
    int size = wrapperList.size();
    // No rows gives an empty map, which callers treat as an area with no fingerprints.
    if (size != 0) {
      List<ApSignal> signalList = new ArrayList<>();
      String tempfId = "";
      int tempBuid = 0;
      String tempFloor = "";
      double tempHigh = 0;
      double tempLatitude = 0;
      double tempLong = 0;
      float tempX = 0;
      float tempY = 0;
      float tempZ = 0;
      byte refRSSI = 0;
      String refMac = "";
      String areaId2 = "";

      String tempFId = "";
      String tempBU = "";
      String tempFLOOR = "";

      for (FingerprintRecord fingerPrintWrapper : wrapperList) {

        String fId = fingerPrintWrapper.getFingerprintId();
        String buildingid = String.valueOf(fingerPrintWrapper.getBuildingId());
        String floor = fingerPrintWrapper.getFloorNo();

        // A change of building or floor always closes the current fingerprint, even when the
        // fingerprint id repeats.
        if (!tempBU.equalsIgnoreCase(buildingid)
                || !tempFLOOR.equalsIgnoreCase(floor)) {

          // True only on the first row, before any key has been remembered; it seeds the
          // accumulators without flushing anything.
          if ("".equalsIgnoreCase(tempFId) && "".equalsIgnoreCase(tempBU) && "".equalsIgnoreCase(tempFLOOR)) {

            signalList.clear();
            tempfId = fingerPrintWrapper.getFingerprintId();
            tempBuid = fingerPrintWrapper.getBuildingId();
            tempFloor = fingerPrintWrapper.getFloorNo();
            tempHigh = fingerPrintWrapper.getHigh();
            tempLatitude = fingerPrintWrapper.getLatitude();
            tempLong = fingerPrintWrapper.getLongitude();
            tempX = fingerPrintWrapper.getXAxle();
            tempY = fingerPrintWrapper.getYAxle();
            tempZ = fingerPrintWrapper.getZAxle();
            refRSSI = fingerPrintWrapper.getRefRssi();
            refMac = fingerPrintWrapper.getRefMac();
            areaId2 = fingerPrintWrapper.getRangeId();
            ApSignal apSignal = new ApSignal();
            apSignal.setApmac(fingerPrintWrapper.getApmac());
            // The cast keeps only the low 8 bits, so an RSSI outside -128..127 wraps; for example,
            // 200 becomes -56.
            apSignal.setRssi((byte) fingerPrintWrapper.getRssi());
            signalList.add(apSignal);

            tempFId = fId;
            tempBU = buildingid;
            tempFLOOR = floor;

            continue;
          }

          // Flushes the finished fingerprint from the accumulated fields and signals before the
          // current row starts a new one.
          LocationFingerprint locationFingerprint = new LocationFingerprint();
          locationFingerprint.setFingerprintId(tempfId);
          locationFingerprint.setHigh(tempHigh);
          locationFingerprint.setLatitude(tempLatitude);
          locationFingerprint.setLongitude(tempLong);
          locationFingerprint.setXAxle(tempX);
          locationFingerprint.setYAxle(tempY);
          locationFingerprint.setZAxle(tempZ);
          locationFingerprint.setRefMac(refMac);
          locationFingerprint.setRefRssi(refRSSI);
          locationFingerprint.setBuildingId(tempBuid);
          locationFingerprint.setFloorNo(tempFloor);
          locationFingerprint.setAreaId(areaId2);
          locationFingerprint.setSignals(new ArrayList());

          for (ApSignal apSignal : signalList) {
            ApSignal tempApSignal = new ApSignal();
            String tempMac = apSignal.getApmac();
            byte rssi = apSignal.getRssi();
            tempApSignal.setApmac(tempMac);
            tempApSignal.setRssi(rssi);
            locationFingerprint.putSignal(tempMac, tempApSignal);
          }
          // The fingerprint is filed under its own range id.
          if (map.containsKey(areaId2)) {
            map.get(areaId2).add(locationFingerprint);
          } else {
            List<LocationFingerprint> myList = new ArrayList<>();
            myList.add(locationFingerprint);
            map.put(areaId2, myList);
          }
          signalList.clear();

          tempfId = fingerPrintWrapper.getFingerprintId();
          tempBuid = fingerPrintWrapper.getBuildingId();
          tempFloor = fingerPrintWrapper.getFloorNo();
          tempHigh = fingerPrintWrapper.getHigh();
          tempLatitude = fingerPrintWrapper.getLatitude();
          tempLong = fingerPrintWrapper.getLongitude();
          tempX = fingerPrintWrapper.getXAxle();
          tempY = fingerPrintWrapper.getYAxle();
          tempZ = fingerPrintWrapper.getZAxle();
          refRSSI = fingerPrintWrapper.getRefRssi();
          refMac = fingerPrintWrapper.getRefMac();
          areaId2 = fingerPrintWrapper.getRangeId();
          ApSignal apSignal = new ApSignal();
          apSignal.setApmac(fingerPrintWrapper.getApmac());
          apSignal.setRssi((byte) fingerPrintWrapper.getRssi());
          signalList.add(apSignal);

          tempFId = fId;
          tempBU = buildingid;
          tempFLOOR = floor;

          continue;
        }

        // Same building, floor and fingerprint id (compared ignoring case): add this row's signal
        // and overwrite the metadata with this row's values.
        if (tempFId.equalsIgnoreCase(fId)) {
          tempfId = fingerPrintWrapper.getFingerprintId();
          tempBuid = fingerPrintWrapper.getBuildingId();
          tempFloor = fingerPrintWrapper.getFloorNo();
          tempHigh = fingerPrintWrapper.getHigh();
          tempLatitude = fingerPrintWrapper.getLatitude();
          tempLong = fingerPrintWrapper.getLongitude();
          tempX = fingerPrintWrapper.getXAxle();
          tempY = fingerPrintWrapper.getYAxle();
          tempZ = fingerPrintWrapper.getZAxle();
          refRSSI = fingerPrintWrapper.getRefRssi();
          refMac = fingerPrintWrapper.getRefMac();
          areaId2 = fingerPrintWrapper.getRangeId();
          ApSignal apSignal = new ApSignal();
          apSignal.setApmac(fingerPrintWrapper.getApmac());
          apSignal.setRssi((byte) fingerPrintWrapper.getRssi());
          signalList.add(apSignal);

          continue;
        }

        // The fingerprint id changed within the same building and floor, so flush the current
        // fingerprint and start a new one.
        LocationFingerprint locationFingerprint = new LocationFingerprint();
        locationFingerprint.setFingerprintId(tempfId);
        locationFingerprint.setHigh(tempHigh);
        locationFingerprint.setLatitude(tempLatitude);
        locationFingerprint.setLongitude(tempLong);
        locationFingerprint.setXAxle(tempX);
        locationFingerprint.setYAxle(tempY);
        locationFingerprint.setZAxle(tempZ);
        locationFingerprint.setRefMac(refMac);
        locationFingerprint.setRefRssi(refRSSI);
        locationFingerprint.setBuildingId(tempBuid);
        locationFingerprint.setFloorNo(tempFloor);
        locationFingerprint.setAreaId(areaId2);
        locationFingerprint.setSignals(new ArrayList());

        for (ApSignal item : signalList) {
          ApSignal tempApSignal = new ApSignal();
          String tempMac = item.getApmac();
          byte rssi = item.getRssi();
          tempApSignal.setApmac(tempMac);
          tempApSignal.setRssi(rssi);
          locationFingerprint.putSignal(tempMac, tempApSignal);
        }
        if (map.containsKey(areaId2)) {
          map.get(areaId2).add(locationFingerprint);
        } else {
          List<LocationFingerprint> myList = new ArrayList<>();
          myList.add(locationFingerprint);
          map.put(areaId2, myList);
        }
        signalList.clear();

        tempfId = fingerPrintWrapper.getFingerprintId();
        tempBuid = fingerPrintWrapper.getBuildingId();
        tempFloor = fingerPrintWrapper.getFloorNo();
        tempHigh = fingerPrintWrapper.getHigh();
        tempLatitude = fingerPrintWrapper.getLatitude();
        tempLong = fingerPrintWrapper.getLongitude();
        tempX = fingerPrintWrapper.getXAxle();
        tempY = fingerPrintWrapper.getYAxle();
        tempZ = fingerPrintWrapper.getZAxle();
        refRSSI = fingerPrintWrapper.getRefRssi();
        refMac = fingerPrintWrapper.getRefMac();
        areaId2 = fingerPrintWrapper.getRangeId();
        ApSignal apSignal = new ApSignal();
        apSignal.setApmac(fingerPrintWrapper.getApmac());
        apSignal.setRssi((byte) fingerPrintWrapper.getRssi());
        signalList.add(apSignal);

        tempFId = fId;
        tempBU = buildingid;
        tempFLOOR = floor;

      }

      // The loop flushes only when a key changes, so the final run is flushed here.
      LocationFingerprint locationFingerprint = new LocationFingerprint();
      locationFingerprint.setFingerprintId(tempfId);
      locationFingerprint.setHigh(tempHigh);
      locationFingerprint.setLatitude(tempLatitude);
      locationFingerprint.setLongitude(tempLong);
      locationFingerprint.setXAxle(tempX);
      locationFingerprint.setYAxle(tempY);
      locationFingerprint.setZAxle(tempZ);
      locationFingerprint.setRefMac(refMac);
      locationFingerprint.setRefRssi(refRSSI);
      locationFingerprint.setBuildingId(tempBuid);
      locationFingerprint.setFloorNo(tempFloor);
      locationFingerprint.setAreaId(areaId2);
      locationFingerprint.setSignals(new ArrayList());

      for (ApSignal item : signalList) {
        ApSignal tempApSignal = new ApSignal();
        String tempMac = item.getApmac();
        byte rssi = item.getRssi();
        tempApSignal.setApmac(tempMac);
        tempApSignal.setRssi(rssi);
        locationFingerprint.putSignal(tempMac, tempApSignal);
      }
      if (map.containsKey(areaId2)) {
        map.get(areaId2).add(locationFingerprint);
      } else {
        List<LocationFingerprint> myList = new ArrayList<>();
        myList.add(locationFingerprint);
        map.put(areaId2, myList);
      }
      signalList.clear();
    }
    return map;
  }

  /**
   * Appends to the map rather than replacing it, so a repeated call adds duplicate neighbours to
   * the existing lists.
   */
  private void loadConnections(JSONArray outArray) {

    Utils2.logError("DBCacheH", "get connection");
    List<AreaPair> prangeInfos = JsonLoader.parseAreaPairs(outArray);

    for ( AreaPair a : prangeInfos) {

      String aId = a.getAreaId1();
      String bId = a.getAreaId2();

      if (this.connections.containsKey(aId)) {
        this.connections.get(aId).add(bId);
      } else {
        List<String> myList = new ArrayList<>();
        myList.add(bId);
        this.connections.put(aId, myList);
      }
    }
  }

  @Override
  public final String locate(LocationResult locationResult) {
    // fingerprintCache is filled under area ids by findFingerprints, but here it is looked up by
    // the result's floor id, so a list is found only when that id was also loaded as an area.
    List<LocationFingerprint> refFPs = (List) fingerprintCache.get(locationResult.getFloorId());

    if (refFPs == null || refFPs.size() == 0) {
      // When nothing is cached, returns the status, the building id and the literal 100
      // concatenated; for example, status 7 and building id B2 give "7B2100".
      return String.valueOf(locationResult.getStatus() + locationResult.getBuildingId() + "100");
    }

    double tempX = locationResult.getPosX();
    double tempY = locationResult.getPosY();

    int status = locationResult.getStatus();
    String floorNo = locationResult.getBuildingId();

    double lastDistance = Double.MAX_VALUE;
    double nowDistance;

    String areaId = "";

    // area of the nearest fingerprint on the same building and floor
    for (LocationFingerprint wrapper : refFPs) {
      int buildingId = wrapper.getBuildingId();
      String tempFloor = wrapper.getFloorNo();

      // status is compared with the fingerprint's building id, and the result's building id string
      // with the fingerprint's floor number.
      if (status == buildingId && tempFloor.equals(floorNo) ) {

        double tempXAxle = wrapper.getXAxle();
        double tempYAxle = wrapper.getYAxle();

        nowDistance = Math.sqrt( Math.pow(tempXAxle-tempX, 2) + Math.pow(tempYAxle-tempY, 2) );

        String tempAreaId = wrapper.getAreaId();

        // Strict comparison keeps the first of equally near fingerprints. Example: from (1,1), a
        // fingerprint at (4,5) is 5 away and one at (2,1) is 1 away, so the second one's area
        // wins. If no fingerprint passes the filter, areaId keeps its initial value.
        if (nowDistance < lastDistance) {
          areaId = tempAreaId;
          lastDistance = nowDistance;
        }
      }
    }

    return areaId;
  }

  @Override
  public final List findFingerprints( String refMac,  List<String> preRangeIds,  String bigTable) {

    List<LocationFingerprint> refFPs = new ArrayList<>();

    for (String areaId : preRangeIds) {

      List<LocationFingerprint> tempfprvlist;
      // The write lock is held across the containment check, the load and the store, so a miss
      // loads the area once. The continue inside the try still releases the lock through finally.
      lock.writeLock().lock();
      try {
      if (!(fingerprintCache).containsKey(areaId)) {

        Map map = loadFingerprints(bigTable,  areaId);

        // An area with no rows is not cached, so every later request for it queries JsonLoader
        // again.
        if (map.size() == 0) // no fingerprints for this area
          continue;

        // Only the list under the requested area id is stored; rows with other range ids in the
        // loaded map are dropped.
        Utils2.logError("DBCacheH", "Get FP by max AP. " + areaId + " not exists in the memory,add it");
        Utils2.log("Get FP by max AP. " + areaId + " not exists in the memory,add it");

        (this.fingerprintCache).put(areaId,  map.get(areaId));
      }

      tempfprvlist = (List<LocationFingerprint>) (this.fingerprintCache).get(areaId);
      } finally {
        lock.writeLock().unlock();
      }

      // Filtering runs outside the lock, over the cached list. A fingerprint matches when its
      // reference MAC equals refMac ignoring case, or contains refMac case-sensitively; for
      // example, refMac ab:cd matches AB:CD and x,ab:cd.
      for (LocationFingerprint wrapper : tempfprvlist) {
        if (wrapper.getRefMac().equalsIgnoreCase(refMac) || wrapper.getRefMac().contains(refMac)) {
          refFPs.add(wrapper);
        }
      }
    }

    return refFPs;
  }

  @Override
  public final Map getMemoryCache() {
    // Returns the live map, not a copy.
    return fingerprintCache;
  }



  @Override
  public final void loadData(Map map) {

    super.loadData(map);

    this.ready = false;

    // Builds groupMap: AP rows are grouped by floor number, and each floor becomes one ZoneInfo.
    List<ClusterAp> temps = JsonLoader.parseClusterAps((JSONArray) map.get(Config.areaClusterTable));

    Map<String, List<ClusterAp>> temp = new HashMap<>();
    Map<String, List<ZoneInfo>> temp2 = new HashMap<>();

    for (ClusterAp a : temps) {

      String floorNo = a.getFloorNo();

      if (temp.containsKey(floorNo)) {
        temp.get(floorNo).add(a);
      } else {
        List<ClusterAp> myList = new ArrayList<>();
        myList.add(a);
        temp.put(floorNo, myList);
      }
    }

    for (Map.Entry<String, List<ClusterAp>> entry : temp.entrySet()) {
      List<ClusterAp> list = entry.getValue();

      ZoneInfo zoneInfo = new ZoneInfo();

      // The area id and building name come from the floor's first row, so a floor whose rows span
      // several areas is filed under that first row's area only.
      ClusterAp clusterAp = list.get(0);
      zoneInfo.setAreaId(clusterAp.getAreaId());
      zoneInfo.setFloorNo(clusterAp.getFloorNo());
      zoneInfo.setBuildingName(clusterAp.getAreaId());

      List<ApSignal> myNewList = new ArrayList<>();

      for ( ClusterAp ap : list) {
        ApSignal apSignal = new ApSignal();
        apSignal.setApmac(ap.getApmac());
        // Uses the same byte cast as loadFingerprints, so values outside -128..127 wrap.
        apSignal.setRssi((byte) ap.getRssi());
        myNewList.add(apSignal);
      }
      zoneInfo.setAreas(myNewList);

      // ZoneInfos are listed under their area id; an area spanning several floors gets one
      // ZoneInfo per floor, in HashMap iteration order.
      if (temp2.containsKey(clusterAp.getAreaId())) {
        temp2.get(clusterAp.getAreaId()).add(zoneInfo);
      } else {
        List<ZoneInfo> myList = new ArrayList<>();
        myList.add(zoneInfo);
        temp2.put(clusterAp.getAreaId(), myList);
      }
    }

    this.groupMap = temp2;

    // load connections
    JSONArray outArray = (JSONArray) map.get(Config.connectionKey);
    loadConnections(outArray);

    Utils2.logError("DBCacheH", "Location server is ready");
  }

  @Override
  public final List filterFingerprints( String refMac,  List<String> preRangeIds,  String bigTable) {

    List<LocationFingerprint> refFPs = new ArrayList<>();

    // Reuses the lazy loading and reference-MAC filter of findFingerprints, then keeps only the
    // fingerprints whose own area id is one of the requested ids, compared with equals.
    List<LocationFingerprint> temp = findFingerprints(refMac, preRangeIds, bigTable);

    if (temp != null && temp.size() != 0) {
      for (LocationFingerprint wrapper : temp) {
        if (preRangeIds.contains(wrapper.getAreaId())) {
          refFPs.add(wrapper);
        }
      }
    }

    return refFPs;
  }

  @Override
  public final Map getGroupMap() {
    return this.groupMap;
  }

  @Override
  public final HashMap getConnectionMap() {
    // Returns the live adjacency map.
    return this.connections;
  }

  @Override
  public final List findFingerprintsByAp(String maxApMac, List<String> preRangeIds, String bigTable) {

    List<LocationFingerprint> refFPs = new ArrayList<>();

    for (String areaId : preRangeIds) {

      List<LocationFingerprint> tempfprvlist;
      lock.writeLock().lock();
      try {
      // Uses the same lazy load as findFingerprints, under the same write lock.
      if (!(fingerprintCache).containsKey(areaId)) {
        Utils2.logError("DBCacheH", "Start loading data");
        Map map = loadFingerprints(bigTable, areaId);
        if (map.size() == 0) // no fingerprints for this area
          continue;

        Utils2.logError("DBCacheH", "Get FP. " + areaId + " not exists in mem, add it");
        Utils2.log("Get FP. " + areaId + " not exists in mem, add it");
        (this.fingerprintCache).put(areaId, map.get(areaId));
      }

      tempfprvlist = (List<LocationFingerprint>) (this.fingerprintCache).get(areaId);
      } finally {
        lock.writeLock().unlock();
      }

      for ( LocationFingerprint wrapper : tempfprvlist) {
        boolean isExist = false;

        // Keeps a fingerprint if any of its signals has maxApMac, ignoring case; the scan stops at
        // the first match.
        for (ApSignal apSignal : (List<ApSignal>) wrapper.getSignals()) {

          if (apSignal.getApmac().equalsIgnoreCase(maxApMac)) {
            isExist = true;
            break;
          }
        }
        if (isExist)
          refFPs.add(wrapper);
      }
    }
    return refFPs;
  }


}
