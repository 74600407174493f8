/*
 * Runs navigation to a parking destination, first with AMap driving navigation and then on
 * MapNavi's in-park map. onCreate reads a NavigationParam from the intent extra or from the JSON
 * in the launching URI's "param" query. It sets up both map views and optional tracking, then
 * loadNavigationData takes map data from the cache or the network. onMapDataReady resolves the
 * destination, places its marker and starts location updates; calculateDriveRoute and startNavi
 * move naviState from -1 to 1 and then 2. The unlock button, the lock callback and the share sheet
 * all act on the same NavigationParam.
 */
package com.selvevex.selvevex.ui;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.track.TrackParam;
import com.amap.api.track.a_2;
import com.cocosw.bottomsheet.BottomSheet;
import com.selvevex.selvevex.AppLogger;
import com.selvevex.selvevex.R;
import com.selvevex.selvevex.share.ShareHelper;
import com.selvevex.selvevex.common.support.AppPreferences;
import com.selvevex.selvevex.common.support.BitmapUtil;
import com.selvevex.selvevex.datatransfer.UrlConfig;
import com.selvevex.selvevex.datatransfer.cache.CacheStore;
import com.selvevex.selvevex.datatransfer.domain.HomeBanner;
import com.selvevex.selvevex.datatransfer.service.ParkService;
import com.selvevex.selvevex.service.TrackService;
import com.selvevex.selvevex.service.NoOpTrackListener;
import com.jalrovan.tdnavigationmodule.MApplication;
import com.jalrovan.tdnavigationmodule.NavigationConfig;
import com.jalrovan.tdnavigationmodule.util.ToastUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zt.map.navi.model.MapNavi;
import com.zt.map.navi.model.NavigationParam;
import com.zt.map.navi.model.Poi;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ZTNavigationActivity extends NavBaseActivity implements MapNavi.CallBackUnlock {

    /**
     * Route strategy for calculateDriveRoute; stays 0 unless onInitNaviSuccess converts one.
     */
    int strategy = 0;
    NavigationParam navParam;
    MapNavi mapNavi;
    AMap aMap;
    private TextureMapView mapView;
    MyLocationStyle locationStyle;

    /**
     * -1 until a route is requested, 1 after calculateDriveRoute, 2 after startNavi hands over to
     * MapNavi.
     */
    public int naviState = -1;
    LatLng destination;
    /**
     * Overwritten in onCreate by the param's coordinates, and used as the destination when the
     * park code has no POI.
     */
    private double defaultLat = 32.028197, defaultLon = 118.922394;
    private String mapId;
    String parkCode;
    /**
     * Map-data URL for mapId, used as the cache row key in loadNavigationData.
     */
    String cacheKey;
    private RelativeLayout amapLayout, ztMapLayout;
    ParkService parkService;
    private List<HomeBanner> banners;
    /**
     * Set false in onCreate and true once AMap navigation has initialised.
     */
    boolean routeReady = false;

    /**
     * Created in startLocating; null before that and after onDestroy, which makes startLocation a
     * no-op.
     */
    private AMapLocationClient locationClient = null;

    /**
     * Latest created instance, so the static finishNavigation can close it; cleared in onDestroy.
     */
    private static ZTNavigationActivity instance = null;

    @BindView(R.id.unlock)
    public ImageView ivUnlock;

    TrackService trackService;
    a_2 trackClient;
    long trackServiceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        instance = this;
        parkService = new ParkService();

        amapLayout = (RelativeLayout) findViewById(R.id.rlAmap);
        ztMapLayout = (RelativeLayout) findViewById(R.id.rlZTMap);
        // aMapNavi and naviListener are inherited; the same listener is also handed to MapNavi
        // below.
        aMapNavi.addAMapNaviListener(naviListener);
        navParam = (NavigationParam) getIntent().getSerializableExtra("navigationParam");
        // A null extra means the activity was opened from a URI whose "param" query holds the
        // NavigationParam as JSON.
        if (navParam == null) {
            String dataStr = getIntent().getData().getQueryParameter("param");
            AppLogger.logInfo("dataStr = " + dataStr);
            navParam = JSONObject.parseObject(dataStr, NavigationParam.class);
        }
        defaultLon = navParam.getLon();
        defaultLat = navParam.getLat();
        mapId = navParam.getMapId();
        parkCode = navParam.getCode();
        // NavigationConfig.mapId is static and only overwritten when an id is present, so an empty
        // id keeps the previous value.
        if (StringUtils.isNotEmpty(mapId)) {
            NavigationConfig.mapId = mapId;
        }
        naviView = (AMapNaviView) findViewById(R.id.navi_id);
        naviView.onCreate(savedInstanceState);
        naviView.setAMapNaviViewListener(this);
        mapView = (TextureMapView) findViewById(R.id.zt_map);
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        // MapNavi needs aMap, so it is built after getMap; setCallBackUnlock makes it call this
        // class's lock().
        mapNavi = new MapNavi(this, aMap, naviListener, mapId);
        mapNavi.setCallBackUnlock(this);
        routeReady = false;
        naviState = -1;

        // Binds ivUnlock and the unlock and share clicks before loadNavigationData, which can call
        // onMapDataReady synchronously on a cache hit.
        ButterKnife.bind(this);

        // Tracking is set up only when a plate number is present; onDestroy checks trackService
        // for null and started before stopping it.
        if (StringUtils.isNoneEmpty(new CharSequence[]{navParam.getPlateNum()})) {
            trackClient = new a_2(getApplicationContext());
            trackClient.a(2, 5);
            trackService = new TrackService(this, trackClient);
            startTracking();
        }

        loadNavigationData();
    }

    private void loadNavigationData() {
        cacheKey = parkService.buildMapDataUrl(mapId);
        CacheStore cacheStore = new CacheStore();
        // Rows match where the api column equals cacheKey; of the fetched columns only data is
        // read below.
        Cursor cursor = cacheStore.query(new String[]{"data", "createDate", "lifecycle"}, "api=?", new String[]{cacheKey});
        // use the cached map data if present, otherwise fetch it
        if (cursor.getCount() > 0) {
            // With several matching rows only the first is used.
            cursor.moveToNext();
            String dataStr = cursor.getString(cursor.getColumnIndex("data"));
            mapNavi.load(JSONObject.parseObject(dataStr));
            onMapDataReady();
        } else {
            // On a miss the response goes to cacheHandler, and onMapDataReady is not called from
            // here.
            parkService.getMapData(mapId, cacheHandler);
        }
        // Closed on both paths, after the cached data has already been parsed.
        cursor.close();
    }

    final void onMapDataReady() {
        // parkCode is the param's code, e.g. the POI name that ZTMapActivity passes.
        Poi poi = mapNavi.getPoi(parkCode);
        if (poi != null) {
            destination = poi.getLatLng();
            // Indoor navigation applies only when the POI's navi type equals "INDOOR" exactly,
            // case included.
            mapNavi.setHasIndoorNavigation("INDOOR".equals(poi.getNaviType()));
            if (!mapNavi.isHasIndoorNavigation()) {
                // Outdoor destinations request reserved-space info, answered on unlockHandler.
                parkService.queryReservedSpaceInfo(unlockHandler);
            }
            if (mapNavi.isHasIndoorNavigation()) {
                navParam.setHasIndoorNavigation(true);
                String param = navParam.toJson();
                AppLogger.logInfo("ZTNavigationActivity homeBanner:"+param);
                // Indoor destinations store the param, now flagged indoor, as JSON under
                // HOME_BANNER, then call MApplication.resetLocation.
                AppPreferences.getInstance().putString("HOME_BANNER", param);
                MApplication.resetLocation();
            }
        } else {
            // Unknown code falls back to the param's own coordinates set in onCreate.
            destination = new LatLng(defaultLat, defaultLon);
        }
        addDestinationMarker();
        // startLocating must run before startLocation, which does nothing while locationClient is
        // null.
        startLocating();
        startLocation();
    }

    Handler bannerHandler = new NavigationHandler(this);
    AMapLocationListener locationListener = new NavigationLocationListener(this);

    private Handler cacheHandler = new NavigationDataHandler(this);

    /**
     * Always uses the many-parking icon labelled with parkCode; destination must already be set.
     */
    private void addDestinationMarker() {
        View regionView = getLayoutInflater().inflate(R.layout.map_mark_icon, null);
        TextView tvRegion = (TextView) regionView.findViewById(R.id.region);
        ImageView regionBg = (ImageView) regionView.findViewById(R.id.regionBg);
        regionBg.setImageResource(R.mipmap.map_icon_manyparking_nor);
        tvRegion.setText(parkCode);
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(destination);
        markerOptions.visible(true);
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapUtil.viewToBitmap(regionView)));
        aMap.addMarker(markerOptions);
    }


    @Override
    public void onInitNaviSuccess() {
        super.onInitNaviSuccess();
        // If the conversion throws, strategy keeps its previous value (0 at first) and routeReady
        // is still set.
        try {
            strategy = aMapNavi.strategyConvert(true, false, false, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        routeReady = true;
    }

    @Override
    public void onCalculateRouteSuccess(int[] routeIds) {
        super.onCalculateRouteSuccess(routeIds);
        // Navigation starts as soon as a route is calculated, with no user confirmation.
        aMapNavi.startNavi(1);
    }

    public void startLocation() {
        if (locationClient != null) {
            locationClient.startLocation();
            AppLogger.logInfo("locationClient.startLocation()");
        }
    }

    /**
     * Finishes only the instance recorded in onCreate, and does nothing when none is live.
     */
    public static void finishNavigation() {
        if (instance != null) {
            instance.finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // Tears down the map first, then stops and releases the location client; nulling it makes
        // any later startLocation a no-op.
        mapView.onDestroy();
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
        // Tracking is stopped only if it was set up in onCreate and has started; 10612 is the same
        // value that startTracking sends.
        if (trackService != null && trackService.isStarted()) {
            trackClient.b(new TrackParam(10612, trackServiceId), new TrackService(this, trackClient));
        }
        // Cleared before super.onDestroy, so finishNavigation cannot reach this instance
        // afterwards.
        instance = null;
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    private void startLocating() {
        locationClient = new AMapLocationClient(this.getApplicationContext());
        AMapLocationClientOption option = buildLocationOption();
        locationClient.setLocationOption(option);
        // Fixes go to locationListener, a NavigationLocationListener for this activity; the client
        // itself is not started until startLocation.
        locationClient.setLocationListener(locationListener);
        // Zooms to 18 and shows the my-location layer, refreshed every 1000 ms, with the end-point
        // icon.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
        locationStyle = new MyLocationStyle();
        locationStyle.interval(1000L);
        locationStyle.myLocationType(1);
        locationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.end_point));
        aMap.setMyLocationStyle(locationStyle);
        aMap.setMyLocationEnabled(true);
    }

    private AMapLocationClientOption buildLocationOption() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        // High-accuracy, GPS-first, continuous updates every 1000 ms with addresses, a 30000 ms
        // network timeout and no cached fixes.
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setGpsFirst(true);
        option.setHttpTimeOut(30000L);
        option.setInterval(1000L);
        option.setNeedAddress(true);
        option.setOnceLocation(false);
        option.setOnceLocationLatest(false);
        // setLocationProtocol is static, so HTTP applies to every location client in the process.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        option.setSensorEnable(true);
        option.setWifiScan(true);
        option.setLocationCacheEnable(false);
        return option;
    }

    void calculateDriveRoute(LatLng from) {
        // Needs destination from onMapDataReady; replaces any earlier start and end with one point
        // each and uses the inherited wayPoints and current strategy, with success arriving in
        // onCalculateRouteSuccess.
        naviState = 1;
        startList.clear();
        startList.add(new NaviLatLng(from.latitude, from.longitude));
        endList.clear();
        endList.add(new NaviLatLng(destination.latitude, destination.longitude));
        aMapNavi.calculateDriveRoute(startList, endList, wayPoints, strategy);
    }

    void startNavi(LatLng starting) {
        // Without a destination nothing changes, naviState included.
        if (destination != null) {
            // MAX_OFFSET is static, so the value 20 applies to every MapNavi.
            MapNavi.MAX_OFFSET = 20;
            naviState = 2;
            // AMap navigation is stopped and its layout hidden before the in-park map takes over.
            aMapNavi.stopNavi();
            amapLayout.setVisibility(View.GONE);
            ztMapLayout.setVisibility(View.VISIBLE);
            mapNavi.startNavi(starting, destination);
            // The arrival listener is attached only after navigation has started.
            mapNavi.setNavigationListener(new NavigationArriveListener(this));
        }
    }

    @OnClick(R.id.unlock)
    public void unlock(View view) {
        // Find-car trips ignore the button; otherwise navigation stops before the unlock request,
        // even when the request then fails for lack of a space id.
        if (!navParam.isFindCar()) {
            stopNavigation();
            if (StringUtils.isEmpty(navParam.getParkSpaceId())) {
                ToastUtil.showToast(this, "\u89e3\u9501\u5931\u8d25");
            } else
                parkService.unlockCar(navParam.getParkSpaceId(), unlockHandler);
        }
    }

    /**
     * A separate NavigationHandler from bannerHandler; it receives both the reserved-space query
     * and the unlock result.
     */
    Handler unlockHandler = new NavigationHandler(this);


    @OnClick(R.id.share)
    public void share(View view) {
        // Builds a grid bottom sheet from menu_house_detail, with choices handled by
        // ShareDialogListener.
        new BottomSheet.Builder(this, R.style.BottomSheet_CustomDialog).sheet(R.menu.menu_house_detail).grid().listener(new ShareDialogListener(this)).grid().title("分享到").build().show();
    }

    void shareToWeChat(boolean wx) {
        // wx is passed straight to ShareHelper.shareWeb; without the WeChat app nothing is shared
        // and a long toast shows instead.
        IWXAPI wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        if (wxApi.isWXAppInstalled()) {
            String param = null;
            try {
                // The URL carries the whole NavigationParam as URL-encoded JSON after
                // /shareLocView/; UTF-8 is supported on every Java platform, so the catch does not
                // run in practice.
                param = URLEncoder.encode(JSON.toJSONString(navParam), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            AppLogger.logInfo(UrlConfig.staticUrl + "/shareLocView/" + param);
            ShareHelper.shareWeb(this,"智泊车", UrlConfig.staticUrl + "/shareLocView/" + param, getString(R.string.house_desc), null, wx);
        } else {
            Toast.makeText(this, R.string.no_weixin, Toast.LENGTH_LONG).show();
        }
    }

    final void handleBanners(int flag, String data) {
        // Flag 1 means data holds a JSON array of HomeBanner; any other flag hides the button and
        // clears its tag.
        if (flag == 1) {
            banners = JSONObject.parseArray(data, HomeBanner.class);
            if (banners != null) {
                // Every banner whose code equals parkCode updates the button, so with duplicates
                // the last one wins; no match leaves the button as it was.
                for (HomeBanner banner: banners) {
                    if (banner.getCode().equals(parkCode)) {
                        ivUnlock.setTag(banner);
                        // Locker status 0 shows the lock image, and any other value shows the
                        // unlock image.
                        if (banner.getLockerStatus() == 0) {
                            ivUnlock.setImageResource(R.drawable.navigation_button_lock);
                        } else {
                            ivUnlock.setImageResource(R.drawable.navigation_button_unlock);
                        }
                        ivUnlock.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            ivUnlock.setTag(null);
            ivUnlock.setVisibility(View.GONE);
        }
    }

    @Override
    public void lock() {
        // Acts only when handleBanners stored a matching banner whose locker status is 0.
        if (ivUnlock.getTag() != null && ((HomeBanner) ivUnlock.getTag()).getLockerStatus() == 0) {
            // performClick goes through the debounced listener from
            // ZTNavigationActivity_ViewBinding into unlock().
            ivUnlock.performClick();
            // A DelayedLockTask runs 5000 ms later on a Handler tied to the calling thread's
            // looper.
            new Handler().postDelayed(new DelayedLockTask(this), 5000L);
        }
    }

    private void startTracking() {
        // Called only from onCreate when a plate number exists; the plate is sent with 10612, the
        // value onDestroy also passes.
        trackClient.a(new com.amap.api.track.a.b.f(10612, navParam.getPlateNum()), new NoOpTrackListener());
    }
}
