/*
 * Holds the site tables that location lookups consult. loadData takes a map of JSON arrays keyed
 * by Config table names and turns them into range signals, cluster sets, floor records, building
 * records and lower-cased AP names. The lookup methods then scan these lists linearly. The fields
 * stay null until loadData runs, so lookups must come after it. The methods that return null here,
 * such as locate and findFingerprints, are overridden by FingerprintCache, which calls loadData
 * from its constructor.
 */
package com.jalrovan.hybridlocationservice.cache;

import com.jalrovan.hybridlocationservice.loader.Config;
import com.jalrovan.hybridlocationservice.loader.JsonLoader;
import com.jalrovan.hybridlocationservice.loader.Utils2;
import com.jalrovan.hybridlocationservice.model2.LocationResult;
import com.jalrovan.hybridlocationservice.data.ApLocation;
import com.jalrovan.hybridlocationservice.data.ApSignal;
import com.jalrovan.hybridlocationservice.data.BuildingFloor;
import com.jalrovan.hybridlocationservice.data.BuildingInfo;
import com.jalrovan.hybridlocationservice.data.ClusterSet;
import com.jalrovan.hybridlocationservice.data.RangeSignal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class BaseCache implements Runnable {

  /**
   * Per-range RSSI reference rows for each AP, searched by selectPrerangeIds.
   */
  private List<RangeSignal> prerangeEntries = new ArrayList<>();

  /**
   * One ClusterSet per distinct cluster id, in the order the ids first appear in the input.
   */
  protected List<ClusterSet> rangeGroups;

  protected List<BuildingFloor> rangeInfos;

  protected List<BuildingInfo> zones;

  protected List apNames;

  /**
   * Matches ids by their string forms, ignoring case, and returns the first hit, or null when
   * nothing matches.
   */
  public final BuildingInfo findRangeById(int zoneId) {
    BuildingInfo buildingInfo ;
    BuildingInfo target = null;

    for (Iterator<BuildingInfo> iterator = this.zones.iterator(); iterator.hasNext();) {
      buildingInfo = iterator.next();
      if (String.valueOf(zoneId).equalsIgnoreCase(String.valueOf(buildingInfo.getBuildingId()))) {
        target = buildingInfo;
        break;
      }
    }
    return target;
  }

  public String locate(LocationResult locationResult) {
    return null;
  }

  public final String getRangeIdByKey(String rangeId) {
    String result = null;
    for (BuildingFloor buildingFloor : rangeInfos) {
      // The key is the building id and floor number joined with no separator, so building 12 floor
      // 3 gives "123", and so does building 1 floor 23. The first floor record in list order whose
      // key matches wins. The result joins the building name and floor number with an underscore.
      String tempid = buildingFloor.getBuildingId() + buildingFloor.getFloorNo();
      if (tempid.equals(rangeId)) {
        result = buildingFloor.getBuildingName() + "_" + buildingFloor.getFloorNo();
        break;
      }
    }
    return result;
  }

  /**
   * Returns up to preCount range ids whose stored RSSI for this AP is within 10 of the measured
   * value. It also appends the single closest range if that range was not already chosen, so the
   * result can hold preCount + 1 ids.
   */
  public final List selectPrerangeIds(ApSignal apSignal, int preCount) {
    List<String> list;
    list = new ArrayList<>();

    List<RangeSignal> myList = new ArrayList<>();

    for (RangeSignal range : prerangeEntries) {
      if (range.getApmac().equalsIgnoreCase(apSignal.getApmac())){
        myList.add(range);
      }
    }
    Collections.sort(myList);

    for (int l = 0; l < myList.size(); l++) {
      Utils2.logError("DBCache", "max ap = "+ apSignal.getApmac()+" prerangids : " + myList.get(l).getRangeId() + " "
              + myList.get(l).getApmac() + " " + (int) myList.get(l).getRssi() );
      Utils2.log("max ap = "+ apSignal.getApmac()+" prerangids : " + myList.get(l).getRangeId() + " "
              + myList.get(l).getApmac() + " " + (int) myList.get(l).getRssi() );
    }

    int count;
    // count is preCount when any entry matches the AP and 0 otherwise; with no matches the loop
    // below does nothing either.
    if (myList.size() > 0)
      count = preCount;
    else
      count = myList.size();

    // A difference of 999 or more is never recorded as the closest.
    double minDis =999D;
    String tempRangeid = "";
    for (int j=0;j<myList.size();j++) {
      double newdis = Math.abs( myList.get(j).getRssi() - apSignal.getRssi());
      if (newdis < minDis) {
        minDis = newdis;
        tempRangeid = myList.get(j).getRangeId();
      }
      if(newdis > 10) {
        Utils2.logError("DBCache","max ap = " + apSignal.getApmac() + " "+ (int) apSignal.getRssi()+" prerangid =" + myList.get(j).getRangeId() + " "
                + myList.get(j).getApmac() + " " + (int) myList.get(j).getRssi() + " Abs larger than AVGDISABS 10 ,check failed" );
        Utils2.log("max ap = " + apSignal.getApmac() + " "+ (int) apSignal.getRssi() +" prerangid ="  + myList.get(j).getRangeId() + " "
                + myList.get(j).getApmac() + " " + (int) myList.get(j).getRssi()+ " Abs larger than AVGDISABS 10 ,check failed");
      } else {
        // Example: measured RSSI -60, entries -55, -72 and -61 in that order, preCount 1. -55
        // (difference 5) is added and -72 (difference 12) is rejected. -61 (difference 1) is
        // skipped because the list is full, then appended below as the closest, giving two ids.
        // Duplicate range ids are not filtered here.
        if (list.size() < count) list.add(myList.get(j).getRangeId());
      }
    }

    // tempRangeid keeps its initial value when no entry matched, and this check then adds nothing.
    if(!list.contains(tempRangeid) && !"".equalsIgnoreCase(tempRangeid)) {
      Utils2.logError("DBCache","add min rssi distance rangeid :"+tempRangeid);
      Utils2.log("add min rssi distance rangeid :"+tempRangeid);
      list.add(tempRangeid);
    }

    Utils2.logError("DBCache","final prerangids : "+list.toString());
    Utils2.log("final prerangids : "+list.toString());

    return list;
  }

  public List findFingerprints( String str1, List<String> list, String bigTable) {
    return null;
  }

  public Map getMemoryCache() {
    return null;
  }

  @Override
  public void run() {


  }

  protected void loadData(Map map) {

    this.prerangeEntries = JsonLoader.parseRangeSignals((JSONArray) map.get(Config.allApTable));

    List<ApLocation> prangeInfos = JsonLoader.parseApLocations((JSONArray) map.get(Config.buildingWorksTable));
    Map<Integer, List<ApLocation>> temp = new HashMap<>();

    List<Integer> clusterIds = new ArrayList<>();

    List<ClusterSet> rangeGroups = new ArrayList<>();

    // Groups AP locations by cluster id; clusterIds preserves first-seen order, which the HashMap
    // does not.
    for (ApLocation a : prangeInfos) {
      if (!clusterIds.contains(a.getClusterId()))
        clusterIds.add(a.getClusterId());
      if (temp.containsKey(a.getClusterId())) {
        temp.get(a.getClusterId()).add(a);
      } else {
        List<ApLocation> myList = new ArrayList<>();
        myList.add(a);
        temp.put(a.getClusterId(), myList);
      }
    }

    for (int clusterId : clusterIds) {
      ClusterSet clusterSet = new ClusterSet();
      clusterSet.setClusterId(clusterId);
      clusterSet.setClusters(temp.get(clusterId));
      rangeGroups.add(clusterSet);
    }
    this.rangeGroups = rangeGroups;


    this.rangeInfos = JsonLoader.parseFloorInfos((JSONArray) map.get(Config.buildingInfoTable));
    this.zones = JsonLoader.parseBuildingInfos((JSONArray) map.get(Config.buildingExpTable));

    // An entry that fails to read as a string is logged and skipped. A missing array makes the
    // length() call throw a NullPointerException.
    JSONArray apMacArray = (JSONArray) map.get(Config.apMacKey);
    this.apNames = new ArrayList<>();
    for (int j = 0; j < apMacArray.length(); j++) {
      try {
        this.apNames.add(apMacArray.getString(j).toLowerCase());
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    Utils2.logError("DBCache", "Done loading cache");
  }

  public List filterFingerprints( String str1, List<String> list, String bigTable) {
    return null;
  }

  public Map getGroupMap() {
    return null;
  }

  public HashMap getConnectionMap() {
    return null;
  }

  public List findFingerprintsByAp( String str1, List<String> list, String bigTable) {
    return null;
  }

  public final List getApNames() {
    // Returns the live list, so changes made by callers affect the cache.
    return this.apNames;
  }

  public final List getRangeGroups() {
    return this.rangeGroups;
  }
}
