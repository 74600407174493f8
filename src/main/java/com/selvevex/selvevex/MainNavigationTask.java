/*
 * Runnable that copies a PlateNumInfo into a new NavigationParam, starts navigation on
 * MainActivity's homePager, and then speaks the info's message through VoiceHelper.
 */
package com.selvevex.selvevex;

import com.selvevex.selvevex.datatransfer.domain.PlateNumInfo;
import com.selvevex.selvevex.third.ifly.VoiceHelper;
import com.zt.map.navi.model.NavigationParam;

class MainNavigationTask implements Runnable {

    final PlateNumInfo plateNumInfo;
    final MainActivity mainActivity;

    MainNavigationTask(MainActivity activity, PlateNumInfo info) {
        this.mainActivity = activity;
        this.plateNumInfo = info;
    }

    @Override
    public void run() {
        // A fresh NavigationParam is built on each run, so nothing carries over from an earlier
        // navigation.
        NavigationParam navigationParam = new NavigationParam();
        navigationParam.setMapId(plateNumInfo.getMapId());
        navigationParam.setParkSpaceId(plateNumInfo.getParkingSpaceId());
        navigationParam.setCode(plateNumInfo.getCode());
        navigationParam.setParkId(plateNumInfo.getParkId());
        navigationParam.setMapId(plateNumInfo.getMapId());
        navigationParam.setLat(plateNumInfo.getLat());
        navigationParam.setLon(plateNumInfo.getLon());
        navigationParam.setCarMapId(plateNumInfo.getCarMapId());
        // Navigation starts before the voice helper is fetched and initialised. The helper is
        // assigned to the activity's iflyHelper field again on every run.
        mainActivity.homePager.startNavigation(navigationParam);
        mainActivity.iflyHelper = VoiceHelper.getInstance(mainActivity.getApplicationContext());
        mainActivity.iflyHelper.init();
        mainActivity.iflyHelper.speak(plateNumInfo.getMsg());
    }
}
