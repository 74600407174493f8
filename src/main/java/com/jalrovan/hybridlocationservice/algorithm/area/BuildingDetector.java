/*
 * Picks the area (ClusterSet) that best fits a scan. Up to Config.topKCount of the first APs in
 * the sorted scan each add their rank to every range group that holds their MAC, and the group
 * with the highest total is returned.
 */
package com.jalrovan.hybridlocationservice.algorithm.area;

import android.util.Log;

import com.jalrovan.hybridlocationservice.data.ApSignal;
import com.jalrovan.hybridlocationservice.data.ClusterSet;
import com.jalrovan.hybridlocationservice.cache.BaseCache;
import com.jalrovan.hybridlocationservice.loader.Config;
import com.jalrovan.hybridlocationservice.loader.Utils2;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BuildingDetector {

    private final BaseCache store;

    public BuildingDetector(BaseCache store) {
        this.store = store;
    }

    /**
     * Sorts the caller's list and writes ranks onto it in place. When the list is empty, or no
     * considered AP is known to any group, the map stays empty and the method returns null.
     */
    public final ClusterSet detectBuilding(List aps) {
        Collections.sort(aps);
        Utils2.assignRanksDescending(aps);
        Utils2.log("Getting building...");
        Utils2.log("aps num:" + aps.size());
        Log.i("Building", "aps num:" + aps.size());
        List works = this.store.getRangeGroups();
        Log.i("Building", "works num:" + works.size());
        Utils2.log("works num:" + works.size());
        Map<ClusterSet, Integer> areaMatches = new HashMap<ClusterSet, Integer>();
        int i = 0;
        int num = Config.topKCount;
        // Caps the loop at the list size, so a topKCount larger than the scan uses every AP.
        if (num >= aps.size()) {
            num = aps.size();
        }
        // sum the ranks of the strongest APs known to each area
        for (i = 0; i < num; i++) {
            ApSignal ap = (ApSignal) aps.get(i);
            for (int m = 0; m < works.size(); m++) {
                ClusterSet zone = (ClusterSet) works.get(m);
                if (zone.findCluster(ap.getApmac()) != null) {
                    Integer score = (Integer) areaMatches.get(zone);
                    if (score == null) {
                        score = Integer.valueOf(0);
                    }
                    areaMatches.put(zone, Integer.valueOf(score.intValue() + ap.getOrder()));
                }
            }
        }
        int maxScore = Integer.MIN_VALUE;
        ClusterSet res = null;
        // Ties go to whichever area the HashMap yields first, since only a strictly larger total
        // replaces the current best.
        for (Map.Entry<ClusterSet, Integer> entry : areaMatches.entrySet()) {
            ClusterSet z = (ClusterSet) entry.getKey();
            int val = ((Integer) entry.getValue()).intValue();
            Log.i("Building", "num:" + val);
            if (val > maxScore) {
                maxScore = val;
                res = z;
            }
        }

        return res;
    }
}
