/*
 * Message handler for the map activity that hides the loading indicator on every message and then
 * dispatches by message code. Codes 200 and 222 load parking spaces from the message's arg1 value
 * and obj string, and 222 also stores that string on the activity. Code 220 looks for a merchant
 * whose display name equals obj; when one is found it hides the search layout, plans a route from
 * the current position and starts navigation, and otherwise it shows a not-found toast. Any
 * exception in these steps is logged and not rethrown.
 */
package com.jalrovan.tdnavigationmodule.ui;

import android.os.Handler;
import android.os.Message;

import com.selvevex.selvevex.AppLogger;
import com.jalrovan.tdmap.bean.Poi2;

import java.util.List;

class NavigationMessageHandler extends Handler {
    final TDMapViewActivity activity;

    NavigationMessageHandler(TDMapViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.hideLoading();
        try {
            if (msg.what == 200) {
                activity.loadParkSpaces(msg.arg1, msg.obj.toString());
            } else if (msg.what == 220) {

                List<Poi2> pois = activity.tdMapView.getMerchantByAreaId();
                for (Poi2 poi2 : pois) {
                    // The first matching name wins and ends the loop. Each earlier non-match sets
                    // the flag to false, but an empty merchant list leaves the flag at whatever
                    // value it had before.
                    if (poi2.getDisplayName().equals(msg.obj)) {
                        activity.pendingPoint = poi2;
                        activity.pendingFlag = true;
                        break;
                    } else {
                        activity.pendingFlag = false;
                    }
                }
                if (activity.pendingFlag) {
                    activity.hideSearchLayout();
                    activity.startRoadPlanFromHere();
                    activity.startNavigation();
                    return;
                }

                activity.showToast("未找到终点位置，无法导航");

            } else if (msg.what == 222) {
                activity.parkingSpace = msg.obj.toString();
                activity.loadParkSpaces(msg.arg1, activity.parkingSpace);
            }

        } catch (Exception e) {
            AppLogger.logError(e.toString());
        }

    }
}
