/*
 * Base for the navigation screens. onCreate readies the shared VoiceHelper and subscribes to the
 * AMap navigator, and the lifecycle methods forward to naviView. Subclasses must assign naviView
 * before onResume, since every lifecycle hook here calls it. onDestroy stops and destroys the
 * navigator; the point lists are left for subclasses, and the listener callbacks are empty here.
 */
package com.selvevex.selvevex.ui;

import android.app.Activity;
import android.os.Bundle;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.model.NaviLatLng;
import com.selvevex.selvevex.third.ifly.VoiceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航基类: holds the AMap navigator, its view, the spoken guidance and the route points of the
 * navigation screens.
 */
public class NavBaseActivity extends Activity implements AMapNaviListener, AMapNaviViewListener {

    AMapNaviView naviView;
    AMapNavi aMapNavi;
    /**
     * The VoiceHelper shared across the process, obtained with the application context.
     */
    VoiceHelper naviListener;
    NaviLatLng startPoint;
    NaviLatLng endPoint;
    /**
     * The lists are final and start empty; subclasses fill or clear them rather than replace them.
     */
    final List<NaviLatLng> startList = new ArrayList<>();
    final List<NaviLatLng> endList = new ArrayList<>();
    final List<NaviLatLng> wayPoints = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        naviListener = VoiceHelper.getInstance(getApplicationContext());
        naviListener.init();
        aMapNavi = AMapNavi.getInstance(getApplicationContext());
        aMapNavi.addAMapNaviListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        naviView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        naviView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        naviView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        naviView.onDestroy();
        // Guidance is stopped before the navigator is destroyed.
        aMapNavi.stopNavi();
        aMapNavi.destroy();
    }

    /**
     * Ends guidance but keeps the navigator alive, unlike onDestroy.
     */
    void stopNavigation() {
        aMapNavi.stopNavi();
    }

    @Override
    public void onInitNaviSuccess() {
    }

    @Override
    public void onCalculateRouteSuccess(int[] routeIds) {
    }

    @Override
    public void onCalculateRouteFailure(int errorCode) {
    }

    @Override
    public void onStartNavi(int naviType) {
    }

    @Override
    public void onNaviViewLoaded() {
    }
}
