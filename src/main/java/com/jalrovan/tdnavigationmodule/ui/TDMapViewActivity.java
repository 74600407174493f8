/*
 * Drives an indoor map screen that shows the user's position, colours parking-space areas by
 * availability, plans routes and hands off to turn-by-turn navigation. Startup runs in a fixed
 * order: onCreate binds views and requests navigation settings, initMap configures the MapView and
 * loads the building, onDataLoaded fills the floor chooser, onStarted loads parking spaces and
 * onLoaded the booking state once the map is ready. Location fixes, search results and start/end
 * changes arrive as EventBus events while the activity is resumed. They update the shared
 * startPoint and destPoint and the mapMode and locateMode states. Network results come back through
 * Handler fields, and a daemon Timer animates the location marker between fixes.
 */
package com.jalrovan.tdnavigationmodule.ui;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.selvevex.selvevex.AppLogger;
import com.selvevex.selvevex.R;
import com.selvevex.selvevex.base.BaseActivity;
import com.selvevex.selvevex.datatransfer.domain.CarInfo;
import com.selvevex.selvevex.datatransfer.domain.HomeBanner;
import com.selvevex.selvevex.datatransfer.domain.ParkSpace;
import com.selvevex.selvevex.datatransfer.domain.User;
import com.selvevex.selvevex.datatransfer.service.NavigationApi;
import com.selvevex.selvevex.datatransfer.service.ParkService;
import com.selvevex.selvevex.datatransfer.service.UserApi;
import com.selvevex.selvevex.third.tapadoo.alerter.Alert;
import com.selvevex.selvevex.third.tapadoo.alerter.AlertBuilder;
import com.selvevex.selvevex.ui.adapter.ParkSpaceAdapter;
import com.jalrovan.hybridlocationservice.IndoorLocation;
import com.jalrovan.tdmap.bean.FloorInfo;
import com.jalrovan.tdmap.bean.Poi2;
import com.jalrovan.tdmap.bean.VexDistance;
import com.jalrovan.tdmap.bean.landmark.Landmark;
import com.jalrovan.tdmap.config.MapConfig;
import com.jalrovan.tdmap.map.MapView;
import com.jalrovan.tdmap.map.callback.MapDataListener;
import com.jalrovan.tdmap.map.callback.MapLoadListener;
import com.jalrovan.tdmap.util.ScreenUtils;
import com.jalrovan.tdnavigationmodule.MApplication;
import com.jalrovan.tdnavigationmodule.NavigationConfig;
import com.jalrovan.tdnavigationmodule.bean.NamedRecord;
import com.jalrovan.tdnavigationmodule.bean.UtilityService;
import com.jalrovan.tdnavigationmodule.bean.data.PointPair;
import com.jalrovan.tdnavigationmodule.bean.data.PointRecord;
import com.jalrovan.tdnavigationmodule.map.PathOverlay;
import com.jalrovan.tdnavigationmodule.map.TDMapViewGestureListener;
import com.jalrovan.tdnavigationmodule.util.ImageUtils;
import com.jalrovan.tdnavigationmodule.util.ScreenStateMonitor;
import com.jalrovan.tdnavigationmodule.util.ToastUtil;
import com.jalrovan.tdnavigationmodule.weiget.FloorChooseView;
import com.jalrovan.tdnavigationmodule.weiget.FloorItem;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zt.map.navi.model.NavigationParam;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

public class TDMapViewActivity extends BaseActivity implements MapDataListener, MapLoadListener, ScreenStateMonitor.ScreenListener, FloorChooseView.ChooseCallback {

    /**
     * Static, so its value outlives this activity instance and is shared with any other instance;
     * cancelRoadPlan resets it to null, and several methods read getDisplayName on it without a
     * null check, so a destination must be set before those paths run.
     */
    public static Poi2 destPoint;

    /**
     * Route start; null means the user has not picked one yet, which refreshRoutePlan shows as the
     * "click to choose" label.
     */
    private Poi2 startPoint;


    @BindView(R.id.td_map_view)
    MapView tdMapView;
    @BindView(R.id.search_bar_btn)
    AutoLinearLayout searchBarBtn;

    @BindView(R.id.locate_btn)
    ImageView locateBtn;
    @BindView(R.id.road_plan_layout)
    AutoFrameLayout roadPlanLayout;
    @BindView(R.id.poi_choose_layout)
    AutoFrameLayout poiChooseLayout;
    @BindView(R.id.floor_choose_view)
    FloorChooseView floorChooseView;
    @BindView(R.id.start_poi_tv)
    TextView startPoiTv;
    @BindView(R.id.end_poi_tv)
    TextView endPoiTv;
    @BindView(R.id.zoom_layout)
    AutoLinearLayout zoomLayout;
    @BindView(R.id.poi_name)
    TextView poiName;
    @BindView(R.id.poi_floor_name)
    TextView poiFloorName;
    @BindView(R.id.locate_layout)
    AutoFrameLayout locateLayout;
    @BindView(R.id.zoom_in_btn)
    ImageView zoomInBtn;
    @BindView(R.id.zoom_out_btn)
    ImageView zoomOutBtn;
    @BindView(R.id.bindCar)
    ImageView ivBindCar;
    @BindView(R.id.unlock)
    public ImageView ivUnlock;

    /**
     * 1 means the zoom bar, floor chooser and search bar are visible and 0 means they are hidden;
     * toggleLayout flips between the two.
     */
    int layoutMode = 1;
    // 97: 空闲, 98: 路线规划, 100: 选点
    private int mapMode = 97;
    /**
     * Daemon timer created in onCreate; animateLocation does nothing until it exists.
     */
    private Timer timer;
    /**
     * The one running marker animation; a new fix cancels it before scheduling the next so two
     * tasks never move the marker at once.
     */
    private TimerTask animationTask;

    /**
     * Last marker position drawn by this activity; null means the next fix is placed directly
     * instead of animated, which is why onResume and onStarted clear it.
     */
    private Landmark currentLocation;

    Alert alerter;

    /**
     * Most recent route from planRoute, kept so onStarted can re-centre on it after a floor loads.
     */
    JSONArray routeResult;
    private String[] merchantCodes;

    private PathOverlay areaDrawer;
    private TDMapViewGestureListener gestureListener;

    Dialog bindCarDialog;


    ScreenStateMonitor navigationHelper;
    private NavigationParam navigationParam;
    private boolean isFindCar;
    private List<HomeBanner> homeBanners;

    Poi2 pendingPoint;
    int changeResultType;

    String paramKey;

    boolean pendingFlag;

    String parkingSpace;

    String bookSpace;

    int unusedCode;

    private boolean autoNavigation;

    public static boolean unusedFlag = false;

    // 112: 普通定位, 113: 跟随, 114: 跟随并旋转
    int locateMode = 112;

    /**
     * Set when a route starts on the floor now shown, so the next onFloorChosen shows the
     * route-planning alert instead of resetting the locate mode.
     */
    private boolean needsFloorPlan = false;

    /**
     * Set in onCreate so the static finishInstance can close this screen from elsewhere.
     */
    private static TDMapViewActivity instance = null;

    ParkService parkService = new ParkService();

    /**
     * Makes the booking and auto-navigation setup in onLoaded run only on the first map load.
     */
    private boolean firstResume = true;

    Handler bookHandler = new NavigationMessageHandler(this);


    ParkSpaceAdapter parkSpaceAdapter;

    List<String> plateNumbers = new ArrayList<>();

    Handler searchHandler = new ConfigHandler(this);
    Handler bindCarHandler = new ParkingResultHandler(this);
    Handler unlockHandler = new MessageHandler(this);

    /**
     * Registered in onCreate for the "REFRSH_UNLOCK_ACTION" broadcast and unregistered in
     * onDestroy; the two calls must stay paired.
     */
    private BroadcastReceiver refreshReceiver = new UnlockReceiver(this);

    /**
     * Plain Euclidean distance; for example, (0,0) to (3,4) gives sqrt(9+16) = 5.
     */
    public static float distance(float x1, float y1, float x2, float y2) {
        float x = x2 - x1;
        float y = y2 - y1;
        return (float) Math.sqrt(x * x + y * y);
    }


    /**
     * 使用余弦函数来实现一个缓动的效果
     *
     * @param currentTime 当前时间
     * @param startValue  起始值
     * @param changeValue 要转换的值
     * @param totalTime   运算时间
     * @return 新的位置值
     */
    private float easeOffset(float currentTime, float startValue, float changeValue, float totalTime) {
        // At t = 0 the cosine is 1 and the result is startValue; at t = totalTime it is 0 and the
        // result is startValue + changeValue. Motion starts slowly: for start 0, change 10 and
        // total 1000, t = 500 gives -10*0.707 + 10 = 2.93.
        return -changeValue * (float) Math.cos(currentTime / totalTime * (Math.PI / 2)) + changeValue + startValue;
    }

    public void animateLocation(Landmark locationFrom, Landmark locationTo) {
        // Before onCreate builds the timer there is nothing to schedule on, so the fix is dropped.
        if (timer == null) {
            return;
        }

        if (animationTask != null) {
            animationTask.cancel();
        }

        animationTask = new LocationAnimTask(locationFrom, locationTo);
        // Runs immediately, then every 100 ms; LocationAnimTask stops itself after about ten
        // frames.
        timer.schedule(animationTask, 0, 100);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // ButterKnife.bind must follow setContentView, or the @BindView fields stay null and every
        // later view call fails.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_td_mapview);
        ButterKnife.bind(this);
        navigationHelper = new ScreenStateMonitor(getBaseContext());

        // Passing true makes the timer thread a daemon, so it does not keep the process alive.
        timer = new Timer(true);

        parkSpaceAdapter = new ParkSpaceAdapter(this);

        showLoading();
        /**
         * 注册广播
         */
        IntentFilter filter = new IntentFilter();
        filter.addAction("REFRSH_UNLOCK_ACTION");
        registerReceiver(refreshReceiver, filter);


        // Every later buildMapId call reads this extra, so the activity needs it in its starting
        // intent.
        navigationParam = (NavigationParam) getIntent().getSerializableExtra("navigationParam");

        // Asks the server for navigation settings of NavigationConfig.mapId; the reply goes to
        // searchHandler.
        NavigationApi.getNavigation(NavigationConfig.mapId, searchHandler);

        instance = this;
    }

    void loadParkSpaces(int resultType, String parkSpaces) {

        // Any other result type leaves the current red and green area colouring unchanged.
        if (resultType == 1) {

            List<ParkSpace> parkSpaceList = com.alibaba.fastjson.JSONArray.parseArray(parkSpaces, ParkSpace.class);
            List<ParkSpace> freeSpaces = new ArrayList<ParkSpace>();
            // Walks backwards so that remove(i) only shifts entries that have already been
            // visited.
            for (int i = parkSpaceList.size() - 1; i > -1; i--) {
                ParkSpace space = parkSpaceList.get(i);
                // A space counts as free only when its status is 0 and its type is "FIXED_SPACE";
                // free spaces move from parkSpaceList into freeSpaces.
                if (space.getStatus() == 0 && space.getType().equals("FIXED_SPACE")) {
                    parkSpaceList.remove(i);
                    freeSpaces.add(space);
                }
            }
            // Each area POI whose display name matches a free space code is coloured green and
            // every other one red, so a POI with no matching space record shows red.
            List<Poi2> pois = tdMapView.getMerchantByAreaId();
            Set<String> redNames = new HashSet<>();
            Set<String> greenNames = new HashSet<String>();
            List<String> names = new ArrayList<String>();
            // Because the loop runs backwards, this ends as the floor of the first POI in the
            // list; it stays "-1" when the list is empty.
            String focusFloorId = "-1";
            Poi2 poiTemp;
            int count = pois.size();
            for (int i = count - 1; i > -1; i--) {
                poiTemp = pois.get(i);
                focusFloorId = poiTemp.getFloorId();
                String poiCode = poiTemp.getDisplayName();
                if (containsParkSpace(poiCode, freeSpaces)) {
                    greenNames.add(poiCode);
                } else {
                    redNames.add(poiCode);
                }
                names.add(poiCode);
            }
            int len = names.size();
            String[] merchantNames = new String[len];
            // Copies the names into an array, in reverse of the POI list order, for
            // setPoiFocusFocusFloor.
            for (int i = 0; i < len; i++) {
                merchantNames[i] = names.get(i);
            }

            areaDrawer.setRedNames(redNames);
            areaDrawer.setGreenNames(greenNames);

            tdMapView.setFloorPoiNames(merchantNames, focusFloorId);
        }
    }


    private boolean containsParkSpace(String poiCode, List<ParkSpace> freeSpaces) {
        if (freeSpaces != null) {
            for (ParkSpace parkSpace : freeSpaces) {
                // Matches by exact string equality of POI display name and space code, so
                // differences in case or whitespace count as no match.
                if (poiCode.equals(parkSpace.getCode())) {
                    return true;
                }
            }
        }
        return false;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveLocation(IndoorLocation locationInfo) {
        // Fixes from other buildings are ignored, so the marker only tracks the building this
        // screen shows.
        if (locationInfo.getBuildingId().equals(NavigationConfig.mapId)) {
            if (locationInfo != null) {
                ivBindCar.setVisibility(View.VISIBLE);
            } else {
                ivBindCar.setVisibility(View.GONE);
            }
            // getFloorNo must parse as an integer or this throws NumberFormatException.
            int updateFloorId = Integer.parseInt(locationInfo.getFloorNo());
            // Only in idle mode (97) with following active (113 or 114) does the chooser jump to
            // the user's floor; normal mode (112) leaves the floor the user picked.
            if (mapMode == 97
                    && (locateMode != 112)
                    && (updateFloorId != floorChooseView.getCurrentFloor().getFloorNo())) {
                floorChooseView.setCurrentFloor(updateFloorId);
            }

            if (mapMode == 97
                    && (locateMode != 112)) {
                tdMapView.animatePanTo(locationInfo.getX(), locationInfo.getY());
            }
            // The first fix after a reset is placed directly; later ones animate from the previous
            // marker position to the new one.
            if (currentLocation == null) {
                currentLocation = new Landmark(locationInfo.getX(), locationInfo.getY(), locationInfo.getFloorNo(), locationInfo.getBuildingId());
                tdMapView.setLocation(currentLocation);
            } else {
                Landmark toLocation = new Landmark(locationInfo.getX(), locationInfo.getY(), locationInfo.getFloorNo(), locationInfo.getBuildingId());
                animateLocation(currentLocation, toLocation);
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onClickUtilityService(UtilityService utilityService) {
        // Removing the sticky copy stops EventBus from delivering the same event again on the next
        // register in onResume.
        EventBus.getDefault().removeStickyEvent(utilityService);
        if (getLayoutMode() != 2) {
            tdMapView.clearMarks();
        }
        // A fresh daemon Timer runs FacilityLookupTask 200 ms later, off the main thread.
        new Timer(true).schedule(new FacilityLookupTask(this, utilityService), 200);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void receivedSearchResult(NamedRecord searchEvent) {

        EventBus.getDefault().removeStickyEvent(searchEvent);
        // Same one-shot handling as utility services: the sticky event is dropped and the lookup
        // runs 200 ms later on a daemon timer.
        new Timer(true).schedule(new PoiLookupTask(this, searchEvent), 200);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void receivedChangeResult(PointRecord changeEvent) {
        EventBus.getDefault().removeStickyEvent(changeEvent);
        IndoorLocation locationInfo = MApplication.getLastLocation();
        // 128: 使用我的位置, 129: 使用选中的点, 其他: 进入地图选点
        if (changeEvent.getCount() == 128) {
            // Index 2 replaces the start point and any other index replaces the destination,
            // matching the search screen opened with type 2 for the start and 3 for the end.
            if (changeEvent.getIndex() == 2) {
                // Refuses to make both ends "my position"; the check compares display names, so a
                // POI with that exact name is also refused.
                if (destPoint != null && destPoint.getDisplayName().equals(getString(R.string.map_my_position))) {
                    ToastUtil.showToast(getBaseContext(), getString(R.string.navigation_err_start_equal_end));
                    return;
                }
                if (locationInfo == null) {
                    ToastUtil.showToast(getBaseContext(), getString(R.string.error_no_position_rechoose));
                    return;
                }
                startPoint = new Poi2(locationInfo.getFloorNo(), locationInfo.getX(), locationInfo.getY());
                startPoint.setName(getString(R.string.map_my_position));
            } else {
                if (startPoint != null && startPoint.getDisplayName().equals(getString(R.string.map_my_position))) {
                    ToastUtil.showToast(getBaseContext(), getString(R.string.navigation_err_start_equal_end));
                    return;
                }
                if (locationInfo == null) {
                    // Without a location fix the destination stays as it was, but the route is
                    // still refreshed below.
                    ToastUtil.showToast(getBaseContext(), getString(R.string.error_no_position_rechoose));
                } else {
                    destPoint = new Poi2(locationInfo.getFloorNo(), locationInfo.getX(), locationInfo.getY());
                    destPoint.setName(getString(R.string.map_my_position));
                }
            }
            refreshRoutePlan();
        } else if (changeEvent.getCount() == 129) {
            if (changeEvent.getIndex() == 2) {
                // Rejects a pick whose display name equals the opposite end.
                if (destPoint != null && destPoint.getDisplayName().equals(changeEvent.getPoint().getDisplayName())) {
                    ToastUtil.showToast(getBaseContext(), getString(R.string.navigation_err_start_equal_end));
                    return;
                }
                startPoint = changeEvent.getPoint();
            } else {
                if (startPoint != null && startPoint.getDisplayName().equals(changeEvent.getPoint().getDisplayName())) {
                    ToastUtil.showToast(getBaseContext(), getString(R.string.navigation_err_start_equal_end));
                    return;
                }
                destPoint = changeEvent.getPoint();
            }
            refreshRoutePlan();
        } else {
            // Any count other than 128 or 129 enters map point-picking mode (100) and stores the
            // index, which onPoiSelected later uses to decide which end the tapped POI fills.
            hideRoadPlan();
            tdMapView.clearMarks();
            tdMapView.stopGesture();
            tdMapView.setPoiFocus(Poi2.PoiType.none);
            floorChooseView.resetFloorList();
            mapMode = 100;
            changeResultType = changeEvent.getIndex();
        }
    }


    public int getMapMode() {
        return mapMode;
    }

    public int getLayoutMode() {
        return layoutMode;
    }

    public void onPoiSelected(Poi2 poi2) {
        // Index 2 from receivedChangeResult means the start is being picked; anything else
        // replaces the destination. The screen then switches to route-plan mode (98).
        if (changeResultType == 2) {
            startPoint = poi2;
        } else {
            destPoint = poi2;
        }
        searchBarBtn.setVisibility(View.GONE);
        mapMode = 98;
        roadPlanLayout.setVisibility(View.VISIBLE);
        refreshRoutePlan();
    }

    final void setupFloorChooser() {
        floorChooseView.setChooseCallback(this);
    }

    /**
     * When isPersistent is true no duration is set; when it is false the alert is given a 60000 ms
     * duration. Any alert still showing is hidden first, so only one alert is ever tracked.
     */
    final void showAlert(int resId, String message, boolean isPersistent) {
        if (alerter != null) {
            alerter.hide();
            alerter = null;
        }
        if (isPersistent) {
            alerter = AlertBuilder.create(this)
                    .setText(message)
                    .setBackgroundColor(R.color.colorPrimary)
                    .setIcon(resId)
                    .show();
        } else {
            alerter = AlertBuilder.create(this)
                    .setText(message)
                    .setBackgroundColor(R.color.colorPrimary)
                    .setIcon(resId)
                    .setDuration(60000L)
                    .show();
        }
    }

    final void initMap() {
        IndoorLocation locationInfo = MApplication.getLastLocation();
        Intent bookIntent = getIntent();
        // The extra keys, including "bookSapce", must match the spelling used by the caller
        // exactly.
        bookSpace = bookIntent.getStringExtra("bookSapce");
        autoNavigation = bookIntent.getBooleanExtra("autoNavigation", false);
        paramKey = bookIntent.getStringExtra("PARAM_KEY");
        isFindCar = bookIntent.getBooleanExtra("IS_FIND_CAR", false);

        areaDrawer = new PathOverlay(getResources());
        gestureListener = new TDMapViewGestureListener(this);
        tdMapView.setCompassIcon(R.mipmap.ic_compass, (float) NavigationConfig.compassDeflection);
        // For this one building id the compass deflection comes from NavigationConfig.compass
        // instead of compassDeflection.
        if (NavigationConfig.mapId.equals("10153")) {
            tdMapView.setCompassIcon(R.mipmap.ic_compass, (float) NavigationConfig.compass);
        }
        tdMapView.setCompassHigh(220);
        MapView.setLocationCircleRadius(2.0f);
        tdMapView.setLocationIconResId(R.mipmap.ic_locate);
        // With a cached fix the marker and the bind-car button appear before any new location
        // event arrives.
        if (locationInfo != null) {
            tdMapView.setLocation(new Landmark(locationInfo.getX(), locationInfo.getY(), locationInfo.getFloorNo(), locationInfo.getBuildingId()));
            ivBindCar.setVisibility(View.VISIBLE);
        }
        tdMapView.setAreaDrawer(areaDrawer);
        tdMapView.setOnGestureListener(gestureListener);
        AppLogger.logInfo("TDNavigationActivity buildid = " + buildMapId(navigationParam));
        // Floor data comes back through onDataLoaded because this activity is passed as the
        // MapDataListener.
        tdMapView.loadMapData(buildMapId(navigationParam), this);
        tdMapView.setOnMapLoadListener(this);
        tdMapView.setMapMinZoomLevel(NavigationConfig.minZoomLevel);
        tdMapView.setMapMaxZoomLevel(NavigationConfig.maxZoomLevel);
        tdMapView.setMarkBmpById(R.mipmap.ic_map_mark);
    }


    public MapView getMapView() {
        return tdMapView;
    }

    public void onPoiChosen(Poi2 poi2) {

        // Clears earlier marks and focus so only the chosen POI is highlighted.
        tdMapView.clearMarks();
        tdMapView.setPoiFocus(Poi2.PoiType.none);
        int delayMs = 0;
        //判断是否属于当前楼层 若不属于则先切换楼层
        if (!poi2.getFloorId().equals("" + floorChooseView.getCurrentFloor().getFloorNo())) {
            // A floor change is requested first and the focus is posted 300 ms later; with no
            // floor change it is posted with no delay.
            floorChooseView.setCurrentFloor(Integer.parseInt(poi2.getFloorId()));
            delayMs = 300;
        }
        tdMapView.postDelayed(new PoiFocusRunnable(this, poi2), delayMs);
    }

    public void toggleLayout() {
        // Switching to mode 1 restores the controls and slides the locate button back to 0.
        // Switching to mode 0 hides them and slides it down by a share of the screen height, with
        // the compass height changed to 60 or 220 to match.
        if (layoutMode == 0) {
            tdMapView.setCompassHigh(220);
            layoutMode = 1;
            zoomLayout.setVisibility(View.VISIBLE);
            floorChooseView.setVisibility(View.VISIBLE);
            searchBarBtn.setVisibility(View.VISIBLE);
            ObjectAnimator anim = ObjectAnimator.ofFloat(locateLayout, "translationY", dpToPx(0.29985008f * ScreenUtils.getScreenHeight(getBaseContext())), 0.0f);
            anim.setDuration(200);
            anim.start();

        } else {
            tdMapView.setCompassHigh(60);
            layoutMode = 0;
            zoomLayout.setVisibility(View.GONE);
            floorChooseView.setVisibility(View.GONE);
            searchBarBtn.setVisibility(View.GONE);
            ObjectAnimator anim = ObjectAnimator.ofFloat(locateLayout, "translationY", 0.0f, dpToPx(0.3748126f * ScreenUtils.getScreenHeight(getBaseContext())));
            anim.setDuration(200);
            anim.start();

        }
    }

    public int dpToPx(float dp) {
        // Divides by the display density and rounds half up; for example, 300 at density 3.0 gives
        // (int)(100 + 0.5) = 100.
        return (int) (dp / this.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void hideSearchLayout() {
        poiChooseLayout.setVisibility(View.GONE);
        layoutMode = 1;
        zoomLayout.setVisibility(View.VISIBLE);
        floorChooseView.setVisibility(View.VISIBLE);
        searchBarBtn.setVisibility(View.VISIBLE);
        // A zero duration moves the locate button back to its original place at once, with no
        // visible slide.
        ObjectAnimator anim = ObjectAnimator.ofFloat(locateLayout, "translationY", dpToPx(0.3748126f * ScreenUtils.getScreenHeight(getBaseContext())), 0.0f);
        anim.setDuration(0);
        anim.start();

    }


    @OnClick({R.id.road_plan_change_poi_btn, R.id.start_poi_tv, R.id.end_poi_tv, R.id.road_plan_navigation_btn, R.id.road_plan_cancel_btn, R.id.search_bar_btn, R.id.locate_btn, R.id.go_here_btn, R.id.zoom_in_btn, R.id.zoom_out_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.road_plan_change_poi_btn: {
                // Swaps the two ends and re-plans, so the route reverses direction.
                Poi2 tpoi = startPoint;
                startPoint = destPoint;
                destPoint = tpoi;
                refreshRoutePlan();
                break;
            }
            case R.id.start_poi_tv: {
                // The merchant list is refreshed with floor names before the search screen opens;
                // type 1 is plain search, 2 picks the start and 3 picks the end.
                updateMerchantFloors();
                startActivity(new Intent(this, TDSearchActivity.class).putExtra("type", 2));
                break;
            }
            case R.id.end_poi_tv: {
                updateMerchantFloors();
                startActivity(new Intent(this, TDSearchActivity.class).putExtra("type", 3));
                break;
            }
            case R.id.road_plan_navigation_btn: {
                startNavigation();
                break;
            }
            case R.id.road_plan_cancel_btn: {
                cancelRoadPlan();
                break;
            }
            case R.id.search_bar_btn: {
                updateMerchantFloors();
                startActivity(new Intent(this, TDSearchActivity.class).putExtra("type", 1));
                break;
            }
            case R.id.locate_btn:
                locateUser();
                break;
            case R.id.go_here_btn:
                // Restores the normal layout before switching to route planning from the current
                // position.
                hideSearchLayout();
                startRoadPlanFromHere();
                break;
            case R.id.zoom_in_btn:
                zoomIn();
                break;
            case R.id.zoom_out_btn:
                zoomOut();
                break;
        }
    }

    public void setLocateMode(int locateModeIn) {
        locateMode = locateModeIn;
        // 112 and 113 use map location mode 145 with no rotation, and 113 also resets rotation to
        // north; any other value uses mode 144 and rotates the map with the heading.
        if (locateMode == 112) {
            tdMapView.setLocationMode(145);
            locateBtn.setImageResource(R.mipmap.ic_location_normal);
            tdMapView.setHeadingLocked(false);
        } else if (locateMode == 113) {
            tdMapView.setLocationMode(145);
            locateBtn.setImageResource(R.mipmap.ic_location_follow);
            tdMapView.setHeadingLocked(false);
            tdMapView.setRotationDegrees(0.0f);
        } else {
            tdMapView.setLocationMode(144);
            locateBtn.setImageResource(R.mipmap.ic_location_rotate);
            tdMapView.setHeadingLocked(true);
        }

    }

    private void locateUser() {
        IndoorLocation locationInfo = MApplication.getLastLocation();
        // With no fix an alert is shown and MApplication.resetLocation is called, and the locate
        // mode stays as it was.
        if (locationInfo == null) {
            showAlert(R.mipmap.ic_alert_fail, getString(R.string.locate_no_position), true);
            MApplication.resetLocation();
        } else {
            // if change floor, start change floor
            int newFloorId = Integer.parseInt(locationInfo.getFloorNo());
            // Shows the user's floor first, so the pan below lands on the right floor plan.
            if (newFloorId != floorChooseView.getCurrentFloor().getFloorNo()) {
                floorChooseView.setCurrentFloor(newFloorId);
            }
            tdMapView.animatePanTo(locationInfo.getX(), locationInfo.getY());
            // Each tap cycles normal (112) to follow (113), follow to follow-and-rotate (114), and
            // 114 back to 113, so normal mode is only re-entered through onFloorChosen.
            switch (locateMode) {
                case 112: {
                    setLocateMode(113);
                    break;
                }
                case 113: {
                    setLocateMode(114);
                    break;
                }
                case 114: {
                    setLocateMode(113);
                    break;
                }
                default:
                    break;
            }
            tdMapView.setLocation(new Landmark(locationInfo.getX(), locationInfo.getY(), locationInfo.getFloorNo(), locationInfo.getBuildingId()));
        }
    }

    final void startNavigation() {
        // Navigation always starts at the live position, so a destination named "my position"
        // would be a route to itself and is refused; with no destination chosen there is nothing to start.
        if (destPoint == null) {
            return;
        }
        if (destPoint.getDisplayName().equals(getString(R.string.map_my_position))) {
            ToastUtil.showToast(getBaseContext(), getString(R.string.road_plan_err_end_equal_cur));
        } else {
            IndoorLocation myLocation = MApplication.getLastLocation();
            if (myLocation == null) {
                showAlert(R.mipmap.ic_alert_fail, getString(R.string.navigation_no_position), false);
            } else {
                Poi2 startPoint = new Poi2(myLocation.getFloorNo(), myLocation.getX(), myLocation.getY());
                // This route is only a reachability check; a null result means no path, and the
                // navigation screen is not opened.
                JSONArray dirResult = tdMapView.planRoute(startPoint, destPoint, "");
                if (dirResult == null) {
                    showAlert(R.mipmap.ic_alert_fail, getString(R.string.navigation_error_unreach), false);
                } else {
                    // The PointPair of current location and destination, and merchantCodes when
                    // set, go to the default EventBus before TDNavigationActivity starts.
                    EventBus.getDefault().postSticky(new PointPair(new Poi2(myLocation.getFloorNo(), myLocation.getX(), myLocation.getY()), destPoint));
                    if (merchantCodes != null) {
                        EventBus.getDefault().postSticky(merchantCodes);
                    }
                    Intent intent = new Intent(this, TDNavigationActivity.class);
                    intent.putExtra("navigationParam", navigationParam);
                    startActivityForResult(intent, 0);


                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On any return from navigation, whatever the request or result code, the map pans back to
        // the last known position.
        IndoorLocation locationInfo = MApplication.getLastLocation();
        if (locationInfo != null) {
            tdMapView.animatePanTo(locationInfo.getX(), locationInfo.getY());
        }
    }

    @OnClick({R.id.bindCar})
    public void bindCar(View v) {
        IndoorLocation indoorLocation = MApplication.getLastLocation();
        if (indoorLocation != null) {
            List<Poi2> pois = tdMapView.getMerchantByAreaId();
            if (pois != null) {
                List<ParkSpace> parkSpaces = new ArrayList<ParkSpace>();
                for (Poi2 poi2 : pois) {
                    // Only POIs within 10 map units of the user become candidate spaces; when the
                    // area list is null the adapter keeps its previous spaces.
                    if (distanceToPoi(indoorLocation, poi2) < 10) {
                        parkSpaces.add(new ParkSpace(poi2.getDisplayName()));
                    }
                }
                parkSpaceAdapter.setSpaces(parkSpaces);
            }
            showLoading();
            // The user's data is requested next; the reply goes to bindCarHandler.
            UserApi.getPersonalData(bindCarHandler);
        } else {
            showToast("无法获取当前位置");
        }
    }

    private float distanceToPoi(IndoorLocation locationinfo, Poi2 poi2) {
        float x = locationinfo.getX() - poi2.getPosX();
        float y = locationinfo.getY() - poi2.getPosY();
        // Straight-line distance between the fix and the POI position, in map units, computed in
        // double precision.
        return Double.valueOf(Math.sqrt(x * x + y * y)).floatValue();
    }

    private void cancelRoadPlan() {
        // Returns to idle mode (97) and clears both ends, the pending point, the marks and the
        // floor restrictions set by a route.
        searchBarBtn.setVisibility(View.VISIBLE);
        pendingPoint = null;
        startPoint = null;
        destPoint = null;
        mapMode = 97;
        tdMapView.stopGesture();
        tdMapView.clearMarks();
        floorChooseView.resetFloorList();
        hideRoadPlan();
    }

    private void zoomOut() {
        tdMapView.zoomOut();
        // When the zoom level comes within 0.02 of MapConfig.getBorderWidth(), the zoom-out button
        // shows its limit icon. The zoom-in button is reset to its normal selector, since zooming
        // out always leaves room to zoom in again.
        if (Math.abs(tdMapView.getZoomLevel() - MapConfig.getBorderWidth()) < 0.02) {
            zoomOutBtn.setImageResource(R.mipmap.ic_zoom_bar_out_max);
        }
        zoomInBtn.setImageResource(R.drawable.ic_zoom_bar_in_selector);
    }

    private void zoomIn() {
        tdMapView.zoomIn();
        // Mirror of zoomOut: within 0.02 of MapConfig.getPathWidth() the zoom-in button shows its
        // limit icon, and the zoom-out button is reset.
        if (Math.abs(tdMapView.getZoomLevel() - MapConfig.getPathWidth()) < 0.02) {
            zoomInBtn.setImageResource(R.mipmap.ic_zoom_bar_in_max);
        }
        zoomOutBtn.setImageResource(R.drawable.ic_zoom_bar_out_selector);
    }

    private void updateMerchantFloors() {
        List<Poi2> merchants = tdMapView.getMerchantByAreaId();
        if (merchants != null) {
            for (Poi2 poi : merchants) {
                // Overwrites each POI's bizId with its floor display name so the search screen can
                // show it; floor ids must parse as integers.
                poi.setBizId(floorChooseView.getFloorName(Integer.parseInt(poi.getFloorId())));
            }
            EventBus.getDefault().postSticky(merchants);
        }
    }


    /**
     * 从这里出发
     */
    final void startRoadPlanFromHere() {
        IndoorLocation locationInfo = MApplication.getLastLocation();
        tdMapView.setCompassHigh(60);
        // With no fix the start is left empty and the user must set it by hand; the destination is
        // whatever POI was last stored in pendingPoint.
        if (locationInfo == null) {
            ToastUtil.showToast(getBaseContext(), getString(R.string.error_no_position_manul_set));
            startPoint = null;
        } else {
            startPoint = new Poi2(locationInfo.getFloorNo(), locationInfo.getX(), locationInfo.getY());
            startPoint.setName(getString(R.string.map_my_position));
        }
        searchBarBtn.setVisibility(View.GONE);
        mapMode = 98;
        destPoint = pendingPoint;
        roadPlanLayout.setVisibility(View.VISIBLE);
        refreshRoutePlan();
    }

    private void refreshRoutePlan() {
        // Clears the previous route drawing and focus before drawing, so an end that is null
        // leaves only the labels.
        tdMapView.clearMarks();
        tdMapView.setPoiFocus(Poi2.PoiType.none);
        tdMapView.stopGesture();
        if (startPoint == null) {
            startPoiTv.setText(R.string.click_choose);
        } else {
            startPoiTv.setText(startPoint.getDisplayName());
        }
        if (destPoint == null) {
            endPoiTv.setText(R.string.click_choose);
        } else {
            endPoiTv.setText(destPoint.getDisplayName());
        }
        // A route is only planned once both ends are set; an unreachable pair shows an alert with
        // no duration set.
        if (!(startPoint == null || destPoint == null)) {
            routeResult = tdMapView.planRoute(startPoint, destPoint, "");
            if (routeResult == null) {
                showAlert(R.mipmap.ic_alert_fail, getString(R.string.navigation_unreach), true);
            } else {
                Paint linePaint = createRoutePaint();

                // Going to a higher floor uses the up icon at floor changes; same-floor and
                // downward routes use the down icon.
                if (Integer.parseInt(startPoint.getFloorId()) < Integer.parseInt(destPoint.getFloorId())) {
                    tdMapView.setPathBitmaps(ImageUtils.getBitmap(getBaseContext(), R.drawable.icon_nav_start),
                            ImageUtils.getBitmap(getBaseContext(), R.drawable.icon_nav_end),
                            ImageUtils.getBitmap(getBaseContext(), R.drawable.ic_floor_change_up),
                            ImageUtils.getBitmap(getBaseContext(), R.drawable.icon_nav_change),
                            linePaint, routeResult);
                } else {
                    tdMapView.setPathBitmaps(ImageUtils.getBitmap(getBaseContext(), R.drawable.icon_nav_start),
                            ImageUtils.getBitmap(getBaseContext(), R.drawable.icon_nav_end),
                            ImageUtils.getBitmap(getBaseContext(), R.drawable.ic_floor_change_down),
                            ImageUtils.getBitmap(getBaseContext(), R.drawable.icon_nav_change),
                            linePaint, routeResult);
                }
                // Remembers that the route begins on the floor shown now, which changes how the
                // next floor choice is announced.
                if (Integer.parseInt(startPoint.getFloorId()) == floorChooseView.getCurrentFloor().getFloorNo()) {
                    needsFloorPlan = true;
                }

                // When the route result has more than one entry, the floor chooser is limited to
                // the floors that parseFloorIds returns from it.
                if (routeResult != null && routeResult.length() > 1) {
                    floorChooseView.setFloorListClickable(tdMapView.parseFloorIds(routeResult));

                }
            }
        }

    }


    /**
     * 创建路线画笔
     */
    @NonNull
    private Paint createRoutePaint() {
        // Draws the route as repeated arrow shapes, not a solid line.
        Paint linePaint = new Paint();
        linePaint.setColor(Color.parseColor("#4e3395"));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2);
        // The stamp is an arrow 16 units long and 8 high, pointing along +x, with a notch at the
        // tail.
        Path p = new Path();
        p.moveTo(4, 0);
        p.lineTo(0, -4);
        p.lineTo(12, -4);
        p.lineTo(16, 0);
        p.lineTo(12, 4);
        p.lineTo(0, 4);
        // One stamp every 16 units with no phase; ROTATE turns each arrow to follow the path
        // direction.
        linePaint.setPathEffect(new PathDashPathEffect(p, 16, 0, PathDashPathEffect.Style.ROTATE));
        return linePaint;
    }

    private void hideRoadPlan() {
        roadPlanLayout.setVisibility(View.GONE);
        tdMapView.setCompassHigh(220);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the marker state means the first fix after resuming is placed directly instead
        // of animated from a stale position.
        currentLocation = null;
        tdMapView.resumeMap();
        //注册事件接收
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The event unregister below pairs with the register in onResume; any sticky events posted
        // while paused are delivered on the next resume.
        tdMapView.pauseMap();
        //取消注册事件接收
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Map teardown errors are logged and ignored, so the receiver is still unregistered and
        // location updates still stop.
        try {
            tdMapView.destroyMap();
        } catch (Exception e) {
            AppLogger.logException(e);
        }
        unregisterReceiver(refreshReceiver);
        MApplication.stopLocation();
    }

    public static void finishInstance() {
        // Clears the static reference after finishing so the activity is not held after it closes.
        if (instance != null) {
            instance.finish();
            instance = null;
        }
    }

    @Override
    public void onLoaded() {
        // One-time booking setup. When StringUtils.isNotEmpty holds for bookSpace, message 220 carrying it is sent
        // after 500 ms. Otherwise bookSpace is replaced by the "parkingSpace" extra, a toast asks
        // for a manual choice when StringUtils.isEmpty holds for it in find-car mode, and message 220 is sent at
        // once.
        if (firstResume) {
            firstResume = false;
            Intent intent = getIntent();
            if (StringUtils.isNotEmpty(bookSpace)) {
                bookHandler.sendMessageDelayed(bookHandler.obtainMessage(220, bookSpace), 500);
            } else {
                bookSpace = intent.getStringExtra("parkingSpace");
                if (StringUtils.isEmpty(bookSpace) && isFindCar) {
                    ToastUtil.showToast(TDMapViewActivity.this, "未进行车位标记,请手动选择车位进行导航!");
                }
                bookHandler.sendMessage(bookHandler.obtainMessage(220, bookSpace));
            }
            // With autoNavigation set, reserved-space info is requested and the reply goes to
            // unlockHandler.
            if (autoNavigation) {
                parkService.queryReservedSpaceInfo(unlockHandler);
            }
        }
    }

    @Override
    public void onStarted() {
        // On each onStarted call the marker is reset and the previous alert and marks cleared.
        // When a route plan with both ends is active, the view is posted 200 ms later to the
        // route's VexDistance on the floor now shown.
        currentLocation = null;
        if (alerter != null) {
            alerter.hide();
        }
        tdMapView.clearMarks();
        if ((routeResult != null) && (mapMode == 98) && (!(startPoint == null || destPoint == null))) {
            VexDistance vexDistance = tdMapView.parseFloorPoints(routeResult, floorChooseView.getCurrentFloor().getFloorNo());
            tdMapView.postDelayed(new LocateRunnable(this, vexDistance), 200);
        }
        // When StringUtils.isEmpty holds for parkingSpace, the park's space list is requested; otherwise the
        // stored JSON is reused to colour the areas directly.
        if (StringUtils.isEmpty(parkingSpace)) {
            parkService.listParkSpaces(navigationParam.getParkId(), bookHandler);
        } else {
            loadParkSpaces(1, parkingSpace);
        }
    }

    @Override
    public void onError(MapLoadListener.LoadError error) {
        if (alerter != null) {
            alerter.hide();
        }
    }

    @Override
    public void onDataLoaded(List list) {
        // The map opens on the first floor in the list; an empty or null list leaves the map
        // without a floor and shows a toast with the building id.
        if (list != null && list.size() > 0) {
            floorChooseView.setFloorData(list);
            tdMapView.setMapName(buildMapId(navigationParam), ((FloorInfo) list.get(0)).getFloorId());//设置mapView楼层
        } else {
            ToastUtil.showToast(getBaseContext(), String.format("建筑ID：%s楼层信息为空 ", NavigationConfig.mapId));
        }
    }

    @Override
    public void onRelease() {
        ToastUtil.showToast(getBaseContext(), String.format("建筑ID：%s楼层信息获取失败", NavigationConfig.mapId));
    }

    @Override
    public void onFloorChosen(FloorItem item) {
        // Without a pending route start on the shown floor this is a manual floor change, so
        // following is switched off (112). Otherwise the route-planning alert is shown and the
        // flag is consumed.
        if (!needsFloorPlan) {
            showAlert(R.mipmap.ic_alert_loading, getString(R.string.doing_change_floor), false);
            setLocateMode(112);
        } else {
            showAlert(R.mipmap.ic_alert_loading, getString(R.string.doing_plan_road), false);
            needsFloorPlan = false;
        }
        tdMapView.setMapName(buildMapId(navigationParam), "" + item.getFloorNo());
        // Restores merchant focus on the new floor using the merchantCodes array.
        tdMapView.setFloorPoiNames(merchantCodes, "" + item.getFloorNo());
    }

    @Override
    public void onScreenOn() {

    }

    @Override
    public void onScreenOff() {

    }

    @Override
    public void onUserPresent() {

    }

    final void handleHomeBanners(int resultType, String parkSpaces) {
        // Only result type 1 carries banner JSON; any other type hides the unlock button and
        // clears its tag.
        if (resultType == 1) {
            homeBanners = JSONObject.parseArray(parkSpaces, HomeBanner.class);

            if (homeBanners != null) {
                for (HomeBanner banner : homeBanners) {
                    // The banner whose code equals bookSpace is stored as the button's tag. A
                    // locker status of 0 shows the lock image and any other status the unlock
                    // image.
                    if (banner.getCode().equals(bookSpace)) {
                        ivUnlock.setTag(banner);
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

    void loadUserCars(String rs) {
        // Plate numbers are rebuilt from scratch, one per entry in the user's car info array,
        // before the dialog is shown.
        User user = JSONObject.parseObject(rs, User.class);
        plateNumbers.clear();
        com.alibaba.fastjson.JSONArray carInfos = JSONObject.parseArray(user.getCarInfos());
        for (int i = 0; i < carInfos.size(); i++) {
            CarInfo cars = JSONObject.parseObject(carInfos.getJSONObject(i).toJSONString(), CarInfo.class);
            plateNumbers.add(cars.getPlateNum());
        }
        showBindCarDialog();

    }

    public void showBindCarDialog() {
        // The dialog is built once and reused, so the plate text is only set on the first build
        // from the first plate number.
        if (bindCarDialog == null) {
            bindCarDialog = new Dialog(this, R.style.ActionSheetDialogStyle);
            View bindCarView = LayoutInflater.from(this).inflate(R.layout.dialog_bind_car, null);
            GridView pickerView = (GridView) bindCarView.findViewById(R.id.gvParkingSpace);
            TextView carId = (TextView) bindCarView.findViewById(R.id.car_num);
            pickerView.setAdapter(parkSpaceAdapter);
            pickerView.setOnItemClickListener(new ParkSpaceItemClickListener(this));
            bindCarView.findViewById(R.id.car_num_rl).setOnClickListener(new VolumePickerClickListener(this, carId));
            bindCarView.findViewById(R.id.tvOk).setOnClickListener(new ParkSpaceConfirmClickListener(this, carId));
            bindCarDialog.setContentView(bindCarView);
            Window dialogWindow = bindCarDialog.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // With bottom gravity this raises the dialog 20 pixels above the bottom edge.
            lp.y = 20;
            dialogWindow.setAttributes(lp);
            if (plateNumbers.size() > 0) {
                carId.setText(plateNumbers.get(0));
            }
        }

        // The adapter is refreshed on every show so spaces collected by the latest bindCar call
        // appear.
        parkSpaceAdapter.notifyDataSetChanged();

        bindCarDialog.show();
    }

    /**
     * 获取建筑ID
     */
    public String buildMapId(NavigationParam navigationParam) {
        String mapId = navigationParam.getMapId();
        // The car map id is used only when StringUtils.isNotEmpty holds for it and
        // TDNavigationActivity.navigationMode is 1; otherwise the plain map id is used. A null
        // navigationParam throws here.
        if (StringUtils.isNotEmpty(navigationParam.getCarMapId())) {
            if (TDNavigationActivity.navigationMode == 1) {
                mapId = navigationParam.getCarMapId();
            }
        }
        return mapId;
    }

    @OnClick({R.id.unlock})
    public void unlock(View v) {
        // In find-car mode the tap does nothing; otherwise the "parkingSpaceId" extra is sent to
        // unlock and the reply goes to unlockHandler.
        if (!navigationParam.isFindCar()) {
            showLoading();
            String parkingSpaceId = getIntent().getStringExtra("parkingSpaceId");
            parkService.unlockCar(parkingSpaceId, unlockHandler);
        }
    }

    /**
     * Moves the marker from one fix to the next in 100 ms frames over 1000 ms, using easeOffset on
     * each axis.
     */
    private class LocationAnimTask extends TimerTask {

        private Landmark fromLocation;
        private Landmark toLocation;

        private int totalTime = 1000;
        private int frameSpan = 100;
        /**
         * Starting at one frame means the first tick is already 100 ms into the ease, so the
         * marker moves on the very first run.
         */
        private int currentTime = frameSpan;

        float currentX = 0;
        float currentY = 0;

        LocationAnimTask(Landmark locationFrom, Landmark locationTo) {
            this.fromLocation = locationFrom;
            this.toLocation = locationTo;

            this.currentTime = frameSpan;
        }

        @Override
        public void run() {
            // The animation stops once the marker is within 0.2 map units of the target or time
            // passes 1000 ms, which gives at most ten position updates.
            if ((distance(currentX, currentY, toLocation.getPosX(), toLocation.getPosY()) <= 0.2)
                    || (currentTime > totalTime)) {
                animationTask.cancel();
                return;
            }
            currentX = easeOffset(currentTime, fromLocation.getPosX(), (toLocation.getPosX()
                    - fromLocation.getPosX()), totalTime);
            currentY = easeOffset(currentTime, fromLocation.getPosY(), (toLocation.getPosY()
                    - fromLocation.getPosY()), totalTime);
            currentTime += frameSpan;
            // The marker takes the target's floor and building from the first frame while x and y
            // ease across.
            currentLocation = new Landmark(currentX, currentY, toLocation.getFloorId(),
                    toLocation.getBuildingId());


            tdMapView.setLocation(currentLocation);
        }
    }

}
