/*
 * Builds the park tab: a map whose camera centre, once the camera stops, drives park queries, a
 * sliding list of the parks found, and a keyword box that searches places. Each time the camera
 * stops, onCameraChangeFinish sends the centre to ParkService together with the shared handler,
 * and MapMessageHandler passes the response to showParks, which places up to 20 markers and fills
 * the list adapter. The sort key and share type, set by the tabs and the radio buttons, go into
 * every such query. The constructor wires views, listeners and adapters in that order, but aMap
 * stays null until initMap runs, so initMap must come before onResume or any camera call.
 */
package com.selvevex.selvevex.viewpager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.selvevex.selvevex.AppLogger;
import com.selvevex.selvevex.MainActivity;
import com.selvevex.selvevex.R;
import com.selvevex.selvevex.common.support.BitmapUtil;
import com.selvevex.selvevex.common.support.KeyboardUtil;
import com.selvevex.selvevex.datatransfer.domain.Park;
import com.selvevex.selvevex.datatransfer.service.ParkService;
import com.selvevex.selvevex.ui.ZTNavigationActivity;
import com.selvevex.selvevex.ui.adapter.CollectionParkAdapter1;
import com.selvevex.selvevex.ui.adapter.PoiResultAdapter;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.zt.map.navi.model.NavigationParam;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Park Tab页：查看附近停车点
 */
public class ParkMapPager implements AdapterView.OnItemClickListener,
    AMap.OnCameraChangeListener, AMap.OnMarkerClickListener, PoiSearch.OnPoiSearchListener {
  /**
   * Shared with the listener classes, which use it as the Android context and to start other
   * screens.
   */
  public MainActivity activity;
  public View pagerView;
  public int pageIndex = 2;

  // 地图
  MapView mapView;
  /**
   * Null until initMap; every listener that moves or reads the camera reaches the map through this
   * field.
   */
  AMap aMap;
  private ImageView locateIcon; // 定位按钮
  private ImageView searchIcon; // 搜索按钮
  private EditText searchEdit; //搜索地址输入框
  private ListView carList; //停车场列表
  ListView searchResultList; //搜索条件列表
  ImageView centerMarkIcon; //正中心的停车点标志
  private ImageView directionIcon; //地图方向
  private float compassRotation; //地图方向旋转角度
  private RotateAnimation compassAnimation; //导航方向旋转动画
  SlidingUpPanelLayout slidingPanel;  //滑出停车点列表
  boolean poiSelected; // 是否选中了某一个POI

  // 搜索相关的对象
  private PoiResultAdapter poiAdapter;
  private ParkService parkSearchService;
  /**
   * Set when the box is emptied, so that a POI result for an earlier keyword that arrives later is
   * ignored by onPoiSearched.
   */
  private boolean emptyKeyword = false;
  private PoiSearch.Query poiQuery;// Poi查询条件类
  private PoiSearch poiSearch;
  CollectionParkAdapter1 collectionAdapter;

    private TabLayout tabLayout;
  // 定位标记对象
  private View markerIconView;
  // 停车点数据
  List<Park> nearbyParks = new ArrayList<Park>();
  /**
   * Null until the first non-empty response reaches showParks; each response replaces the list
   * instead of adding to it.
   */
  List<Park> parks; //当前可选择的停车点列表
  /**
   * Holds only park markers. The pin from placeCenterMarker is not added, so MarkerShowListener
   * never opens an info window for it.
   */
  List<Marker> markers = new ArrayList<>(); //地图上的停车点图标
  /**
   * Null until the camera first stops; refreshParkList and ReverseGeocodeTask both read it.
   */
  LatLng centerLatLng; // 地图中心点经纬度
  /**
   * Field initializers run before the constructor body, so the handler exists before any listener
   * can send a query with it.
   */
  Handler handler = new MapMessageHandler(this);
  private InfoWinAdapter infoWinAdapter;
  // 其他全局变量
  private boolean firstLoad = true;
  private int screenHeight;
  /**
   * Set by TabSelectListener to distance, hourlyCharge or min_credit_score, and passed unchanged
   * into every park query.
   */
  String sortKey = "distance";
  /**
   * Set when a search result is picked, so that the next response containing parks opens the panel
   * to its anchor once; showParks clears it only when that response holds parks.
   */
  private boolean panelAnchorPending = false;
  /**
   * Set by RadioModeListener to NORMAL, SHARE or CREDIT; SHARE is the starting value.
   */
  String shareType = "SHARE";

  /**
   * The order matters: the listeners need the views found in initViews, and initAdapters attaches
   * the suggestion adapter to searchResultList.
   */
  public ParkMapPager(MainActivity a) {
    activity = a;
    initViews();
    initListeners();
    initAdapters();
  }

  /**
   * 初始化控件引用
   */
  public void initViews() {
    // Stored for adjustPanelAnchor, which works out the panel margin from it.
    screenHeight = KeyboardUtil.getScreenHeight(activity);
    pagerView = View.inflate(activity, R.layout.pager_park1, null);
    carList = (ListView) pagerView.findViewById(R.id.car_stop_data);
    locateIcon = (ImageView) pagerView.findViewById(R.id.iv_location);
    searchEdit = (EditText) pagerView.findViewById(R.id.et_park);
    searchIcon = (ImageView) pagerView.findViewById(R.id.iv_search);
    mapView = (MapView) pagerView.findViewById(R.id.stop_car);
    slidingPanel = (SlidingUpPanelLayout) pagerView.findViewById(R.id.sliding_layout);
    slidingPanel.setAnchorPoint(0.6f);
    searchResultList = (ListView) pagerView.findViewById(R.id.lvSearchResult);
    // A single icon layout, inflated once and bound again for every park in showParks before it is
    // drawn into a bitmap.
    markerIconView = activity.getLayoutInflater().inflate(R.layout.map_mark_icon, null);
    centerMarkIcon = (ImageView) pagerView.findViewById(R.id.center_mark);
    directionIcon = (ImageView) pagerView.findViewById(R.id.direction);
    // 停车场模式切换
    ((RadioGroup) pagerView.findViewById(R.id.rg_group)).setOnCheckedChangeListener(new RadioModeListener(this));
  }

  /**
   * 初始化控件事件
   */
  public void initListeners() {
    locateIcon.setOnClickListener(new LocateClickListener(this));
    // 停车点列表点击事件
    collectionAdapter = new CollectionParkAdapter1(activity);
    collectionAdapter.enabled = true;
    carList.setAdapter(collectionAdapter);
    carList.setOnItemClickListener(new ParkMapItemClickListener(this));
    // The adapter's action control leads to navigateTo, which reads a Park from the clicked view's
    // tag.
    collectionAdapter.setActionListener(new ParkNavClickListener(this));
    // 搜索框文本改变事件
    searchEdit.addTextChangedListener(new SearchTextWatcher(this));
    // 点击搜索
    searchIcon.setOnClickListener(new SearchDebugClickListener(this));
    // 地图下滑
    slidingPanel.setFadeOnClickListener(new PanelCollapseListener(this));
    // The tvSearch view switches between POI suggestions and the park list; it does not start a
    // search.
    pagerView.findViewById(R.id.tvSearch).setOnClickListener(new ParkListToggleListener(this));
    directionIcon.setOnClickListener(new CompassResetListener(this));

      tabLayout=(TabLayout) pagerView.findViewById(R.id.tab_layout);
      // One inflated text view per tab. Each tab's tag, 1 to 3, is what TabSelectListener matches
      // to choose the sort key.
      final TextView view0 = (TextView) LayoutInflater.from(activity).inflate(R.layout.tab_view, null);
      final TextView view1 = (TextView) LayoutInflater.from(activity).inflate(R.layout.tab_view, null);
      final TextView view2 = (TextView) LayoutInflater.from(activity).inflate(R.layout.tab_view, null);
      view0.setText(" 距离 ");
      tabLayout.addTab(tabLayout.newTab().setCustomView(view0).setTag("1"));
      view1.setText(" 价格 ");
      tabLayout.addTab(tabLayout.newTab().setCustomView(view1).setTag("2"));
      view2.setText(" 信用分 ");
      tabLayout.addTab(tabLayout.newTab().setCustomView(view2).setTag("3"));
      // Only a change of selection is handled, so tapping the current tab again does not query.
      tabLayout.addOnTabSelectedListener(new TabSelectListener(this));
  }

  /**
   * 重新查询停车点列表
   */
  public void refreshParkList() {
    // Clears the list at once, then queries around the centre where the camera last stopped, so
    // centerLatLng must already have been set by onCameraChangeFinish; handler is passed so the
    // response can reach MapMessageHandler.
    collectionAdapter.clearParks(); //重新加载list
    parkSearchService.queryParksByType(centerLatLng.latitude, centerLatLng.longitude, sortKey, handler, 1, "", false,shareType);
  }

  // 初始化适配器
  public void initAdapters() {
    // 初始化 poi 搜索适配器
    poiAdapter = new PoiResultAdapter(activity, null);
    searchResultList.setAdapter(poiAdapter);
    // The pager itself handles taps on suggestions, in onItemClick.
    searchResultList.setOnItemClickListener(this);
    // 停车点搜索服务
    parkSearchService = new ParkService();
  }

  /**
   * 设置 poi 查询文本，并查询
   */
  public void setSearchText(String text) {
    searchEdit.setText(text);
    searchEdit.setSelection(text.length());
    // setText has already fired the TextWatcher added in initListeners before this search runs.
    searchPois();
  }

  /**
   * Jumps without animation to zoom 17, tilt 0 and bearing 30 degrees, centred on the given point.
   */
  public void moveCamera(double lat, double lng) {
    LatLng trgtLatLng = new LatLng(lat, lng);
    CameraUpdate update = CameraUpdateFactory.newCameraPosition(
        new CameraPosition(trgtLatLng, 17.0f, 0.0f, 30.0f));
    aMap.moveCamera(update);
  }

  /**
   * 清空地图并在指定位置放置一个标记
   */
  private void placeCenterMarker(double lat, double lng) {
    // clear removes every overlay, park markers included, and leaves only the new pin; entries in
    // markers then point to removed markers until showParks replaces them.
    aMap.clear();
    LatLng latLngCenter = new LatLng(lat, lng);
    MarkerOptions markerOption = new MarkerOptions();
    markerOption.position(latLngCenter);
    markerOption.draggable(true);
    aMap.addMarker(markerOption);
  }

  public void logMarkerClick(Marker marker) {
    AppLogger.logInfo("=========MakeDown========" + marker.getId());
  }

  /**
   * Starts an asynchronous place search for the box's text; results come back in onPoiSearched.
   */
  final void searchPois() {
    String searchString = searchEdit.getText().toString();
    // An empty box clears the suggestions and sets emptyKeyword instead of searching.
    if (StringUtils.isEmpty(searchString)) {
      emptyKeyword = true;
      poiAdapter.clearPois();
      return;
    }

    emptyKeyword = false;
    // Searches within a fixed city name unless a last location exists, in which case that
    // location's city is used.
    String key2 =  "贵阳市";
    if (MainActivity.lastLocation != null) {
      key2 = MainActivity.lastLocation.getCity();
    }
    AppLogger.logInfo("key2===" + key2);
    poiQuery = new PoiSearch.Query(searchString, "", key2);
    // Only the first page, of at most 10 results, is requested.
    poiQuery.setPageSize(10);
    poiQuery.setPageNum(0);
    // A new PoiSearch is built for every call, with the pager as its listener.
    poiSearch = new PoiSearch(activity, poiQuery);
    poiSearch.setOnPoiSearchListener(this);
    poiSearch.searchPOIAsyn();
  }


  /**
   * Must be called with the saved state before onResume, since mapView.onCreate creates the map
   * that aMap then takes.
   */
  public void initMap(Bundle stateInfo) {
    mapView.onCreate(stateInfo);
    aMap = mapView.getMap();
    // 地图加载完成
    aMap.setOnMapLoadedListener(new MapLoadedListener(this));
    // 设置地图我的位置样式
    MyLocationStyle myLocationStyle = new MyLocationStyle();
    myLocationStyle.interval(2000); // 设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
    myLocationStyle.myLocationType(6);
    // Zero alpha makes both the border and the fill of the accuracy circle invisible.
    myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
    myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
    aMap.setMyLocationStyle(myLocationStyle);
    aMap.setMyLocationEnabled(true);
    // Camera events drive both the compass icon and the park queries.
    aMap.setOnCameraChangeListener(this);
    // Puts the top of the panel 96 dp above the bottom of the screen.
    adjustPanelAnchor(96);  // 设置滑动面板初始位置
    // 停车点信息框
    infoWinAdapter = new InfoWinAdapter(activity);
    // Clicks on the window's navigation control lead to navigation, while clicks on the window
    // itself close it.
    infoWinAdapter.setClickListener(new InfoWindowNavListener(this));
    aMap.setOnInfoWindowClickListener(new InfoWindowCloseListener(this));
    aMap.setInfoWindowAdapter(infoWinAdapter);
  }

  // 地图停车点列表滑动高度
  private void adjustPanelAnchor(int dp) {
    // The top margin is the screen height minus the dp height minus the status bar. For example,
    // with screenHeight 1920, 96 dp converted to 288 px and a 72 px status bar, the margin is 1920
    // - 288 - 72 = 1560.
    int statusBarHeight = KeyboardUtil.getStatusBarHeight(activity);
    float panelAnchor = (float) screenHeight - KeyboardUtil.dpToPx(dp, activity) - statusBarHeight;
    KeyboardUtil.setViewMargins(slidingPanel, 0, (int) panelAnchor, 0, 0);
  }

  public void onResume() {
    // Only the first resume moves the camera to the default coordinates, so later resumes keep the
    // user's view.
    if (firstLoad) {
      firstLoad = false;
      moveCamera(MainActivity.defaultLatitude, MainActivity.defaultLongitude);
    }
    // MapView needs the host's lifecycle calls passed on to it.
    mapView.onResume();
  }

  public void onDestroy() {
    mapView.onDestroy();
  }

  /**
   * Runs after the map has loaded. It turns the compass and indoor maps on and turns the scale
   * bar, the zoom buttons and the built-in location button off.
   */
  void configureMap(AMap aMap) {
    // 隐藏缩放按钮以及比例尺
    UiSettings uiSettings = aMap.getUiSettings();
    aMap.showIndoorMap(true);
    uiSettings.setCompassEnabled(true);
    uiSettings.setScaleControlsEnabled(false);
    uiSettings.setZoomControlsEnabled(false);
    uiSettings.setMyLocationButtonEnabled(false);
    // 点击停车点标记显示信息框
    aMap.setOnMarkerClickListener(new MarkerShowListener());
  }

  // 点击图标信息框选择是否导航
  class MarkerShowListener implements AMap.OnMarkerClickListener {

    @Override
    public boolean onMarkerClick(Marker marker) {
      // Shows an info window only when the tapped marker is one of the park markers.
      for (int i = 0; i < markers.size(); i++) {
        if (marker.equals(markers.get(i))) {
          marker.showInfoWindow();
        }
      }
      // Returning true consumes the click, so the map does not centre on the marker or show its
      // window by itself.
      return true;
    }
  }

  // POI 搜索回调
  @Override
  public void onPoiSearched(PoiResult poiResult, int i) {
    // Skips results that arrive after the box was emptied, and skips a null result.
    if (!emptyKeyword && poiResult != null) {
      // Replaces the suggestions with the first result page and shows the list over the map.
      poiAdapter.setPois(poiResult.getPois());
      searchResultList.setVisibility(View.VISIBLE);
    }
  }

  // POI 搜索回调
  @Override
  public void onPoiItemSearched(PoiItem poiItem, int i) {
    Log.d("Search", poiItem.toString());
  }

  // 点击搜索查询列表项显示停车场列表
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // position indexes the adapter's current suggestions.
    PoiItem poi = poiAdapter.getPoi(position);
    LatLonPoint latLonPoint = poi.getLatLonPoint();

    moveCamera(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    // Removes every marker from the map and pins the chosen place.
    placeCenterMarker(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    searchResultList.setVisibility(View.GONE);
    // Lets the park response to the query below open the list panel to its anchor.
    panelAnchorPending = true;
    poiSelected = true;
    // setText also fires the search TextWatcher.
    searchEdit.setText(poi.toString());
    searchEdit.setSelection(poi.toString().length());
    // 查找附近的车位
    parkSearchService.queryParksByType(latLonPoint.getLatitude(), latLonPoint.getLongitude(), sortKey, handler, 1, "", false,shareType);
    hideKeyboard();
  }

  // 关闭键盘
  private void hideKeyboard() {
    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    // Hides the keyboard only while an input method is active, using the decor view's token, so it
    // works whichever field has focus.
    if (imm.isActive()) {
      imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }
  }

  // 展示停车点标记
  final void showParks(String responseString) {
    // An empty response hides the list but leaves the existing markers and parks as they are.
    if (StringUtils.isNotEmpty(responseString)) {
      // 清除旧的标记并重置标记列表
      for (Marker marker : markers) {
        // Takes the previous markers off the map before the list is reset.
        marker.remove();
      }
      markers.clear();

      // 解析停车点列表
      parks = Park.parseList(responseString);
      // 根据停车点列表放置标记
      for (Park p : parks) {
        // Parks without both coordinates get no marker but stay in the list, and the coordinates
        // must parse as doubles.
        if ((p.getLat() != null) && (p.getLon() != null)) {
          LatLng latLng = new LatLng(Double.parseDouble(p.getLat()), Double.parseDouble(p.getLon()));
          // A non-empty source other than local binds the icon with false; any other value,
          // including an empty one, binds it with true.
          if (StringUtils.isNotEmpty(p.getFrom()) && !p.getFrom().equals("local")) {
            activity.bindParkView(markerIconView, p, false);
          } else {
            activity.bindParkView(markerIconView, p, true);
          }
          MarkerOptions markerOptions = new MarkerOptions();
          markerOptions.position(latLng);
          markerOptions.visible(true);
          // The shared view is drawn into a bitmap right after binding, so each marker keeps its
          // own image even though the view is bound again for the next park.
          markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapUtil.viewToBitmap(markerIconView)));
          // 将停车点标记对象和停车点数据进行绑定
          Marker m1 = aMap.addMarker(markerOptions);
          // Attaching the park lets any code that holds the marker read the park's data back.
          m1.setObject(p);
          markers.add(m1);
          // At most 20 markers are drawn. For example, with 30 parks that all have coordinates,
          // the loop stops after the 20th, while the list still receives all 30.
          if (markers.size() >= 20) break;
        }
      }

      // The panel opens only after a search pick and only when parks were found; otherwise the
      // pending flag stays set for the next response.
      if (parks.size() > 0) {
        // 面板移动到锚点位置
        if (panelAnchorPending) {
          slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
          panelAnchorPending = false;
        }
      }
      // The list shows every parsed park, not only the parks that have markers.
      collectionAdapter.clearParks();
      collectionAdapter.addParks(parks); //加入listview
      carList.setVisibility(View.VISIBLE);
    } else {
      carList.setVisibility(View.GONE);
    }
  }

  /**
   * Used by both the list's action control and the info window button. The view's tag must be a
   * Park, and its map id and coordinates go to the navigation screen under the key
   * navigationParam.
   */
  void navigateTo(View view) {
    Park park = (Park) view.getTag();
    NavigationParam navigationParam = new NavigationParam();
    navigationParam.setMapId(park.getMapId());
    navigationParam.setLat(park.getLatDouble());
    navigationParam.setLon(park.getLonDouble());
    Intent intent = new Intent(activity, ZTNavigationActivity.class);
    intent.putExtra("navigationParam", navigationParam);
    activity.startActivity(intent);
  }

  /**
   * Fires again and again while the camera moves; only the compass follows it, and park queries
   * wait for onCameraChangeFinish.
   */
  @Override
  public void onCameraChange(CameraPosition position) {
    // 旋转方向标
    rotateCompass(position.bearing);
  }

  @Override
  public void onCameraChangeFinish(CameraPosition position) {
    // 查询停车场
    AppLogger.logInfo("-------onCameraChangeFinish-----------");
    // The centre where the camera stopped becomes the query point for later refreshes and for
    // ReverseGeocodeTask.
    centerLatLng = position.target;
    // Gives the adapter this centre as its reference point.
    collectionAdapter.setUserLocation(centerLatLng);
    // Each camera stop starts a new query with the current sort key and share type.
    parkSearchService.queryParksByType(centerLatLng.latitude, centerLatLng.longitude, sortKey, handler, 1, "", false,shareType);
    // 经纬度 转 地址
    new Thread(new ReverseGeocodeTask(this)).start();
  }

  @Override
  public boolean onMarkerClick(Marker arg0) {
    return false;
  }

  // 导航方向旋转
  private void rotateCompass(float rotation) {
    // Turns the icon opposite to the map bearing and animates from the last angle. Bearing 90
    // gives 270, and a following bearing of 0 animates from 270 to 360.
    float compassRotate = 360.0f - rotation;
    compassAnimation = new RotateAnimation(compassRotation, compassRotate, Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f);
    // fillAfter keeps the icon at the end angle after the animation finishes.
    compassAnimation.setFillAfter(true);
    directionIcon.startAnimation(compassAnimation);
    // Stored as the start angle for the next animation.
    compassRotation = compassRotate;
  }
}
