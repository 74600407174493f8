/*
 * Process-wide registry that lazily creates one SpeedFilter and one ConnectAreaAverager per mtid
 * and keeps them, so successive locate calls for the same mtid share smoothing state. Entries are
 * never removed, and the instance itself is created on the first getInstance call.
 */
package com.jalrovan.hybridlocationservice.algorithm2;

import com.jalrovan.hybridlocationservice.algorithm.area.SpeedFilter;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PositioningCacheManager {
    private final Map positionCaches = new ConcurrentHashMap();
    private final Map areaAveragers = new HashMap();
    private static PositioningCacheManager instance = null;

    private PositioningCacheManager() {
    }

    /**
     * The first request for an mtid creates and stores a filter; later calls return the same
     * object.
     */
    public final SpeedFilter getPositionCache(final String mtid) {
        SpeedFilter cache = (SpeedFilter) this.positionCaches.get(mtid);
        if (cache == null) {
            cache = new SpeedFilter();
            this.positionCaches.put(mtid, cache);
        }
        return cache;
    }

    public final ConnectAreaAverager getAreaAverager(final String mtid) {
        ConnectAreaAverager averager = (ConnectAreaAverager) this.areaAveragers.get(mtid);
        if (averager == null) {
            averager = new ConnectAreaAverager();
            this.areaAveragers.put(mtid, averager);
        }
        return averager;
    }

    public static PositioningCacheManager getInstance() {
        if (instance == null) {
            instance = new PositioningCacheManager();
        }
        return instance;
    }
}
