/*
 * Shows an indoor map of a parking building and lets the user pick a space to book. onCreate
 * registers with EventBus and calls NavigationApi.loadMap. The MAIN-thread subscribers then chain
 * on to loadLocation and, once that reports 1, set up the map modules, the map view and the floor
 * chooser. Floor lists arrive through onDataLoaded(List), which loads the first floor. The callback onLoaded()
 * queries available spaces, and onParkSpacesLoaded colours each area by whether its name matches a
 * space code. The booking button forwards selectedSpace to BookParkActivity.
 */
package com.selvevex.selvevex.ui.book;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selvevex.selvevex.R;
import com.selvevex.selvevex.base.BaseActivity;
import com.selvevex.selvevex.common.support.ActionBarHelper;
import com.selvevex.selvevex.common.view.AlertDialogHelper;
import com.selvevex.selvevex.datatransfer.domain.Park;
import com.selvevex.selvevex.datatransfer.domain.ParkSpace;
import com.selvevex.selvevex.datatransfer.service.NavigationApi;
import com.selvevex.selvevex.datatransfer.service.ParkService;
import com.selvevex.selvevex.service.AppPreferences;
import com.selvevex.selvevex.third.tapadoo.alerter.Alert;
import com.selvevex.selvevex.third.tapadoo.alerter.AlertBuilder;
import com.jalrovan.tdmap.map.MapView;
import com.jalrovan.tdnavigationmodule.MApplication;
import com.jalrovan.tdmap.bean.FloorInfo;
import com.jalrovan.tdmap.bean.Poi2;
import com.jalrovan.tdmap.config.MapConfig;
import com.jalrovan.tdmap.map.callback.MapDataListener;
import com.jalrovan.tdmap.map.callback.MapLoadListener;
import com.jalrovan.tdnavigationmodule.NavigationConfig;
import com.jalrovan.tdnavigationmodule.map.MapBookGestureListener;
import com.jalrovan.tdnavigationmodule.map.PathOverlay;
import com.jalrovan.tdnavigationmodule.model.event.LocationDataEvent;
import com.jalrovan.tdnavigationmodule.model.event.MapDataEvent;
import com.jalrovan.tdnavigationmodule.util.ToastUtil;
import com.jalrovan.tdnavigationmodule.weiget.FloorItem;
import com.jalrovan.tdnavigationmodule.weiget.FloorChooseView;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MapBookActivity extends BaseActivity implements MapLoadListener, MapDataListener,
        FloorChooseView.ChooseCallback {
    public static boolean sPlanning = false;
    @BindView(R.id.zoom_layout)
    AutoLinearLayout zoomLayout;
    @BindView(R.id.locate_layout)
    AutoFrameLayout locateLayout;
    @BindView(R.id.td_map_view)
    MapView tdMapView;
    @BindView(R.id.floor_choose_view)
    FloorChooseView floorChooseView;
    @BindView(R.id.zoom_in_btn)
    ImageView zoomInBtn;
    @BindView(R.id.locate_btn)
    ImageView locateBtn;
    @BindView(R.id.zoom_out_btn)
    ImageView zoomOutBtn;
    @BindView(R.id.search_bar_btn)
    AutoLinearLayout searchBarBtn;
    Alert alert;
    /**
     * Starts at 112, the same value that onFloorChosen(floor) restores through setLocateMode on every floor
     * change outside route planning.
     */
    int locateMode = 112;
    /**
     * Always 0 or 1. toggleFloorPanel flips it and resetPoiLayout forces it to 1. The value 1 goes
     * with the zoom bar and floor chooser being visible.
     */
    int panelState = 1;
    @BindView(R.id.poi_choose_layout)
    View poiChooseLayout;
    private int defaultZoom = 97;
    private boolean planningRoad = false;
    /**
     * Taken from the MAP_ID_KEY extra in onCreate, or replaced by NavigationConfig.mapId when StringUtils.isEmpty accepts the
     * extra. Every floor load passes it to tdMapView.
     */
    private String mapId;
    private PathOverlay areaDrawer;
    private MapBookGestureListener gestureListener;
    private AppPreferences service;
    /**
     * Null until the first successful space query. A failed query returns early and keeps the
     * previous list.
     */
    private List<ParkSpace> parkSpaces;

    private AlertDialogHelper loadingDialog9;
    /**
     * Set only by findParkSpace, which clears it first, so it is null whenever the last lookup
     * found no matching code.
     */
    private ParkSpace selectedSpace;
    private ParkService dataService = new ParkService();

    Handler handler = new MapBookHandler(this);

    /**
     * isSuccess 1 means message is an order JSON: its freeMinutes value goes to
     * BookSuccessActivity as the time extra, and this screen closes. Any other value, or any
     * exception while parsing, only shows book_fail and logs the error.
     */
    void handleBookResult(int isSuccess, String message) {
        try {
            if (isSuccess == 1) {
                service.remove("HAS_NAVIGATION_KEY");
                JSONObject order = JSON.parseObject(message);
                Intent intent = new Intent(this, BookSuccessActivity.class);
                intent.putExtra("time", order.getString("freeMinutes"));
                startActivity(intent);
                finish();
            } else {
                showToastRes(R.string.book_fail);
            }
        } catch (Exception e) {
            showToastRes(R.string.book_fail);
            Log.d("EnjoyCar", e.toString());
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_book);
        ButterKnife.bind(this);
        ActionBarHelper.setupActionBarWithTitleRes(this, getSupportActionBar(), R.string.book_parking);
        service = AppPreferences.getInstance(this);
        loadingDialog9 = new AlertDialogHelper(this);
        mapId = getIntent().getStringExtra("MAP_ID_KEY");
        if (StringUtils.isEmpty(mapId)) {
            mapId = NavigationConfig.mapId;
        }
        // Registered before loadMap so the subscribers below are in place when its completion
        // events are posted. onDestroy undoes this.
        EventBus.getDefault().register(this);
        showLoading();
        NavigationApi.loadMap();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateMapFinish(MapDataEvent codeHolder) {
        // A code of 0 ends the chain with a toast. Any other code moves on to location loading.
        if (codeHolder.getCode() == 0) {
            showToast(getString(R.string.map_load_fail));
        } else {
            NavigationApi.loadLocation();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFPFinish(LocationDataEvent indexHolder) {
        // Only an index of 1 builds the map, in this order: modules, then the view, then the floor
        // callback. Any other value toasts map_load_fail.
        if (indexHolder.getIndex() == 1) {
            initMapModules();
            initMapView();
            initFloorChooser();
        } else {
            showToast(getString(R.string.map_load_fail));
        }
    }

    /**
     * With isSuccess 1, message is a JSON array whose first element carries a parkingSpaces
     * string, which is parsed into parkSpaces. An empty array gives an empty list. Any other
     * status toasts the message and returns without touching the map, after the loading dialog is
     * already hidden.
     */
    final void onParkSpacesLoaded(int isSuccess, String message) {
        hideLoading();
        if (isSuccess == 1) {
            JSONArray results = JSONArray.parseArray(message);
            if (results.size() > 0) {
                parkSpaces = JSONArray.parseArray(results.getJSONObject(0).getString("parkingSpaces"), ParkSpace.class);
            } else {
                parkSpaces = new ArrayList<>();
            }
        } else {
            showToast(message);
            return;
        }

        // An area name goes green when it equals some space code and red otherwise. The loop runs
        // backwards, so floorId ends as the floor of element 0 and result is in reverse order.
        // With no areas, floorId stays -1. Example: areas [A on floor 2, B on floor 2] with one
        // space coded A give green {A}, red {B}, result [B, A] and floorId 2.
        List<Poi2> pois = tdMapView.getMerchantByAreaId();
        Set<String> greenNames = new HashSet<String>();
        Set<String> redNames = new HashSet<String>();
        List<String> poiNames = new ArrayList<>();
        String floorId = "-1";
        String name;
        for (int i = pois.size() - 1; i > -1; i--) {
            final Poi2 poi = pois.get(i);
            floorId = poi.getFloorId();
            name = poi.getDisplayName();
            if (isParkSpace(name, parkSpaces)) {
                greenNames.add(name);
            } else {
                redNames.add(name);
            }
            poiNames.add(name);
        }

        String[] result = new String[poiNames.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = poiNames.get(i);
        }
        areaDrawer.setGreenNames(greenNames);
        areaDrawer.setRedNames(redNames);
        tdMapView.setFloorPoiNames(result, floorId);
    }

    /**
     * A linear scan comparing name with each code. A null list yields false, and name must be
     * non-null because equals is called on it.
     */
    private boolean isParkSpace(String name, List<ParkSpace> spaces) {
        if (spaces != null) {
            for (ParkSpace s : spaces) {
                if (name.equals(s.getCode())) {
                    return true;
                }
            }
        }
        return false;
    }

    public int getDefaultZoom() {
        return defaultZoom;
    }

    public int getPanelState() {
        return panelState;
    }

    private void initFloorChooser() {
        floorChooseView.setChooseCallback(this);
    }

    /**
     * Any current alert is hidden and dropped before a new one is built, so the field holds
     * at most one. With dismiss false the alert gets a 60 000 ms duration; with true it keeps the
     * builder's default.
     */
    private void showAlert(int res, String text, boolean dismiss) {
        if (alert != null) {
            alert.hide();
            alert = null;
        }
        if (dismiss) {
            alert = AlertBuilder.create(this)
                .setText(text)
                .setBackgroundColor(R.color.colorPrimary)
                .setIcon(res)
                .show();
        } else {
            alert = AlertBuilder.create(this)
                .setText(text)
                .setBackgroundColor(R.color.colorPrimary)
                .setIcon(res)
                .setDuration(60 * 1000L)
                .show();
        }
    }

    @Override
    public void onStarted() {

    }

    /**
     * Hides the alert without clearing the field, calls tdMapView.clearMarks(), then asks
     * dataService for available spaces using handler.
     */
    @Override
    public void onLoaded() {
        if (alert != null) {
            alert.hide();
        }

        tdMapView.clearMarks();
        dataService.queryAvailableSpaces(handler);
    }

    @Override
    public void onError(MapLoadListener.LoadError loadError) {
        if (alert != null) {
            alert.hide();
        }
    }

    /**
     * A non-empty floor list fills the chooser and loads the first floor of mapId. An empty or
     * null list only shows a message naming mapId.
     */
    @Override
    public void onDataLoaded(List list) {
        if (list != null && list.size() > 0) {
            floorChooseView.setFloorData(list);
            tdMapView.setMapName(mapId, ((FloorInfo) list.get(0)).getFloorId());
        } else {
            ToastUtil.showToast(getBaseContext(), String.format("建筑ID：%s楼层信息为空 ", mapId));
        }
    }

    @Override
    public void onRelease() {
        ToastUtil.showToast(getBaseContext(), String.format("建筑ID：%s楼层信息获取失败", mapId));
    }

    private void initMapView() {

        // The area drawer is created here, so onParkSpacesLoaded depends on this method having run
        // before it calls areaDrawer.
        areaDrawer = new PathOverlay(getResources());
        gestureListener = new MapBookGestureListener(this);

        tdMapView.setCompassIcon(R.mipmap.ic_compass, 0.0F);
        tdMapView.setCompassHigh(220);
        tdMapView.setLocationCircleRadius(2);
        tdMapView.setLocationIconResId(R.mipmap.ic_locate);
        tdMapView.setAreaDrawer(areaDrawer);
        tdMapView.setOnGestureListener(gestureListener);
        tdMapView.loadMapData(mapId, this);
        tdMapView.setOnMapLoadListener(this);
        tdMapView.setMapMinZoomLevel(1.3F);
        tdMapView.setMapMaxZoomLevel(32.0F);
    }

    private void initMapModules() {
        MApplication.stopLocation();
        MApplication.restartLocation();
        MApplication.startSensors();
    }

    public MapView getTdMapView() {
        return tdMapView;
    }

    //当用户选择楼层的停车位后
    public void onAreaSelected(final Poi2 poi) {
        tdMapView.clearMarks();
        tdMapView.setPoiFocus(Poi2.PoiType.none);

        int delay = 0;
        // The current floor's number is turned into a string to compare with poi.getFloorId(). On a mismatch,
        // the chooser switches to the poi's floor, which requires poi.getFloorId() to parse as an integer.
        // The selection runnable then waits 300 ms instead of running on the next post.
        String currentFloorId = floorChooseView.getCurrentFloor().getFloorNo() + "";
        if (!poi.getFloorId().equals(currentFloorId)) {
            floorChooseView.setCurrentFloor(Integer.parseInt(poi.getFloorId()));
            delay = 300;
        }

        tdMapView.postDelayed(new MapBookPoiSelectRunnable(this, poi), delay);
    }

    boolean findParkSpace(String code) {
        // Clearing first means a failed lookup never leaves an earlier space selected. The first
        // space with an equal code wins, and every space's code must be non-null.
        selectedSpace = null;
        if (parkSpaces != null) {
            for(int i = 0; i < parkSpaces.size(); i++) {
                ParkSpace space = parkSpaces.get(i);
                if (space.getCode().equals(code)) {
                    selectedSpace = space;
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    public void toggleFloorPanel() {
        // State 0 shows the zoom bar and floor chooser with compass height 220 and moves to 1.
        // State 1 hides them with height 60 and moves to 0. The search bar is hidden either way.
        if (panelState == 0) {
            tdMapView.setCompassHigh(220);
            panelState = 1;
            zoomLayout.setVisibility(View.VISIBLE);
            floorChooseView.setVisibility(View.VISIBLE);
            searchBarBtn.setVisibility(View.GONE);
        } else {
            tdMapView.setCompassHigh(60);
            panelState = 0;
            zoomLayout.setVisibility(View.GONE);
            floorChooseView.setVisibility(View.GONE);
            searchBarBtn.setVisibility(View.GONE);
        }
    }

    public void resetPoiLayout() {
        poiChooseLayout.setVisibility(View.GONE);
        panelState = 1;
        zoomLayout.setVisibility(View.VISIBLE);
        floorChooseView.setVisibility(View.VISIBLE);
        searchBarBtn.setVisibility(View.GONE);
    }

    @OnClick({R.id.locate_btn, R.id.search_bar_btn, R.id.zoom_in_btn, R.id.zoom_out_btn, R.id
        .tvBooking})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.zoom_in_btn) {
            zoomIn();
        } else if (id == R.id.zoom_out_btn) {
            zoomOut();
        } else if (id == R.id.tvBooking) {
            // Booking needs selectedSpace from an earlier findParkSpace match. A space with no
            // charge standards only shows no_avaliable_car_place. Otherwise BookParkActivity
            // receives the space as PARAM_KEY and the Park this screen was started with as
            // PARAM_KEY1.
            if(selectedSpace.getAvailableParkingSpaceChargeStandardDtos().size() == 0){
                showToast(getString(R.string.no_avaliable_car_place));
            } else {
                Park park = (Park)getIntent().getSerializableExtra("PARAM_KEY");
                Intent intent = new Intent(this, BookParkActivity.class);
                intent.putExtra("PARAM_KEY", selectedSpace);
                intent.putExtra("PARAM_KEY1", park);
                startActivity(intent);
            }
        }
    }

    /**
     * Stores the mode and configures the map by its value. 112 and 113 both use location mode 145
     * with setHeadingLocked(false); they differ in the button icon, and 113 also resets rotation to 0. Any other
     * value uses 144 with setHeadingLocked(true).
     */
    public void setLocateMode(int locateMode) {
        this.locateMode = locateMode;
        if (locateMode == 112) {
            tdMapView.setLocationMode(145);
            locateBtn.setImageResource(R.mipmap.ic_location_normal);
            tdMapView.setHeadingLocked(false);
        } else if (locateMode == 113) {
            tdMapView.setLocationMode(145);
            locateBtn.setImageResource(R.mipmap.ic_location_follow);
            tdMapView.setHeadingLocked(false);
            tdMapView.setRotationDegrees(0);
        } else {
            tdMapView.setLocationMode(144);
            locateBtn.setImageResource(R.mipmap.ic_location_rotate);
            tdMapView.setHeadingLocked(true);
        }
    }

    /**
     * After stepping out, a level within 0.02 of MapConfig.getBorderWidth() counts as equal, because
     * zoom levels are floats. For example, 1.31 against 1.30 differs by 0.01 and switches to the
     * max icon. Zooming out always restores the zoom-in selector icon.
     */
    private void zoomOut() {
        tdMapView.zoomOut();
        if (Math.abs(tdMapView.getZoomLevel() - MapConfig.getBorderWidth()) < 0.02) {//已经是最小
            zoomOutBtn.setImageResource(R.mipmap.ic_zoom_bar_out_max);
        }
        zoomInBtn.setImageResource(R.drawable.ic_zoom_bar_in_selector);
    }

    /**
     * Mirrors zoomOut, comparing with MapConfig.getPathWidth() and restoring the zoom-out selector
     * icon.
     */
    private void zoomIn() {
        tdMapView.zoomIn();
        if (Math.abs(tdMapView.getZoomLevel() - MapConfig.getPathWidth()) < 0.02) {
            zoomInBtn.setImageResource(R.mipmap.ic_zoom_bar_in_max);
        }
        zoomOutBtn.setImageResource(R.drawable.ic_zoom_bar_out_selector);
    }

    @Override
    protected void onResume() {
        super.onResume();
        tdMapView.resumeMap();
    }

    @Override
    protected void onPause() {
        super.onPause();
        tdMapView.pauseMap();
    }

    @Override
    protected void onDestroy() {
        tdMapView.destroyMap();
        // Matches the register call in onCreate. Without it the bus would keep the destroyed
        // activity and go on delivering events to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs when a floor is chosen. Outside route planning it shows the 60-second changing-floor
     * alert and resets locate mode to 112. During planning it shows the planning alert and clears
     * planningRoad, so the next change is handled normally. Either way, the chosen floor of mapId
     * is then loaded.
     */
    public void onFloorChosen(FloorItem floor) {
        if (!planningRoad) {
            showAlert(R.mipmap.ic_alert_loading, getString(R.string.doing_change_floor), false);
            setLocateMode(112);
        } else {
            showAlert(R.mipmap.ic_alert_loading, getString(R.string.doing_plan_road), false);
            planningRoad = false;
        }
        tdMapView.setMapName(mapId,floor.getFloorNo() + "");
    }
}
