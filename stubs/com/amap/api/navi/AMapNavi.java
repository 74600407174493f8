// Stands in for the AMap SDK class com.amap.api.navi.AMapNavi (a plain stand-in: the served AMap jars need native libraries and AMap's servers).
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Navigation stand-in: ready at once (each added listener hears onInitNaviSuccess), plans a straight route from the
 * start through the way points to the end, and reports to its listeners on the main looper.
 */
public class AMapNavi {
    private static AMapNavi instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new ArrayList<>();
    private List<NaviLatLng> route;
    private int routeId;

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi();
        }
        return instance;
    }

    public void addAMapNaviListener(final AMapNaviListener listener) {
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onInitNaviSuccess();
            }
        });
    }

    /** Flags to a strategy number (the stand-in plans one straight route whatever the strategy). */
    public int strategyConvert(boolean congestion, boolean avoidSpeed, boolean cost, boolean highSpeed, boolean multipleRoute) {
        return (congestion ? 1 : 0) | (avoidSpeed ? 2 : 0) | (cost ? 4 : 0) | (highSpeed ? 8 : 0) | (multipleRoute ? 16 : 0);
    }

    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        if (from == null || from.isEmpty() || to == null || to.isEmpty()) {
            route = null;
            for (final AMapNaviListener l : new ArrayList<>(listeners)) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        l.onCalculateRouteFailure(2);
                    }
                });
            }
            return false;
        }
        List<NaviLatLng> points = new ArrayList<>();
        points.add(from.get(0));
        if (wayPoints != null) {
            points.addAll(wayPoints);
        }
        points.add(to.get(0));
        route = points;
        final int[] ids = {++routeId};
        for (final AMapNaviListener l : new ArrayList<>(listeners)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    l.onCalculateRouteSuccess(ids);
                }
            });
        }
        return true;
    }

    public boolean startNavi(final int type) {
        if (route == null) {
            return false;
        }
        for (final AMapNaviListener l : new ArrayList<>(listeners)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    l.onStartNavi(type);
                }
            });
        }
        return true;
    }

    public void stopNavi() {
    }

    public void destroy() {
        listeners.clear();
        route = null;
        instance = null;
    }
}
