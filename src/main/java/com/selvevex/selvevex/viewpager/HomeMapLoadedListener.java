/*
 * Runs the pager's map configuration once AMap reports that the map has finished loading.
 */
package com.selvevex.selvevex.viewpager;

import com.amap.api.maps.AMap;

class HomeMapLoadedListener implements AMap.OnMapLoadedListener {
    final HomePager1 pager;

    HomeMapLoadedListener(HomePager1 pager) {
        this.pager = pager;
    }

    @Override
    public void onMapLoaded() {
        pager.configureMap(pager.aMap);
    }
}
