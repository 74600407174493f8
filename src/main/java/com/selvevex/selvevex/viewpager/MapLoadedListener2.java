package com.selvevex.selvevex.viewpager;

import com.amap.api.maps.AMap;

class MapLoadedListener2 implements AMap.OnMapLoadedListener {
    final HomePager1 pager;

    MapLoadedListener2(HomePager1 pager) {
        this.pager = pager;
    }

    @Override
    public void onMapLoaded() {
        pager.configureMap(pager.aMap);
    }
}
