/*
 * Picks one area from scored fingerprints and reduces it to a single point. estimate sorts the
 * entries by descending score with ValueComparator and keeps the first topCount. It groups those
 * entries by area id and passes the strictly largest group to mergeGroup. A tie for largest, or an
 * empty input map, yields null.
 */
package com.jalrovan.hybridlocationservice.algorithm.area;

import com.jalrovan.hybridlocationservice.loader.Config;
import com.jalrovan.hybridlocationservice.loader.Utils2;
import com.jalrovan.hybridlocationservice.data.LocationFingerprint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AreaEstimator {

  /**
   * Upper bound on how many top-scored entries estimate keeps, read from Config.weightMode when
   * the estimator is constructed.
   */
  private final int topCount = Config.weightMode;

  /**
   * Merges a group of fingerprints into one with the average x and y
   */
  private static LocationFingerprint mergeGroup( List<LocationFingerprint> list) {
    float xSum = 0;
    float ySum = 0;
    // z is not averaged: it ends up holding the value of the last member the loop visits.
    float z = 0;

    LocationFingerprint data = new LocationFingerprint();

    // Area, building and floor come from the first member, so the list must be non-empty;
    // groupByArea only ever creates groups that hold at least one fingerprint.
    LocationFingerprint temp = list.get(0);
    data.setAreaId(temp.getAreaId());
    data.setBuildingId(temp.getBuildingId());
    data.setFloorNo(temp.getFloorNo());

    for ( LocationFingerprint a : list) {
      xSum += a.getXAxle();
      ySum += a.getYAxle();
      z = a.getZAxle();
    }

    // Example: x values 2, 4 and 9 sum to 15, and dividing by 3 gives 5.0.
    float tempX = 1.0f * xSum / list.size();
    float tempY = 1.0f * ySum / list.size();

    data.setXAxle(tempX);
    data.setYAxle(tempY);
    data.setZAxle(z);

    return data;
  }

  /**
   * Returns the largest group, or null if more than one group has the largest size
   */
  private static List<LocationFingerprint> findLargestGroup(HashMap<String, List<LocationFingerprint>> hashMap) {

    int maxV = Integer.MIN_VALUE;
    List<LocationFingerprint> list = null;
    for (Map.Entry<String, List<LocationFingerprint>> entry : hashMap.entrySet()) {
      // Strict comparison keeps the first group seen at the maximum size.
      if (maxV < entry.getValue().size()) {
        maxV = entry.getValue().size();
        list = entry.getValue();
      }
    }

    int i = 0;
    for (Map.Entry<String, List<LocationFingerprint>> entry : hashMap.entrySet()) {
      // Counts the groups that reach the maximum size. With sizes A=3, B=3 and C=1 the count is 2,
      // so null is returned. With no groups the count stays 0, so an empty map also gives null.
      if (maxV == entry.getValue().size()) i++;
    }

    Utils2.logError("ZArea", "========= i = "+i);
    Utils2.log("========= i = "+i);
    if(i==1)
      return list;
    else return null;
  }

  /**
   * Groups fingerprints by area id
   */
  private static HashMap<String, List<LocationFingerprint>> groupByArea(Map<LocationFingerprint, Double> map) {
    HashMap<String, List<LocationFingerprint>> hashMap = new HashMap<>();
    for (Map.Entry<LocationFingerprint, Double> entry : map.entrySet()) {
      LocationFingerprint a = entry.getKey();

      if (hashMap.containsKey(a.getAreaId())) {
        hashMap.get(a.getAreaId()).add(a);
      } else {
        List<LocationFingerprint> temp = new ArrayList<>();
        temp.add(a);
        hashMap.put(a.getAreaId(), temp);
      }
    }
    return hashMap;
  }
  public final LocationFingerprint estimate(Map<LocationFingerprint, Double> map) {

    Utils2.logError("ZArea", "MAP size = "+map.size());
    Utils2.log("MAP size = "+map.size());

    // Despite its name this is a HashMap, so the kept entries lose their sorted order; grouping
    // does not depend on that order.
    Map<LocationFingerprint, Double> sortedMap = new HashMap<>();
    List<Map.Entry<LocationFingerprint, Double>> list = new ArrayList<>(map.entrySet());
    Collections.sort(list, new ValueComparator());

    // Clamps to the number of entries; for example, a topCount of 5 with only 3 entries keeps all
    // 3.
    int topCount = this.topCount > list.size() ? list.size():this.topCount;

    for (int i = 0; i < topCount; i++) {
      Map.Entry<LocationFingerprint, Double> entry = list.get(i);
      sortedMap.put(entry.getKey(), entry.getValue());
    }

    HashMap<String, List<LocationFingerprint>> hashMap = groupByArea(sortedMap);
    List<LocationFingerprint> largestList = findLargestGroup(hashMap);

    return largestList == null ? null : mergeGroup(largestList);
  }
}
