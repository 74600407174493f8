/*
 * Runs turn-by-turn driving navigation between two points stored as strings in preferences.
 * onCreate reads and parses the coordinates into one-element start and end lists and hooks up the
 * navigation view; the map SDK then calls onInitNaviSuccess, which requests a drive route, and
 * onCalculateRouteSuccess, which starts GPS navigation. A static field holds the live instance
 * from onCreate to onDestroy.
 */
package com.selvevex.selvevex.ui;

import android.os.Bundle;

import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.enums.NaviType;
import com.amap.api.navi.model.NaviLatLng;
import com.selvevex.selvevex.R;
import com.selvevex.selvevex.service.AppPreferences;

/**
 * 导航页
 */

public class NavigationActivity extends NavBaseActivity {


    private String startLat;
    private String startLon;
    private String endLat;
    private String endLon;
    private static NavigationActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        instance=this;

        AppPreferences share=AppPreferences.getInstance(this);

        try{
            startLat=share.read("startlat");
            startLon=share.read("startlon");
            endLon=share.read("endlon");
            endLat=share.read("endlat");
        }catch (Exception e){
            e.printStackTrace();
        }
        // Only the reads are guarded: if one throws, its field stays null and Double.parseDouble
        // throws here, as it also does for any non-numeric value.
        endPoint = new NaviLatLng(Double.parseDouble(endLat), Double.parseDouble(endLon));
        startPoint = new NaviLatLng(Double.parseDouble(startLat), Double.parseDouble(startLon));
        startList.clear();
        startList.add(startPoint);
        endList.clear();
        endList.add(endPoint);
        naviView = (AMapNaviView) findViewById(R.id.navi_id);
        // The navigation view needs the activity's lifecycle forwarded, starting with this saved
        // state.
        naviView.onCreate(savedInstanceState);
        naviView.setAMapNaviViewListener(this);

    }

    @Override
    public void onInitNaviSuccess() {

        super.onInitNaviSuccess();
        // Falls back to 0 when strategyConvert throws.
        int strategy=0;
        try {
            //驾车路径规划策略
            strategy=aMapNavi.strategyConvert(true, false, false, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        aMapNavi.calculateDriveRoute(startList, endList, wayPoints, strategy);

    }

    /**
     * 算路成功回调
     */
    @Override
    public void onCalculateRouteSuccess(int[] ids) {
        super.onCalculateRouteSuccess(ids);
        //开始导航
        aMapNavi.startNavi(NaviType.GPS);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance=null;
    }
}
