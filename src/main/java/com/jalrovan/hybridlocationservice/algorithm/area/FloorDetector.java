/*
 * Chooses a floor and its ranges for a scan inside a known area. detectFloor drops weak APs,
 * anchors on the first AP after sorting, and limits candidate zones to two sets: the area's
 * sections, and the range ids the store returns for the anchor and its equal-RSSI peers. Each zone
 * that shares enough APs gets a score that combines Euclidean distance on anchor-relative RSS,
 * rank distance and match count; lower is better. The closest scores are grouped by floor, and the
 * floor with the most ranges is returned as "floor_range,range". Several helpers write ranks onto
 * the ApSignal objects they receive.
 */
package com.jalrovan.hybridlocationservice.algorithm.area;

import com.jalrovan.hybridlocationservice.data.ApSignal;
import com.jalrovan.hybridlocationservice.data.ClusterSet;
import com.jalrovan.hybridlocationservice.data.ZoneInfo;
import com.jalrovan.hybridlocationservice.cache.BaseCache;
import com.jalrovan.hybridlocationservice.loader.Config;
import com.jalrovan.hybridlocationservice.loader.Utils2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class FloorDetector {
    /**
     * calculate the match ratio of two AP lists
     */
    private static double computeMatchRatio(List<ApSignal> aps,
                                            List<ApSignal> others) {
        int count = 0;
        for (ApSignal tempAP1 : aps) {
            for (ApSignal tempAP2 : others) {
                if (tempAP1.getApmac().equalsIgnoreCase(
                        tempAP2.getApmac())) {
                    count++;
                    break;
                }
            }
        }
        return count * 1.0 / aps.size();
    }

    /**
     * Returns null for an empty scan, when no AP passes the RSS floor, when no zone qualifies, or
     * when two floors tie for the most close ranges. The three flags choose the score formula;
     * combinations not handled below, such as no flag or only countDifference, leave every score
     * at 0.
     */
    public static String detectFloor(BaseCache store, ClusterSet area,
                                     List aps, boolean euclideanDistance,
                                     boolean sequenceDistance,
                                     boolean countDifference) {
        String result = null;
        if (aps.size() == 0) {
            Utils2.logError("Floor", "No aps, return null");
            Utils2.log("getFloor: No aps, return null");
            return null;
        } else {
            // Drops the APs that Utils2.filterWildAps rejects against Config.rssiFloor; everything
            // after this uses aps2, not the caller's list.
            List aps2 = Utils2.filterWildAps(
                    aps, Config.rssiFloor);
            if (aps2.isEmpty()) {
                Utils2.log("getFloor: No aps above signal floor, return null");
                return null;
            }
            Collections.sort(aps2);
            ApSignal anchor = (ApSignal) aps2.get(0);
            Utils2.logError("Floor", " ============ " + anchor.toString());
            Utils2.log("getFloor ============ " + anchor.toString());
            Utils2.assignRanksAscending(aps2);
            // Offsets are anchor RSSI minus AP RSSI: anchor -40 and an AP at -55 give 15.
            List<ApSignal> relativedobserved = relativeToAnchor(
                    aps2, anchor);

            List tempzones = new ArrayList();
            Set<String> sectionsa = area.getSectionIds();

            // Zone lists are looked up by the area's cluster id concatenated with each section id;
            // missing keys are skipped.
            for (String tempsec : sectionsa) {
                String tempsecid = area.getClusterId() + tempsec;
                if (store.getGroupMap().get(tempsecid) != null) {
                    tempzones.addAll((Collection) store.getGroupMap().get(tempsecid));
                }
            }
            ZoneInfo target = null;
            double bestScore = Double.MAX_VALUE;
            List searcha = new ArrayList();
            searcha.add(anchor);

            // all APs as strong as the anchor
            for (int i = 1; i < aps2.size(); i++) {
                ApSignal temap = (ApSignal) aps2.get(i);
                if (temap.getRssi() == anchor.getRssi()) {
                    searcha.add(aps2.get(i));
                }
            }

            Map<String, Double> scores = new HashMap<String, Double>();
            List preranges = new ArrayList();
            for (Iterator localIterator = searcha.iterator(); localIterator
                    .hasNext(); ) {
                ApSignal cap = (ApSignal) localIterator.next();

                // Range ids from all equal-strength APs are merged without duplicates; a zone
                // whose range is not in this list is never scored.
                List<String> tempranges = store
                        .selectPrerangeIds(cap, 1);
                for (String tempran : tempranges) {
                    if (!preranges.contains(tempran)) {
                        preranges.add(tempran);
                    }
                }
            }
            for (Iterator localIterator2 = tempzones.iterator(); localIterator2
                    .hasNext(); ) {
                ZoneInfo temzone = (ZoneInfo) localIterator2.next();

                List orginalAps = temzone.getAreas();

                // Merges the zone's stored APs with the relative observation and re-expresses the
                // result relative to the anchor, so both sides of the Euclidean distance use the
                // same anchor AP.
                List APs = Utils2.mergeAps(relativedobserved,
                        orginalAps, Config.invalidRssi,
                        Config.enableFilter);

                List<ApSignal> relativedAPs = relativeToAnchor(
                        APs, anchor);
                String rangeid = temzone.getRangeId();
                boolean flag = false;
                if (preranges.contains(rangeid)) {
                    flag = true;
                }
                if (flag) {
                    double per = computeMatchRatio(aps2,
                            orginalAps);
                    // Example: with 5 filtered APs and 4 found in the zone the ratio is 0.8, which
                    // passes when FLOOR_MATCH_RATIO is at most 0.8.
                    if (per >= Config.FLOOR_MATCH_RATIO) {

                        double dis = euclideanDistance(relativedobserved,
                                relativedAPs);

                        // Zero or negative metrics are raised to 1 so products and divisions stay
                        // nonzero; countDifference goes negative when fewer than half the APs
                        // match.
                        if (dis <= 0) {
                            Utils2.log("distance equals 0,set 1");

                            dis = 1;
                        }
                        double seqdis = sequenceDistance(aps2,
                                orginalAps);

                        if (seqdis <= 0) {
                            Utils2.log("seqdis equals 0,set 1");

                            seqdis = 1;
                        }
                        double equalCount = countDifference(aps2,
                                orginalAps);

                        if (equalCount <= 0) {
                            Utils2.log("per equals 0,set 1");

                            equalCount = 1;
                        }

                        double tempscore = 0f;
                        // Example with all three flags set: dis 12, seqdis 2 and equalCount 4 give
                        // 12 * 2 / 4 = 6.
                        if (euclideanDistance && !sequenceDistance
                                && !countDifference) {
                            tempscore = dis;
                        } else if (!euclideanDistance && sequenceDistance
                                && !countDifference) {
                            tempscore = seqdis;
                        } else if (euclideanDistance && sequenceDistance
                                && !countDifference) {
                            tempscore = dis * seqdis;
                        } else if (euclideanDistance && sequenceDistance
                                && countDifference) {
                            tempscore = dis * seqdis / equalCount;
                        } else if (euclideanDistance && !sequenceDistance
                                && countDifference) {
                            tempscore = dis / equalCount;
                        }

                        // Keyed by floor number and range id joined with "_"; a later zone with
                        // the same key overwrites the earlier score.
                        scores.put(temzone.getFloorNo() + "_" + temzone.getRangeId(),
                                tempscore);

                        Utils2.logError("Floor", " rangeid = "
                                + temzone.getRangeId() + ",dis = " + dis
                                + ",seqdis = " + seqdis + ",per = "
                                + equalCount + " result = " + tempscore);

                        Utils2.log(" rangeid = "
                                + temzone.getRangeId() + ",dis = " + dis
                                + ",seqdis = " + seqdis + ",per = "
                                + equalCount + " result = "
                                + tempscore);

                        // target only records that some zone qualified; the returned value is
                        // built from the score map.
                        if (bestScore > tempscore) {
                            bestScore = tempscore;
                            target = temzone;
                        }
                    }
                }
            }
            if (target != null) {
                int topNum = Config.neighborCount;
                if (scores.size() < topNum) {
                    topNum = scores.size();
                }
                // take the lowest scores, as long as they stay close to the best one
                String toprange = "";
                double lastscore = 0.0;
                boolean f = true;
                // Each round removes the current lowest score, so the rounds visit scores in
                // ascending order. The first round sets lastscore, and each later range is kept
                // only if it lies within RANGE_SCORE_TOLERANCE of it. Example: scores 5, 6 and 9
                // with a tolerance of 2 keep the first two.
                for (int i = 0; i < topNum; i++) {
                    String rangeid = "";
                    double temscore = 2147483647;

                    for (Map.Entry entry : scores.entrySet()) {
                        Double score = (Double) entry
                                .getValue();
                        if (temscore > score) {
                            temscore = score;
                            rangeid = (String) entry
                                    .getKey();
                        }
                    }
                    if (f) {
                        lastscore = (Double) scores.get(rangeid);
                        f = false;
                    }

                    if ((((Double) scores.get(rangeid)).doubleValue() - lastscore) <= Config.RANGE_SCORE_TOLERANCE) {
                        if ("".equalsIgnoreCase(toprange)) {
                            toprange = rangeid;
                        } else {
                            toprange = toprange + "," + rangeid;
                        }
                    }

                    scores.remove(rangeid);
                }

                Utils2.logError("Floor",
                        "the ranges before diff floor check==" + toprange);

                Utils2.log("the ranges before diff floor check==" + toprange);

                // Example: "3_R1,3_R2,4_R5" groups into 3 -> "R1,R2" and 4 -> "R5". Only the parts
                // before and after the first "_" are used.
                String[] ranges = toprange.split(",");
                Map<String, String> floorranges = new HashMap<String, String>();
                for (String range : ranges) {
                    String bid = range.split("_")[0];
                    String bRangeID = range.split("_")[1];
                    if (floorranges.containsKey(bid)) {
                        String floorrangestr = (String) floorranges.get(bid);
                        floorranges.put(bid, floorrangestr + "," + bRangeID);
                    } else {
                        floorranges.put(bid, bRangeID);
                    }
                }
                // the floor with the most ranges wins; a tie gives no result
                int max = 0;
                int equalcount = 0;
                String floorstring = "";
                // equalcount counts the floors holding the current maximum number of ranges, and a
                // larger count resets it to 1. In the example above floor 3 wins with two ranges
                // and the result is "3_R1,R2".
                for (Map.Entry<String, String> range : floorranges
                        .entrySet()) {
                    String bid = (String) range.getKey();
                    String bRangeID = (String) range.getValue();
                    if (bRangeID.split(",").length == max) {
                        equalcount++;
                    }

                    if (bRangeID.split(",").length > max) {
                        max = bRangeID.split(",").length;
                        equalcount = 1;
                        floorstring = bid;
                    }
                }

                if (equalcount > 1) {
                    Utils2.logError("Floor",
                            "there are same count range in diffent floors,return null");
                    Utils2.log("there are same count range in diffent floors,return null");

                    return null;
                }
                result = floorstring + "_" + floorranges.get(floorstring);
            } else {
                Utils2.log("area cluster tar == null, return");
            }
        }

        return result;
    }

    /**
     * Re-reads the anchor from the given list by MAC, the last match winning, so each list is made
     * relative to its own value for the anchor AP. If the MAC is absent, the passed anchor's RSSI
     * is used. Each new entry holds the MAC and the anchor RSSI minus its own.
     */
    private static List<ApSignal> relativeToAnchor(
            List<ApSignal> aps, ApSignal anchor) {
        List<ApSignal> newAps = new ArrayList<ApSignal>();
        for (Iterator localIterator = aps.iterator(); localIterator.hasNext(); ) {
            ApSignal tempAP1 = (ApSignal) localIterator.next();
            if (tempAP1.getApmac()
                    .equalsIgnoreCase(anchor.getApmac())) {
                anchor = tempAP1;
            }
        }
        for (ApSignal tempAP1 : aps) {
            ApSignal tempAp2 = new ApSignal();
            tempAp2.setApmac(tempAP1.getApmac());
            tempAp2.setRssi((byte) (anchor.getRssi() - tempAP1.getRssi()));
            newAps.add(tempAp2);
        }
        return newAps;
    }

    /**
     * Sums squared RSS differences only over MACs found on both sides, then takes the root; APs
     * missing from either side add nothing.
     */
    private static double euclideanDistance(List<ApSignal> observed, List<ApSignal> manhattan) {
        double dis = 0;
        for (ApSignal tempAP1 : observed) {
            for (ApSignal tempAP2 : manhattan) {
                if (tempAP1.getApmac().equalsIgnoreCase(
                        tempAP2.getApmac())) {
                    dis += Math.pow(tempAP1.getRssi()
                            - tempAP2.getRssi(), 2);
                    break;
                }
            }
        }
        return Math.sqrt(dis);
    }

    /**
     * Ranks observed in its current order, collects the zone entries for the same MACs, then sorts
     * and ranks those. Returns the root of the summed squared rank differences. Ranks are written
     * onto the zone's own ApSignal objects, since newMan holds references to them.
     */
    private static double sequenceDistance(List<ApSignal> observed,
                                           List<ApSignal> manhattan) {
        double dis = 0;
        List<ApSignal> newMan = new ArrayList<ApSignal>();
        Utils2.assignRanksAscending(observed);
        for (ApSignal tempAP1 : observed) {
            for (ApSignal tempAP2 : manhattan) {
                if (tempAP1.getApmac().equalsIgnoreCase(
                        tempAP2.getApmac())) {
                    newMan.add(tempAP2);
                    break;
                }
            }
        }
        Collections.sort(newMan);
        Utils2.assignRanksAscending(newMan);
        for (ApSignal tempAP1 : observed) {
            for (ApSignal tempAP2 : newMan) {
                if (tempAP1.getApmac().equalsIgnoreCase(
                        tempAP2.getApmac())) {
                    dis += Math.pow(tempAP1.getOrder()
                            - tempAP2.getOrder(), 2);
                    break;
                }
            }
        }
        return Math.sqrt(dis);
    }

    /**
     * Returns matched minus unmatched query APs, 2m - n: 6 APs with 4 matched give 2, and with 2
     * matched give -2.
     */
    private static double countDifference(List<ApSignal> aps,
                                          List manhattan) {
        int equalCount = 0;
        Iterator localIterator2;
        for (Iterator localIterator1 = aps.iterator(); localIterator1
                .hasNext(); ) {
            ApSignal tempAP1 = (ApSignal) localIterator1.next();
            for (localIterator2 = manhattan.iterator(); localIterator2
                    .hasNext(); ) {
                ApSignal tempAP2 = (ApSignal) localIterator2.next();
                if (tempAP1.getApmac().equalsIgnoreCase(
                        tempAP2.getApmac())) {
                    equalCount++;
                    break;
                }
            }
        }
        return equalCount - (aps.size() - equalCount);
    }
}
