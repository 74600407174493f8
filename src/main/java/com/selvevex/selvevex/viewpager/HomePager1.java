/*
 * Drives the home tab of MainActivity: a list whose header holds an AMap map, a horizontal banner
 * carousel and sort tabs, with the list rows and map markers filled page by page from ParkService.
 * Requests hand refreshHandler or findCarHandler to ParkService, and the (resultCode, result)
 * callbacks below treat code 1 as success. Several of them chain the next request: a replaced
 * banner list asks for parking time, and reserve data asks for the last pay time. Banner,
 * navigation, paging and timer state live in fields shared between these callbacks. The owner must
 * call onCreate before any map use and forward onResume and onDestroy for the map lifecycle.
 */
package com.selvevex.selvevex.viewpager;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.selvevex.selvevex.AppLogger;
import com.selvevex.selvevex.MainActivity;
import com.selvevex.selvevex.R;
import com.selvevex.selvevex.common.support.BitmapUtil;
import com.selvevex.selvevex.common.support.SpanUtils;
import com.selvevex.selvevex.common.support.TimerUtil;
import com.selvevex.selvevex.common.view.AlertDialogHelper;
import com.selvevex.selvevex.common.view.AutoSrollRecycleView;
import com.selvevex.selvevex.common.view.DotIndicatorDecoration;
import com.selvevex.selvevex.common.view.LoadMoreListView;
import com.selvevex.selvevex.common.view.MapContainer;
import com.selvevex.selvevex.common.view.WrapContentLinearLayoutManager;
import com.selvevex.selvevex.datatransfer.domain.BookFee;
import com.selvevex.selvevex.datatransfer.domain.Fee;
import com.selvevex.selvevex.datatransfer.domain.HomeBanner;
import com.selvevex.selvevex.datatransfer.domain.Park;
import com.selvevex.selvevex.datatransfer.service.ParkService;
import com.selvevex.selvevex.ui.PayParkActivity;
import com.selvevex.selvevex.ui.ZTNavigationActivity;
import com.selvevex.selvevex.ui.adapter.CollectionParkAdapter1;
import com.selvevex.selvevex.ui.adapter.HomeBannerAdapter1;
import com.jalrovan.tdnavigationmodule.NavigationConfig;
import com.zt.map.navi.model.NavigationParam;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.StringUtils;

public class HomePager1 implements LoadMoreListView.OnLoadMoreListener {

    public MainActivity activity;

    private TextureMapView mapView;
    CollectionParkAdapter1 parkAdapter;
    AMap aMap;

    private InfoWinAdapter infoWindowAdapter;

    private View messageView, walletView, backForCarView, shareView, othersView;
    View bannerView;

    public LoadMoreListView listView;
    public View headerView, refreshView;
    private WrapContentLinearLayoutManager layoutManager;
    private TextView numberView;
    private TabLayout tabLayout;
    private View textSwitchContainer;
    ImageView textSwitch;
    public AutoSrollRecycleView bannerList;
    public HomeBannerAdapter1 bannerAdapter;

    private View markerIconView;

    private ViewHolder markerViewHolder;
    private MapContainer mapContainer;
    public int mode = 2;
    public ParkService dataService;
    public int offset = 0;
    /**
     * Markers drawn for the most recently loaded page; ParkMarkerClickListener reacts only to
     * markers in this list.
     */
    List<Marker> markers = new ArrayList<>();
    Marker selectedMarker;
    /**
     * Receives the results of most ParkService calls made here; the find-car query uses
     * findCarHandler instead.
     */
    Handler refreshHandler = new HomeMessageHandler(this);
    private AlertDialogHelper dialog;
    /**
     * 1-based page number sent with queryParksByType.
     */
    private int pageIndex = 1;
    /**
     * True once a page came back empty or the request failed; onLoadMore then stops asking for
     * pages.
     */
    private boolean dataLoaded = false;
    /**
     * Default sort and source values sent with every park query.
     */
    String sortType = "distance", sourceType = "SHARE";
    SwipeRefreshLayout refreshLayout;

    /**
     * initViews must run before initData, because initData sets a listener on shareView, which
     * initViews looks up.
     */
    public HomePager1(MainActivity mainActivity) {
        this.activity = mainActivity;
        initViews();
        initData();
    }

    /**
     * With code 1 the result is parsed as a BookFee and the user is asked to confirm cancelling
     * the booking with that total; any other code shows result itself as the toast text.
     */
    void onBookFeeResult(int resultCode, String result) {
        if (resultCode == 1) {
            BookFee fee = JSONObject.parseObject(result, BookFee.class);
            String bookFee = fee.getFee();
            dialog.showDialog("停车费用", "您的预定停车费用总计：" + bookFee + "元，确认取消预定吗？",
                    new CancelBookClickListener(this), new HomePagerCancelListener(this));
        } else {
            activity.showToast(result);
        }
    }

    private void initData() {
        shareView.setOnClickListener(new CarPayClickListener(this));
        dataService = new ParkService();
    }

    /**
     * Starts the list over: clears the adapter, resets paging to page 1 and re-enables load-more,
     * then asks for page 1 around MainActivity's default coordinates.
     */
    public void refreshParks() {
        this.parkAdapter.clearParks();
        pageIndex = 1;
        dataLoaded = false;
        activity.showLoading();
        listView.resetLoadMore();
        dataService.queryParksByType(MainActivity.defaultLatitude, MainActivity.defaultLongitude, sortType, refreshHandler, pageIndex, "", false, sourceType);
    }

    /**
     * The banner in the view tag picks a path: with no enter time it navigates at once; with an
     * enter time and Bluetooth on it finds the car, navigating directly when the banner has a code
     * and otherwise querying the parked status first; with Bluetooth off it only shows a prompt.
     */
    public void navigateToBanner(View view) {
        HomeBanner banner = (HomeBanner) view.getTag();
        navigationParam = new NavigationParam();
        navigationParam.setMapId(banner.getMapId());
        navigationParam.setParkId(banner.getParkId());
        navigationParam.setParkSpaceId(banner.getParkSpaceId());
        // Lat and lon are parsed together, so a banner with a non-empty lat must also carry a
        // numeric lon; an empty lat leaves the position unset.
        if (StringUtils.isNotEmpty(banner.getLat())) {
            navigationParam.setLat(Double.parseDouble(banner.getLat()));
            navigationParam.setLon(Double.parseDouble(banner.getLon()));
        }
        navigationParam.setPlateNum(banner.getPlateNum());
        if (StringUtils.isEmpty(banner.getEnterTime())) {
            navigationParam.setCode(banner.getCode());
            navigationParam.setNoticeDistance(banner.getNoticeDistance());
            startNavigation(navigationParam);
        } else {
            if (activity.isBluetoothEnabled()) {
                navigationParam.setFindCar(true);
                if (StringUtils.isEmpty(banner.getCode())) {
                    // navigationParam and findCarPlateNum are fields because the answer to
                    // queryFindCar arrives later in onFindCarResult, which completes this same
                    // navigationParam.
                    findCarPlateNum = banner.getPlateNum();
                    queryFindCar();
                } else {
                    navigationParam.setCode(banner.getCode());
                    startNavigation(navigationParam);
                }
            } else {
                dialog.showDialog("温馨提示", "为了更好用户体验，请先允许本应用获取蓝牙权限！", new BluetoothEnableListener(this), null);
            }
        }
    }

    NavigationParam navigationParam;
    private String findCarPlateNum;

    /**
     * findCarPlateNum must be set before this call; the result goes to findCarHandler rather than
     * refreshHandler.
     */
    public void queryFindCar() {
        activity.showLoading();
        dataService.getParkedStatus(findCarHandler, findCarPlateNum);
    }

    private Handler findCarHandler = new ResultMessageHandler(this);

    /**
     * Navigation starts only when the parsed object has both mapId and code, and
     * NavigationConfig.mapId is set to match. A null object, a missing field or a non-1 code ends
     * in a toast, and any exception while parsing is logged and reported as a parse error.
     */
    final void onFindCarResult(int resultCode, String result) {
        try {
            if (resultCode == 1) {
                JSONObject res = JSONObject.parseObject(result);
                if (res != null) {
                    if (res.getString("mapId") != null && res.getString("code") != null) {
                        navigationParam.setCode(res.getString("code"));
                        navigationParam.setMapId(res.getString("mapId"));
                        NavigationConfig.mapId = navigationParam.getMapId();
                        startNavigation(navigationParam);
                    } else {
                        this.activity.showToast("未进行车位标记,无法寻车");
                    }
                } else {
                    this.activity.showToast("未进行车位标记,无法寻车");
                }
            } else {
                this.activity.showToast(result);
            }
        } catch (Exception ex) {
            this.activity.showToast("数据解析异常");
            AppLogger.logException(ex);
        }
    }

    /**
     * Only a GONE view is faded in, from alpha 0 to 1 over 200 ms; an INVISIBLE or already visible
     * view is left as it is.
     */
    private void showView(View view) {
        if (view.getVisibility() == View.GONE) {
            view.setVisibility(View.VISIBLE);
            view.setAlpha(0);
            view.animate().setDuration(200).alpha(1.0f);
        }
    }

    /**
     * Hides a VISIBLE view at once with no animation; an INVISIBLE view stays INVISIBLE.
     */
    private void hideView(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Banner entries shown in the carousel; onBannerListReplaced swaps in a new list, while
     * onReserveListLoaded and onLeaveInfoLoaded match entries against it by plate number.
     */
    public List<HomeBanner> banners = new ArrayList<>();

    /**
     * Entries with neither reserve nor enter time, or with an empty plate, are dropped; a new
     * plate is appended; a known plate has both times overwritten, even with null, and its park
     * name only when the new one is non-null. For example, an incoming known plate with an enter
     * time and no park name updates the times and keeps the old name. The last pay time is
     * requested whatever the result code.
     */
    final void onReserveListLoaded(int resultCode, String result) {
        if (resultCode == 1) {
            // This local list shadows the banners field, which is why the field is reached as
            // this.banners below.
            List<HomeBanner> banners = JSONArray.parseArray(result, HomeBanner.class);
            for (HomeBanner banner : banners) {
                String plateNum;
                if (banner.getReserveTime() != null || banner.getEnterTime() != null) {
                    plateNum = banner.getPlateNum();
                    if (StringUtils.isNotEmpty(plateNum)) {
                        HomeBanner existing = findBannerByPlate(plateNum);
                        if (existing == null) {
                            this.banners.add(banner);
                        } else {
                            existing.setReserveTime(banner.getReserveTime());
                            existing.setEnterTime(banner.getEnterTime());
                            if (banner.getParkName() != null) {
                                existing.setParkName(banner.getParkName());
                            }
                        }
                    }
                }
            }
            dataService.getLastPayTime(refreshHandler);
        } else {
            dataService.getLastPayTime(refreshHandler);
        }
    }

    /**
     * Scans the whole list and returns the last entry with an equal plate, or null when none
     * matches; plateNum must be non-null.
     */
    private HomeBanner findBannerByPlate(String plateNum) {
        if (banners != null) {
            HomeBanner existing = null;
            for (HomeBanner e : banners) {
                if (plateNum.equals(e.getPlateNum())) {
                    existing = e;
                }
            }
            return existing;
        }
        return null;
    }

    /**
     * Only leave time and buffer range are merged, each only when non-empty or non-null, and only
     * into plates already in the list; unknown plates are skipped. Whatever the result code, the
     * carousel is then shown or hidden from the banners field and passed to bannerAdapter.
     */
    final void onLeaveInfoLoaded(int resultCode, String result) {
        if (resultCode == 1) {
            List<HomeBanner> banners = JSONObject.parseArray(result, HomeBanner.class);
            for (HomeBanner banner : banners) {
                String plateNum = banner.getPlateNum();
                if (StringUtils.isNotEmpty(plateNum)) {
                    HomeBanner existing = findBannerByPlate(plateNum);
                    if (existing == null) {
                        continue;
                    }
                    if (StringUtils.isNotEmpty(banner.getLeaveTime())) {
                        existing.setLeaveTime(banner.getLeaveTime());
                    }
                    if (banner.getLeftBufferRange() != null) {
                        existing.setLeftBufferRange(banner.getLeftBufferRange());
                    }
                }
            }
        }
        // Here banners means the field again, since the local list belongs to the block above; an
        // empty field also stops the alert timer.
        boolean hasBanners = banners.size() > 0;
        if (hasBanners) {
            showView(bannerList);
            textSwitchContainer.setVisibility(View.VISIBLE);
        } else {
            textSwitchContainer.setVisibility(View.GONE);
            hideView(bannerList);
            stopAlertTimer();
        }
        bannerAdapter.setBanners(banners);
    }

    /**
     * The field is emptied first, so a failed request or a null parse leaves no banners; on
     * success the parsed list becomes the field. Parking time is requested in both cases.
     */
    final void onBannerListReplaced(int resultCode, String result) {
        banners.clear();
        if (resultCode == 1) {
            List<HomeBanner> parsed = JSONObject.parseArray(result, HomeBanner.class);
            if (parsed != null) {
                banners = parsed;
            }
        }
        dataService.getParkingTime(refreshHandler);
    }

    /**
     * Each page's parks are appended to the adapter, but the map is cleared and redrawn with this
     * page's markers only. A park counts as local when its from value is empty or equals "local".
     * dataLoaded becomes true on an empty page or a failed request, which makes the next
     * onLoadMore stop paging.
     */
    final void onParkListLoaded(int resultCode, String content) {
        if (resultCode == 1) {
            List<Park> parks = Park.parseList(content);
            parkAdapter.addParks(parks);
            aMap.clear();
            markers.clear();
            for (Park park : parks) {
                // Both lat and lon go through Double.parseDouble, so each park needs them as
                // numeric strings.
                LatLng latLng = new LatLng(Double.parseDouble(park.getLat()), Double.parseDouble(park.getLon()));
                if (!StringUtils.isNotEmpty(park.getFrom()) || park.getFrom().equals("local")) {
                    activity.bindParkView(markerIconView, park, true);
                } else {
                    activity.bindParkView(markerIconView, park, false);
                }
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(latLng);
                markerOptions.visible(true);
                // The single markerIconView was rebound to this park just above, so binding must
                // come before viewToBitmap or the icon would show the previous park.
                Bitmap icon = BitmapUtil.viewToBitmap(markerIconView);
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(icon));
                Marker marker = aMap.addMarker(markerOptions);
                // Storing the Park on the marker lets it be read back from the marker later.
                marker.setObject(park);
                markers.add(marker);
                aMap.setOnMarkerClickListener(new ParkMarkerClickListener());
            }
            // The count shown is the size of this page, not of all pages loaded so far.
            numberView.setText(SpanUtils.buildColoredText("您附近找到", "" + parks.size()));
            dataLoaded = parks.isEmpty();
        } else {
            parkAdapter.notifyDataSetChanged();
            dataLoaded = true;
        }
        listView.loadMoreComplete();
    }

    /**
     * headerView (map, banners, tabs, shortcuts) becomes the list header inside refreshView, and
     * the click targets in it get their listeners here.
     */
    private void initViews() {
        headerView = View.inflate(activity, R.layout.pager_home1, null);
        refreshView = View.inflate(activity, R.layout.refresh_listview, null);

        listView = (LoadMoreListView) refreshView.findViewById(R.id.content);
        listView.addHeaderView(headerView);
        listView.setLoadingListener(this);
        listView.setLoadMoreEnabled(true);
        listView.setScrollViewCallbacks(new ScrollPositionListener(this));
        listView.setOnItemClickListener(new HomeParkItemClickListener(this));
        mapContainer = (MapContainer) headerView.findViewById(R.id.map_container);
        mapContainer.setScrollView(listView);

        dialog = new AlertDialogHelper(activity);

        refreshLayout = (SwipeRefreshLayout) refreshView.findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.theme_color);
        refreshLayout.setRefreshing(false);
        // Swipe-to-refresh is switched off, though its listener is still set below.
        refreshLayout.setEnabled(false);
        refreshLayout.setOnRefreshListener(new HomeRefreshListener(this));

        bannerView = headerView.findViewById(R.id.banner_view);
        textSwitch = (ImageView) headerView.findViewById(R.id.textSwitch);
        textSwitch.setOnClickListener(new ToggleArrowClickListener(this));

        walletView = headerView.findViewById(R.id.ll_wallet);
        backForCarView = headerView.findViewById(R.id.ll_backforcar);
        shareView = headerView.findViewById(R.id.ll_share);
        othersView = headerView.findViewById(R.id.ll_others);
        tabLayout = (TabLayout) headerView.findViewById(R.id.tab_layout);
        bannerList = (AutoSrollRecycleView) headerView.findViewById(R.id.recyclerView);
        bannerList.setHasFixedSize(true);
        // The carousel scrolls horizontally, and PagerSnapHelper makes it stop on one item at a
        // time.
        layoutManager = new WrapContentLinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        bannerList.setLayoutManager(layoutManager);
        bannerAdapter = new HomeBannerAdapter1(activity, this);
        bannerList.setAdapter(bannerAdapter);
        new PagerSnapHelper().attachToRecyclerView(bannerList);

        bannerList.addItemDecoration(new DotIndicatorDecoration());

        headerView.findViewById(R.id.tvSearch).setOnClickListener(new NoOpClickListener(this));
        walletView.setOnClickListener(new WalletClickListener(this));
        backForCarView.setOnClickListener(new FastParkClickListener(this));
        othersView.setOnClickListener(new QueryClickListener(this));
        headerView.findViewById(R.id.publish_car).setOnClickListener(new CarportClickListener(this));

        TextView first = (TextView) LayoutInflater.from(activity).inflate(R.layout.tab_view, null);
        TextView second = (TextView) LayoutInflater.from(activity).inflate(R.layout.tab_view, null);
        TextView third = (TextView) LayoutInflater.from(activity).inflate(R.layout.tab_view, null);

        first.setText(" 距离 ");
        // The tabs for distance, price and credit score carry the tags "1", "2" and "3" in that
        // order.
        tabLayout.addTab(tabLayout.newTab().setCustomView(first).setTag("1"));
        second.setText(" 价格 ");
        tabLayout.addTab(tabLayout.newTab().setCustomView(second).setTag("2"));
        third.setText(" 信用分 ");
        tabLayout.addTab(tabLayout.newTab().setCustomView(third).setTag("3"));

        tabLayout.addOnTabSelectedListener(new TabSelectedListener(this));
        headerView.findViewById(R.id.rl_car).setOnClickListener(new QueryButtonClickListener(this));

        parkAdapter = new CollectionParkAdapter1(activity);
        parkAdapter.enabled = true;
        listView.setAdapter(parkAdapter);
        parkAdapter.setClickListener(new HomeParkCollectClickListener(this));
        parkAdapter.setActionListener(new ToolbarClickListener(this));

        mapView = (TextureMapView) headerView.findViewById(com.selvevex.selvevex.R.id.map_id);

        textSwitchContainer = headerView.findViewById(R.id.textSwitch_view);
        numberView = (TextView) headerView.findViewById(R.id.number);
        messageView = headerView.findViewById(R.id.message_view);
        headerView.findViewById(R.id.message_view).setOnClickListener(new RefreshClickListener(this));

        headerView.findViewById(R.id.message).setOnClickListener(new RetryClickListener(this));
        headerView.findViewById(R.id.iv_location).setOnClickListener(new HomeLocateClickListener(this));

        RadioGroup group = (RadioGroup) headerView.findViewById(R.id.rg_group);
        group.setOnCheckedChangeListener(new CreditTypeCheckedListener(this));
    }

    /**
     * Flips messageView between GONE and VISIBLE; an INVISIBLE view becomes GONE.
     */
    final void toggleMessageView() {
        if (messageView.getVisibility() == View.GONE) {
            messageView.setVisibility(View.VISIBLE);
        } else {
            messageView.setVisibility(View.GONE);
        }
    }

    /**
     * Only a banner with locker status 0 triggers an unlock request for its park space; any other
     * status, or a view with no banner tag, does nothing.
     */
    public void onLockerClick(View view) {
        HomeBanner banner = (HomeBanner) view.getTag();
        if (banner != null) {
            int lockerStatus = banner.getLockerStatus();

            if (lockerStatus == 0) {
                activity.showLoading();
                dataService.unlockCar(banner.getParkSpaceId(), refreshHandler);
            }
        }
    }

    /**
     * Timer and task are kept as a pair so stopAlertTimer can cancel both and null them.
     */
    private Timer alertTimer;
    private TimerTask alertTask;
    int alertCount; // 定时器次数

    final void stopAlertTimer() {
        if (alertTimer != null) {
            TimerUtil.cancelTimer(alertTimer);
            alertTimer = null;
        }
        if (alertTask != null) {
            alertTask.cancel();
            alertTask = null;
        }
    }

    /**
     * A java.util.TimerTask cannot be scheduled again once cancelled, so the old pair is stopped
     * and a new PollTimerTask is created. The daemon timer runs it at once and then every 10 *
     * 1000 = 10000 ms on its own thread, not on the UI thread.
     */
    final void startAlertTimer() {
        alertCount = 0;
        stopAlertTimer();
        alertCount = 0;
        if (alertTimer == null) {
            alertTimer = new Timer("alertTimer", true);
        }
        if (alertTask == null) {
            alertTask = new PollTimerTask(this);
        }
        alertTimer.schedule(alertTask, 0, 10 * 1000);
    }

    /**
     * Passes the parameters to ZTNavigationActivity as the "navigationParam" extra.
     */
    public void startNavigation(NavigationParam navigationParams) {
        Intent intent = new Intent(activity, ZTNavigationActivity.class);
        intent.putExtra("navigationParam", navigationParams);
        activity.startActivity(intent);
    }

    /**
     * Builds its own NavigationParam from the Park in the view tag and leaves the navigationParam
     * field untouched.
     */
    final void navigateToPark(View view) {
        Park park = (Park) view.getTag();
        NavigationParam navigationParam = new NavigationParam();
        navigationParam.setMapId(park.getMapId());
        navigationParam.setLat(park.getLatDouble());
        navigationParam.setLon(park.getLonDouble());
        navigationParam.setParkId(park.getId());
        navigationParam.setParkName(park.getName());
        startNavigation(navigationParam);
    }


    /**
     * Must be set before the fee result arrives, since onFeeLoaded reads its plate number.
     */
    HomeBanner payBanner;

    /**
     * A positive money value opens PayParkActivity with the plate as "carnumber" and the amount as
     * "money"; zero or less shows a free-parking toast, and a non-1 code shows a fetch-failure
     * string.
     */
    final void onFeeLoaded(int resultCode, String result) {
        if (resultCode == 1) {
            Fee fee = JSONObject.parseObject(result, Fee.class);
            if (fee.getMoney() > 0) {
                Intent intent = new Intent(activity, PayParkActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("carnumber", payBanner.getPlateNum());
                bundle.putDouble("money", fee.getMoney());
                intent.putExtras(bundle);
                activity.startActivity(intent);
            } else
                activity.showToast("本次停车免费");
        } else {
            activity.showToast(activity.getString(R.string.home_get_fee_fail));
        }
    }

    public void onNotify(String title, String content) {

    }

    @Override
    public void onLoadMore() {
        // pageIndex advances even after paging has ended; refreshParks sets it back to 1.
        pageIndex++;
        if (!dataLoaded)
            dataService.queryParksByType(MainActivity.defaultLatitude, MainActivity.defaultLongitude, sortType, refreshHandler, pageIndex, "", false, sourceType);
        else {
            // With dataLoaded true the load-more footer is just closed and no request is sent.
            listView.loadMoreComplete();
        }
    }

    public void moveCameraTo(double lat, double lng) {
        // Moves to zoom 15, tilt 0 and bearing 30, then reloads the list; the reload queries
        // around MainActivity's default coordinates, not the lat and lng given here.
        CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(lat, lng), 15, 0, 30));
        aMap.moveCamera(update);
        refreshParks();
    }

    void configureMap(AMap aMap) {
        UiSettings settings = aMap.getUiSettings();
        aMap.showIndoorMap(false);
        settings.setCompassEnabled(true);// 设置指南针
        settings.setScaleControlsEnabled(false);// 比例尺控制按钮
        settings.setZoomControlsEnabled(false);// 设置放大缩小按钮
        settings.setMyLocationButtonEnabled(false);// 设置我的位置按钮
    }

    /**
     * aMap stays null until mapView.onCreate has run here, and markerIconView is also created
     * here, so map use and onParkListLoaded both depend on this call coming first. The location
     * circle gets alpha-0 border and fill colours, so only the location dot is drawn.
     */
    public void onCreate(Bundle savedInstanceState) {
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.setOnMapLoadedListener(new HomeMapLoadedListener(this));
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));

        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(6);
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
        aMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
        aMap.setMyLocationEnabled(true);

        markerIconView = activity.getLayoutInflater().inflate(R.layout.map_mark_icon, null);
        markerViewHolder = new ViewHolder(markerIconView);
        infoWindowAdapter = new InfoWinAdapter(activity);
        infoWindowAdapter.setClickListener(new ActionClickListener(this));
        aMap.setOnInfoWindowClickListener(new InfoWindowClickListener(this));
        aMap.setInfoWindowAdapter(infoWindowAdapter);
        aMap.setOnMapTouchListener(new MapTouchListener(this));
    }


    public void onResume() {
        // cancelRequests only asks for queryReservedSpaceInfo with refreshHandler, so each resume
        // reloads reserved-space data before the map resumes.
        cancelRequests();
        mapView.onResume();
    }

    public void cancelRequests() {
        dataService.queryReservedSpaceInfo(refreshHandler);
    }

    /**
     * Besides the map, stops this class's alert timer and the adapter's own timer so neither keeps
     * running once the page is gone.
     */
    public void onDestroy() {
        mapView.onDestroy();
        stopAlertTimer();
        bannerAdapter.cancelTimer();
    }

    /**
     * A click on a marker held in markers shows its info window and makes it selectedMarker;
     * returning true means the click is handled here rather than by the map's default behaviour.
     */
    class ParkMarkerClickListener implements AMap.OnMarkerClickListener {

        @Override
        public boolean onMarkerClick(Marker marker) {
            for (int i = 0; i < markers.size(); i++) {
                if (marker.equals(markers.get(i))) {
                    marker.showInfoWindow();
                    selectedMarker = marker;
                }
            }
            return true;
        }
    }

    /**
     * HomePager1$ViewHolder_ViewBinding fills these fields when ButterKnife.bind runs; in this
     * class it wraps markerIconView.
     */
    public static class ViewHolder {
        @BindView(R.id.park_name)
        TextView park_name;
        @BindView(R.id.distance)
        TextView distance;
        @BindView(R.id.location)
        TextView location;
        @BindView(R.id.phone)
        TextView phone;
        @BindView(R.id.nav)
        TextView nav;
        @BindView(R.id.book)
        TextView book;
        @BindView(R.id.fee)
        TextView fee;
        @BindView(R.id.grade)
        TextView grade;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
