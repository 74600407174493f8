/*
 * Waits until the map reports that it has finished loading, then applies the pager's UI settings
 * and marker click handling through configureMap.
 */
package com.selvevex.selvevex.viewpager;

import com.amap.api.maps.AMap;

// 地图加载完成
    class MapLoadedListener implements AMap.OnMapLoadedListener {
        final ParkMapPager pager;

        MapLoadedListener(ParkMapPager pager) {
            this.pager = pager;
        }

        @Override
        public void onMapLoaded() {
            // 设置地图属性
            pager.configureMap(pager.aMap);
        }
    }
