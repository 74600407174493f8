/*
 * Estimates a position from a Wi-Fi scan against stored fingerprints. computeFloorPosition sorts
 * the scan first. A single AP returns that AP's stored location, found in the inherited settings'
 * range groups. Otherwise selectBestCandidates gathers candidates through removeApsNotInFloor,
 * which scores AP pairs with accumulateDistanceScores and then scales the totals in
 * applyDistanceCorrection. The score map goes to the AreaEstimator, and when that picks nothing,
 * the tied top scorers are settled by the smallest squared gap in relative RSS. Several steps sort
 * the passed lists in place, so callers see their order change.
 */
package com.jalrovan.hybridlocationservice.algorithm;

import com.jalrovan.hybridlocationservice.algorithm2.Positioner;
import com.jalrovan.hybridlocationservice.algorithm.area.AreaEstimator;
import com.jalrovan.hybridlocationservice.data.ApLocation;
import com.jalrovan.hybridlocationservice.data.ApSignal;
import com.jalrovan.hybridlocationservice.data.ClusterSet;
import com.jalrovan.hybridlocationservice.data.LocationFingerprint;
import com.jalrovan.hybridlocationservice.cache.BaseCache;
import com.jalrovan.hybridlocationservice.loader.Config;
import com.jalrovan.hybridlocationservice.loader.Utils2;
import com.jalrovan.hybridlocationservice.model2.LocationResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Fingerprint Algorithm - Location estimation pipeline: 1. for each of the
 * strongest query APs, keep the points of its ranges that share enough APs
 * with the query 2. accumulate the scores of the points whose RSS differences
 * match the query: "near": the distance between two APs' RSSs in the point A
 * and B fulfill |(Q1-P1)-(Q2-P2)|<=Tolerance 3. weight the scores by the
 * number of matching APs 4. compare the best candidates with the query APs
 * using Euclidean distance of the relative RSSs
 */
public final class FingerprintAlgorithm extends Positioner {

    /**
     * Picks one fingerprint from the score map; a null answer sends selectBestCandidates to its
     * tie handling.
     */
    private final AreaEstimator selector;
    /**
     * Largest allowed gap, in RSS units, between the query's and a fingerprint's pairwise RSS
     * difference; read once from Config at construction.
     */
    private final int tolerance;

    /**
     * create fingerprint based location estimation algorithm
     */
    public FingerprintAlgorithm(BaseCache store) {
        super(store);
        this.tolerance = Config.RSS_TOLERANCE;
        this.selector = new AreaEstimator();
    }

    /**
     * Fraction of aps whose MAC, ignoring case, occurs in others, each AP counted at most once: 3
     * of 4 query APs found gives 0.75. An empty aps gives 0/0.0, which is NaN and fails any >=
     * test.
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
     * Not supported by this algorithm.
     */
    @Override
    public final LocationResult computeBasePosition() {
        throw new RuntimeException("");
    }

    /**
     * Sorts the given list in place, then returns new ApSignal entries holding only the MAC and
     * the RSS minus the first entry's RSS. Example: first entry -40 and another at -55 give
     * offsets 0 and -15.
     */
    private static List filterAps(List<ApSignal> aps) {
        Collections.sort(aps);
        ApSignal anchor = aps.get(0);
        List<ApSignal> newAps = new ArrayList<ApSignal>();
        for (ApSignal tempAP : aps) {
            int distance = tempAP.getRssi() - anchor.getRssi();
            String tempBSSID = tempAP.getApmac();
            ApSignal tempAp2 = new ApSignal();
            tempAp2.setApmac(tempBSSID);
            tempAp2.setRssi((byte) distance);
            newAps.add(tempAp2);
        }
        return newAps;
    }

    /**
     * For each of the strongest query APs, find the points of its ranges that
     * share enough APs with the query. scores: db point -> possibility,
     * accumulated over every pair of query APs whose points are "near": the
     * distance between two APs' RSSs in the point A and B fulfill
     * |(Q1-P1)-(Q2-P2)|<=Tolerance
     */
    private Map removeApsNotInFloor(List<ApSignal> orgAps, List ranges,
                                    String bid) {
        Map<LocationFingerprint, Double> result = new HashMap<LocationFingerprint, Double>();
        List<ApSignal> top = new ArrayList<ApSignal>();
        // The scan must already be sorted so that entries sharing the first RSSI lead the list,
        // because the loop stops at the first differing value. An empty list makes get(0) throw.
        byte maxSignal = orgAps.get(0).getRssi();
        for (ApSignal ap : orgAps) {
            if (ap.getRssi() == maxSignal) {
                top.add(ap);
            } else break;
        }
        // Set of every candidate that passed the match-ratio filter for any top AP; the Integer
        // value is only a marker, and applyDistanceCorrection walks these keys.
        Map<LocationFingerprint, Integer> tars = new HashMap<LocationFingerprint, Integer>();
        for (ApSignal ap : top) {
            // use intersection for two ap to get the result which tar point
            // is in floor.merge the tars in every scan.
            List floorTars = settings.filterFingerprints(ap.getApmac(), ranges,
                    bid);
            List<LocationFingerprint> tempTars2 = new ArrayList<LocationFingerprint>();
            // Only fingerprints sharing at least FINGERPRINT_MATCH_RATIO of the query's APs take
            // part; the ratio is over the query, so extra APs in the fingerprint do not lower it.
            for (Object target : floorTars) {
                LocationFingerprint currentTar = (LocationFingerprint) target;
                double matchRatio = computeMatchRatio(orgAps,
                        currentTar.getSignals());
                if (matchRatio >= Config.FINGERPRINT_MATCH_RATIO) {
                    tempTars2.add(currentTar);
                }
            }
            for (LocationFingerprint temptTar : tempTars2) {
                if (!tars.containsKey(temptTar)) {
                    tars.put(temptTar, 1);
                }
            }

            // Every unordered pair of query APs is scored against this top AP's candidates. With
            // several top APs the pairs run again, so a fingerprint returned for two of them
            // collects its pair credit twice.
            for (int i = 0; i < orgAps.size() - 1; i++) {
                for (int j = i + 1; j < orgAps.size(); j++) {
                    ApSignal ap1 = orgAps.get(i);
                    ApSignal ap2 = orgAps.get(j);
                    accumulateDistanceScores(result, tempTars2, ap1, ap2);
                }
            }
        }

        // Runs after all pairs so the weighting multiplies the final totals; every key of result
        // is also a key of tars, so each scored candidate is scaled exactly once.
        applyDistanceCorrection(result, tars, orgAps);
        return result;
    }

    /**
     * Adds one unit of credit per AP pair, split evenly over the candidates whose pair difference
     * matches the query's. Example: query -50 and -60 give a deviation of 10; a fingerprint at -45
     * and -58 gives 13, and |13-10| = 3 matches when tolerance is at least 3. If four candidates
     * match, each gains 0.25.
     */
    private void accumulateDistanceScores(Map<LocationFingerprint, Double> result,
                                          List<LocationFingerprint> tempTars2, ApSignal ap1, ApSignal ap2) {
        int deviation = ap1.getRssi() - ap2.getRssi();
        List<LocationFingerprint> matchedTars = new ArrayList<LocationFingerprint>();
        for (LocationFingerprint tar : tempTars2) {
            int dis = tar.getRssiByMac(ap1.getApmac()) - tar.getRssiByMac(ap2.getApmac());
            if (Math.abs(dis - deviation) <= this.tolerance) {
                matchedTars.add(tar);
            }
        }
        // With no match the pair adds nothing, so a candidate that matches no pair never enters
        // the score map.
        if (matchedTars.size() == 0) return;
        for (LocationFingerprint matchedTar : matchedTars) {
            if (result.containsKey(matchedTar)) {
                result.put(matchedTar, result.get(matchedTar) + 1.0
                        / matchedTars.size());
            } else {
                result.put(matchedTar, 1.0 / matchedTars.size());
            }
        }
    }

    /**
     * Multiplies each candidate's score by 2m - n, where n is the query AP count and m the number
     * of those APs whose RSS in the fingerprint differs from Config.invalidRssi. Example: 5 query
     * APs with 4 present give 3, while fewer than half present gives a negative factor.
     */
    private static void applyDistanceCorrection(Map<LocationFingerprint, Double> result,
                                                Map<LocationFingerprint, Integer> tars, List<ApSignal> orgAps) {
        // weight each candidate by how many of the query APs it contains
        for (Map.Entry<LocationFingerprint, Integer> entry : tars.entrySet()) {
            LocationFingerprint tar = entry.getKey();
            int equalNum = 0;
            for (ApSignal ap : orgAps) {
                if (tar.getRssiByMac(ap.getApmac()) != Config.invalidRssi)
                    equalNum++;
            }
            double up = equalNum - (orgAps.size() - equalNum);
            double dis = 1;
            // With USE_SEQUENCE_DISTANCE the factor is also divided by a rank distance: the root
            // of the summed squared differences between each query AP's rank and the same AP's
            // rank among the merged fingerprint values. Identical orderings give 0, which is
            // replaced by 1 so the division stays defined.
            if (Config.USE_SEQUENCE_DISTANCE) {
                // Sorting and ranking run again for every candidate and reorder the caller's query
                // list.
                Collections.sort(orgAps);
                Utils2.assignRanksAscending(orgAps);
                List<ApSignal> filteredAPs = Utils2.mergeAps(orgAps, tar.getSignals(),
                        Config.invalidRssi, Config.enableFilter);
                List<ApSignal> tempAPs = new ArrayList<ApSignal>();

                // Keeps only merged entries whose MAC is in the query, so the ranks on both sides
                // cover the same APs before they are compared.
                for (ApSignal filteredAP : filteredAPs) {
                    for (ApSignal orgAp : orgAps) {
                        if (orgAp.getApmac().equalsIgnoreCase(
                                filteredAP.getApmac())) {
                            tempAPs.add(filteredAP);
                            break;
                        }
                    }
                }
                Collections.sort(tempAPs);
                Utils2.assignRanksAscending(tempAPs);
                double sum = 0;
                for (ApSignal orgAp : orgAps) {
                    for (ApSignal tempAp : tempAPs) {
                        if (orgAp.getApmac().equalsIgnoreCase(
                                tempAp.getApmac())) {
                            sum += Math.pow(orgAp.getOrder() - tempAp.getOrder(),
                                    2);
                            break;
                        }
                    }
                }
                dis = Math.sqrt(sum);
                if (dis == 0f) {
                    dis = 1;
                }
            }
            up /= dis;
            // Candidates without a score have nothing to scale and stay out of result.
            if (result.containsKey(tar)) {
                result.put(tar, up * result.get(tar));
            }
        }
    }

    /**
     * Returns the single fingerprint chosen by the AreaEstimator. If it returns null, returns
     * every candidate whose score equals the maximum; an empty score map gives an empty list.
     */
    private List selectBestCandidates(List<ApSignal> orgAps,
                                      List ranges, String bid) {
        List result = new ArrayList();
        Map<LocationFingerprint, Double> tars = removeApsNotInFloor(orgAps, ranges, bid);
        LocationFingerprint bestTar = this.selector.estimate(tars);
        if (bestTar != null) {
            result.add(bestTar);
        } else {
            // no single estimate: keep all candidates with the highest score
            double maxScore = Integer.MIN_VALUE;
            for (Map.Entry<LocationFingerprint, Double> entry : tars
                    .entrySet()) {
                double score = entry.getValue();
                if (score > maxScore) {
                    maxScore = score;
                }
            }
            List<LocationFingerprint> arii = new ArrayList<LocationFingerprint>();
            for (Map.Entry<LocationFingerprint, Double> entry : tars
                    .entrySet()) {
                LocationFingerprint currentTar = (LocationFingerprint) entry
                        .getKey();
                double score2 = entry.getValue();
                // Ties use exact double equality, so scores that differ only by rounding are not
                // grouped.
                if (score2 == maxScore) {
                    arii.add(currentTar);
                }
            }
            for (LocationFingerprint fingerprint : arii) {
                result.add(fingerprint);
            }
        }

        return result;
    }

    @Override
    public final LocationResult computeFloorPosition(List<ApSignal> rawAps, String st,
                                                     List ranges, String bid) {
        // This sort sets the order that removeApsNotInFloor relies on when it collects the leading
        // equal-RSSI APs.
        Collections.sort(rawAps);
        StringBuilder sb = new StringBuilder();
        sb.append("APs which in DB FingerPrint :\n");
        // Builds one tab-indented log line per AP, with newlines between entries but none after
        // the last.
        for (Iterator localIterator = rawAps.iterator(); localIterator
                .hasNext(); ) {
            sb.append("\t");
            sb.append(localIterator.next());
            if (!localIterator.hasNext())
                break;
            sb.append("\n");
        }
        Utils2.logError("LocationAlgorithmImplH", sb.toString());
        Utils2.logError("LocationAlgorithmImplH",
                "================== BID = " + st);
        Utils2.log("================== BID = " + st);

        if (rawAps.size() == 1) {
            // a single AP: use the stored location of that AP
            ApSignal baseApQ = rawAps.get(0);
            ApLocation baseAPDataZone = null;
            // Range groups are searched in order and the first one holding the MAC wins; if none
            // holds it, the method returns null.
            List<ClusterSet> rangegroup = this.settings
                    .getRangeGroups();
            for (ClusterSet tempzone : rangegroup) {
                baseAPDataZone = tempzone.findCluster(baseApQ
                        .getApmac());
                if (baseAPDataZone != null) {
                    break;
                }
            }

            if (baseAPDataZone == null) {
                return null;
            }

            // The result fields are copied from the AP record's getters in the pairing shown, and
            // the note comes from the inherited settings' locate call on the filled result.
            LocationResult mRes = new LocationResult();
            mRes.setStatus(baseAPDataZone.getBuildingId());
            mRes.setBuildingId(baseAPDataZone.getFloorId());
            mRes.setPosX(baseAPDataZone.getX());
            mRes.setPosY(baseAPDataZone.getY());
            mRes.setLongitude(baseAPDataZone.getLongitude());
            mRes.setLatitude(baseAPDataZone.getLatitude());
            mRes.setVenueId(baseAPDataZone.getAreaId());
            mRes.setFloorId(baseAPDataZone.getRangeId());
            mRes.setNote(this.settings.locate(mRes));
            return mRes;
        } else {
            // An empty scan also reaches this branch, where removeApsNotInFloor's get(0) throws.
            List<LocationFingerprint> bestTars = selectBestCandidates(rawAps, ranges, bid);

            int size = bestTars.size();
            Utils2.logError("LocationAlgorithmImplH", "FP list size:" + size);
            Utils2.log("FP list size:" + size);
            // A single candidate is used as is; the relative-RSS comparison below runs only for
            // zero or several.
            if (size == 1) {
                LocationFingerprint mtar = (LocationFingerprint) bestTars.get(0);
                LocationResult mResult = new LocationResult();
                mResult.setStatus(mtar.getBuildingId());
                mResult.setBuildingId(mtar.getFloorNo());
                mResult.setPosX(mtar.getXAxle());
                mResult.setPosY(mtar.getYAxle());
                mResult.setLongitude(mtar.getLongitude());
                mResult.setLatitude(mtar.getLatitude());
                mResult.setVenueId(mtar.getAreaId());
                mResult.setFloorId(mtar.getAreaId());
                mResult.setNote(mtar.getAreaId());
                return mResult;
            } else {
                // several candidates: pick the one closest to the query in relative RSS
                LocationFingerprint nearestTar = null;
                double minDis = Double.MAX_VALUE;

                // The query is converted once; each candidate's signal list is converted, and
                // sorted in place, inside the loop.
                List<ApSignal> ap1 = filterAps(rawAps);

                for (LocationFingerprint tempTar : bestTars) {
                    double dis = 0;
                    List<ApSignal> ap2 = filterAps(tempTar.getSignals());
                    // Only MACs present on both sides add to the sum. No square root is taken
                    // because only the order of the distances matters. Example: query offsets 0
                    // and -10 against candidate offsets 0 and -14 give 16.
                    for (ApSignal tempAP1 : ap1) {
                        for (ApSignal tempAP2 : ap2) {
                            if (tempAP1.getApmac().equalsIgnoreCase(tempAP2.getApmac())) {
                                dis += Math.pow(tempAP1.getRssi() - tempAP2.getRssi(), 2);
                                break;
                            }
                        }
                    }
                    // The strict comparison keeps the earliest candidate on a tie. An empty
                    // candidate list leaves nearestTar null, and the method returns null.
                    if (minDis > dis) {
                        minDis = dis;
                        nearestTar = tempTar;
                    }
                }
                if (nearestTar != null) {
                    LocationResult bestResult = new LocationResult();
                    bestResult.setStatus(nearestTar.getBuildingId());
                    bestResult.setBuildingId(nearestTar.getFloorNo());
                    bestResult.setPosX(nearestTar.getXAxle());
                    bestResult.setPosY(nearestTar.getYAxle());
                    bestResult.setLongitude(nearestTar.getLongitude());
                    bestResult.setLatitude(nearestTar.getLatitude());
                    bestResult.setVenueId(nearestTar.getAreaId());
                    bestResult.setFloorId(nearestTar.getAreaId());
                    bestResult.setNote(nearestTar.getAreaId());
                    return bestResult;
                }
                return null;
            }
        }
    }

}
