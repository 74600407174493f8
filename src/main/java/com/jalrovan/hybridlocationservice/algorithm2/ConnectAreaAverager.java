/*
 * Smooths a stream of floor position results and holds back jumps to a different
 * status-plus-building key or to unconnected floors. addPosition seeds the state from the first
 * result and hands every later one to resolveBid, which accepts a changed key only after it
 * appears twice in a row. Accepted batches are then processed in three steps. classifyReports
 * splits them into reports on floors connected to the last normal position and outliers.
 * selectPosition and averagePosition reduce the chosen reports to one result, and checkPosition
 * gates that result. setConnectivityCache must be called before the second addPosition call,
 * because classifyReports and checkPosition read the connectivity map.
 */
package com.jalrovan.hybridlocationservice.algorithm2;

import com.jalrovan.hybridlocationservice.cache.BaseCache;
import com.jalrovan.hybridlocationservice.loader.Utils2;
import com.jalrovan.hybridlocationservice.model2.LocationResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public final class ConnectAreaAverager {

    /**
     * Candidate key (status concatenated with building id) seen once but not yet accepted; cleared
     * when a frame with the accepted key arrives or when the candidate is confirmed.
     */
    private String abnormalBid;
    /**
     * Accepted key; seeded by the first report in addPosition and replaced when resolveBid
     * confirms a candidate.
     */
    private String normalBid;
    /**
     * Last accepted position; classifyReports uses its floor to decide which floors count as
     * normal.
     */
    private LocationResult lastNormalPosition;
    private LocationResult lastPosition;

    /**
     * Outlier position waiting for confirmation; a following outlier is accepted only if its floor
     * is this floor or connected to it.
     */
    private LocationResult lastAbnormalPosition;

    /**
     * Both queues have capacity one, so any batch drained from them holds at most one report;
     * normalQueue is used only by the first addPosition call.
     */
    private final LinkedBlockingQueue normalQueue = new LinkedBlockingQueue<>(1);
    private final LinkedBlockingQueue abnormalQueue = new LinkedBlockingQueue<>(1);
    /**
     * Number of addPosition calls so far; a value of zero routes the call to the seeding path.
     */
    private final AtomicInteger counter = new AtomicInteger(0);
    /**
     * Maps a floor id to the list of floor ids connected to it; filled by setConnectivityCache.
     */
    private HashMap connectivityCache;

    //检查位置是否合法
    private LocationResult checkPosition(LocationResult checkedPosition, boolean type) {
        // For a normal batch the position is accepted as it is (null stays null) and becomes the
        // new reference. For an outlier batch it is returned only when it confirms the stored
        // outlier; otherwise null is returned and it is remembered as the new outlier.
        if (type) {
            if (lastNormalPosition != null) {
                Utils2.logError("ConnectAreaAverage", "Normal: " + lastNormalPosition.getFloorId() + " X: " + lastNormalPosition.getPosX() + " Y : " + lastNormalPosition.getPosY());
            }
            if (checkedPosition != null) {
                lastAbnormalPosition = null;
                lastNormalPosition = checkedPosition;
            }
        } else {
            if (lastAbnormalPosition != null) {
                Utils2.logError("ConnectAreaAverage", "Abnormal: " + lastAbnormalPosition.getFloorId() + " X: " + lastAbnormalPosition.getPosX() + " Y : " + lastAbnormalPosition.getPosY());
                Utils2.log("Abnormal: " + lastAbnormalPosition.getFloorId() + " X: " + lastAbnormalPosition.getPosX() + " Y : " + lastAbnormalPosition.getPosY());
            }
            // The allowed floors are a copy of the previous outlier floor's connection list plus
            // that floor, and copying keeps the cached list unchanged. Example: previous outlier
            // on F2 with connections [F3]; a new outlier on F2 or F3 is accepted, while one on F5
            // is rejected and replaces the stored outlier.
            if (lastAbnormalPosition != null) {
                String lastAbnormalAreaId = lastAbnormalPosition.getFloorId();
                List pardAreas = (List) connectivityCache.get(lastAbnormalAreaId);
                if (pardAreas == null) {
                    pardAreas = new ArrayList();
                }
                pardAreas = new ArrayList(pardAreas);
                pardAreas.add(lastAbnormalAreaId);
                if (pardAreas.contains(checkedPosition.getFloorId())) {
                    lastNormalPosition = checkedPosition;
                    lastAbnormalPosition = null;
                } else {
                    lastAbnormalPosition = checkedPosition;
                    Utils2.logError("ConnectAreaAverage", "prpt range not in areas");
                    checkedPosition = null;
                }
            } else {
                // A first outlier is never returned; it is only stored so that the next outlier
                // can be compared with it.
                lastAbnormalPosition = checkedPosition;
                Utils2.logError("ConnectAreaAverage", "anomal position null");
                Utils2.log("anomal position null");
                checkedPosition = null;
            }
        }
        return checkedPosition;
    }

    //普通一帧位置的计算
    private static LocationResult averagePosition(List rangePositionList) {
        long posXTotal = 0L;
        long posYTotal = 0L;
        long accuracy = 0L;

        LocationResult pr0 = new LocationResult();
        pr0.setStatus(((LocationResult) rangePositionList.get(0)).getStatus());
        pr0.setBuildingId(((LocationResult) rangePositionList.get(0)).getBuildingId());
        ArrayList positionList = new ArrayList();
        LocationResult positionReport = new LocationResult();

        HashMap rangesCountMap = countAreas(rangePositionList);
        List mostFrequentAreas = findMostFrequentAreas(rangesCountMap);
        Iterator areasIterator;

        Iterator prIterator = rangePositionList.iterator();
        while (prIterator.hasNext()) {
            LocationResult rangePositionReport = (LocationResult) prIterator.next();
            areasIterator = mostFrequentAreas.iterator();
            while (areasIterator.hasNext()) {
                String areaId = (String) areasIterator.next();
                if ((areaId != null) && (rangePositionReport.getFloorId() != null)) {
                    if (areaId.equals(rangePositionReport.getFloorId())) {
                        positionList.add(rangePositionReport);
                    }
                }
            }
        }
        Iterator posListIterator = positionList.iterator();
        while (posListIterator.hasNext()) {
            LocationResult currentPr = (LocationResult) posListIterator.next();
            // Each running sum is rounded to a whole number before the next addition.
            posXTotal = Math.round(posXTotal + currentPr.getPosX());
            posYTotal = Math.round(posYTotal + currentPr.getPosY());
            accuracy = Math.round(currentPr.getAccuracy() + accuracy);

        }
        if (positionList.size() == 0) {
            positionReport = null;
            Utils2.logError("ConnectAreaAverage", "range position list size 0");
        } else {
            posXTotal /= positionList.size();
            posYTotal /= positionList.size();
            accuracy /= positionList.size();
            positionReport.setPosX(posXTotal);
            positionReport.setPosY(posYTotal);
            positionReport.setAccuracy(accuracy);
            positionReport.setStatus(pr0.getStatus());
            positionReport.setBuildingId(pr0.getBuildingId());
            // With tied floors, reports from several floors are averaged together, and the floor
            // id comes from the earliest kept report in input order.
            positionReport.setFloorId(((LocationResult) positionList.get(0)).getFloorId());
        }
        return positionReport;
    }

    /**
     * A normal batch with a single report returns that same object without averaging; every other
     * case goes through averagePosition, which can return null.
     */
    private static LocationResult selectPosition(List positionReportList, boolean type) {
        LocationResult position;
        if (type) {
            if (positionReportList.size() == 1) {
                Utils2.logError("ConnectAreaAverage", "one report");
                position = (LocationResult) positionReportList.get(0);
            } else {
                position = averagePosition(positionReportList);
                Utils2.logError("ConnectAreaAverage", "multi reports");
            }
        } else {
            position = averagePosition(positionReportList);
            Utils2.logError("ConnectAreaAverage", "type false");
            Utils2.log("type false");
        }
        return position;
    }

    //具体统计包含count数量最大的areaId有哪些
    private static List findMostFrequentAreas(HashMap rangesCountMap) {
        List mostFrequentAreas = new ArrayList();
        // The first pass finds the highest count; an empty map leaves -1 and yields an empty list.
        // The second pass keeps every floor with that count, so ties return several ids in
        // hash-map order.
        int maxCount = -1;

        Iterator iter = rangesCountMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            int val = ((Integer) entry.getValue()).intValue();

            if (maxCount > val) {
                val = maxCount;
            }
            maxCount = val;
        }
        iter = rangesCountMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            String key = (String) entry.getKey();
            int val = ((Integer) entry.getValue()).intValue();
            if (val == maxCount) {
                mostFrequentAreas.add(key);
            }
        }
        return mostFrequentAreas;
    }

    /**
     * Returns a two-element list: TRUE with the reports on allowed floors when at least one
     * exists, otherwise FALSE with all reports as outliers. The allowed floors are every key of
     * the connectivity map when there is no reference position; otherwise they are the reference
     * floor's connected floors plus that floor itself.
     */
    private List classifyReports(List positionReportsList, LocationResult correntPosition) {
        List subList = new ArrayList(2);
        boolean isNormal = true;
        List areas = null;
        if (correntPosition == null) {
            Utils2.log("isNormalArea()| correntPosition == null");
            areas = new ArrayList();
            Iterator iter = connectivityCache.keySet().iterator();
            while (iter.hasNext()) {
                areas.add((String) iter.next());
            }
            Utils2.log("isNormalArea()| areas:" + areas);
        } else {
            Utils2.log("isNormalArea()| correntPosition != null");
            areas = (List) connectivityCache.get(correntPosition.getFloorId());
            Utils2.log("isNormalArea()| areas:" + areas);
            if (areas == null) {
                Utils2.log("isNormalArea()| correntPosition != null");
                areas = new ArrayList();
            }
            if (!areas.contains(correntPosition.getFloorId())) {
                areas.add(correntPosition.getFloorId());
            }
        }

        List outlierReportList = new ArrayList(1);
        List normalReportList = new ArrayList(1);

        for (int i = 0; i < positionReportsList.size(); i++) {
            LocationResult pr = (LocationResult) positionReportsList.get(i);
            String floor = pr.getFloorId();
            Utils2.log("isNormalArea()| corrarea:" + floor);
            if (!areas.contains(floor)) {
                outlierReportList.add(pr);
            } else {
                normalReportList.add(pr);
            }
        }

        // Normal reports take priority: a single report on an allowed floor makes the whole batch
        // normal and drops the outliers.
        if (normalReportList.size() > 0) {
            subList.add(Boolean.valueOf(isNormal));
            subList.add(normalReportList);
        } else {
            subList.add(Boolean.valueOf(!isNormal));
            subList.add(outlierReportList);
        }
        return subList;
    }

    //统计每个areaId出现的次数
    private static HashMap countAreas(List positionReportsList) {
        // A null floor id is counted under the null key.
        HashMap countMap = new HashMap();
        Iterator iter = positionReportsList.iterator();

        while (iter.hasNext()) {
            LocationResult mt = (LocationResult) iter.next();
            String areaId = mt.getFloorId();
            if (!countMap.containsKey(areaId)) {
                countMap.put(areaId, Integer.valueOf(1));
            } else {
                int oldCount = ((Integer) countMap.get(areaId)).intValue();
                countMap.put(areaId, Integer.valueOf(oldCount + 1));
            }
        }
        return countMap;
    }

    // A changed bid is only accepted once it has been seen twice in a row
    private LocationResult resolveBid(LocationResult perPositionReport) {
        // The queue holds at most one report. When the offer succeeds the size becomes one and the
        // drained batch is just this report; a failed offer drains the report already queued.
        boolean result = this.abnormalQueue.offer(perPositionReport);
        if ((this.abnormalQueue.size() == 1) || (!result)) {
            List positionReportList = new ArrayList();

            this.abnormalQueue.drainTo(positionReportList);

            List bidList = new ArrayList();
            Iterator listIterator = positionReportList.iterator();
            while (listIterator.hasNext()) {
                LocationResult pr = (LocationResult) listIterator.next();
                // The key of a report is its status string concatenated with its building id; the
                // batch must be non-empty, because bidList.get(0) is read below.
                String str = pr.getStatus() + pr.getBuildingId();
                bidList.add(str);
            }

            String bid0 = (String) bidList.get(0);
            boolean allSame = true;
            Iterator bidIterator = bidList.iterator();
            while (bidIterator.hasNext()) {
                String bidi = (String) bidIterator.next();
                if (!bidi.equals(bid0)) {
                    allSame = false;
                    break;
                }
            }
            LocationResult checkedPr;
            if (allSame) {
                // A frame with the accepted key is classified against the last normal position and
                // clears any pending candidate, so an interleaved accepted frame resets the
                // two-in-a-row count.
                if (bid0.equals(normalBid)){
                    List subList = classifyReports(positionReportList, this.lastNormalPosition);
                    boolean type = ((Boolean) subList.get(0)).booleanValue();
                    LocationResult selectedPr = selectPosition((List) subList.get(1), type);
                    checkedPr = checkPosition(selectedPr, type);
                    normalBid = bid0;
                    abnormalBid = null;
                    Utils2.logError("ConnectAreaAverage", "normal bid equals bid0");
                    return checkedPr;
                }
                // Example with accepted key K: frames L, L return null and then a classified
                // position, and L becomes the accepted key. Frames L, M return null twice and
                // leave M as the candidate.
                if (abnormalBid == null) {
                    abnormalBid = bid0;
                    Utils2.logError("ConnectAreaAverage", "anomal bid null");
                    return null;
                } else if (abnormalBid.equals(bid0)){
                    // Confirmation classifies against the last normal position of the old key, so
                    // whether the report counts as normal depends on its floor being connected to
                    // that earlier floor.
                    List subList = classifyReports(positionReportList, this.lastNormalPosition);
                    boolean type = ((Boolean) subList.get(0)).booleanValue();
                    LocationResult selectedPr = selectPosition((List) subList.get(1), type);
                    checkedPr = checkPosition(selectedPr, type);
                    abnormalBid = null;
                    normalBid = bid0;
                    Utils2.logError("ConnectAreaAverage", "anomal bid equals bid0");
                    return checkedPr;
                } else {
                    abnormalBid = bid0;
                    Utils2.logError("ConnectAreaAverage", "anomal bid not equal to bid0");
                    Utils2.log("anomal bid not equal to bid0");
                    return null;
                }
            } else {
                Utils2.logError("ConnectAreaAverage", "bidi not equal to bid0, return");
                return null;
            }
        } else {
            Utils2.logError("ConnectAreaAverage", "Calculate position return null");
            return null;
        }
    }

    /**
     * Returns the smoothed position, or null while a report is held back. The first call averages
     * the report alone, seeds lastNormalPosition and normalBid, and returns the result; later
     * calls go through resolveBid. If the first average is null, the counter has still advanced,
     * so normalBid stays null and the next key must be confirmed twice.
     */
    public final LocationResult addPosition(LocationResult singlePositionReport) {
        int num = counter.getAndIncrement();
        LocationResult pr = null;
        Utils2.logError("ConnectAreaAverage", "num == " + num);
        Utils2.log("num == " + num);

        if ((num != 0) && (num > 0)) {
            pr = resolveBid(singlePositionReport);
        } else {
            boolean result = this.normalQueue.offer(singlePositionReport);
            if ((this.normalQueue.size() == 1) || (!result))
            {
                List positionReportList = new ArrayList();
                this.normalQueue.drainTo(positionReportList);
                pr = averagePosition(positionReportList);
                if (pr != null) {
                    this.lastNormalPosition = pr;
                    normalBid = (pr.getStatus() + pr.getBuildingId());
                }
            }
        }
        return pr;
    }

    /**
     * locate calls this before every addPosition; classifyReports and checkPosition read the map
     * it stores.
     */
    public final void setConnectivityCache(BaseCache settingsCache) {
        connectivityCache = settingsCache.getConnectionMap();
        Utils2.log("setConnectivityCache:" + connectivityCache);
    }

    public final void setLastPosition(LocationResult position) {
        lastPosition = position;

    }
}
