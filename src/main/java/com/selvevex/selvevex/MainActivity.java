/*
 * Hosts the main screen: a three-page pager (home, parking map, profile) switched by a
 * radio-button tab bar, plus location, Bluetooth and navigation hand-off. onCreate builds the
 * pages, registers an avatar broadcast receiver and the EventBus subscriber, starts the AMap
 * location client, asks the server about privacy-agreement consent and checks GPS. At runtime
 * EventBus events drive most behaviour: parking entry and exit, indoor location fixes,
 * plate-number navigation requests, and plain String signals that each handler filters by value.
 * releaseResources undoes the registrations and the location client; it is reached from onDestroy
 * and from a second back press.
 */
package com.selvevex.selvevex;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.view.PagerAdapter;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.selvevex.selvevex.base.BaseActivity;
import com.selvevex.selvevex.common.support.AppPreferences;
import com.selvevex.selvevex.common.support.DateUtil;
import com.selvevex.selvevex.common.support.KeyboardUtil;
import com.selvevex.selvevex.common.view.AlertDialogHelper;
import com.selvevex.selvevex.common.view.BindCarDialog;
import com.selvevex.selvevex.common.view.NoScrollViewPager;
import com.selvevex.selvevex.datatransfer.domain.Park;
import com.selvevex.selvevex.datatransfer.domain.PlateNumInfo;
import com.selvevex.selvevex.datatransfer.domain.User;
import com.selvevex.selvevex.datatransfer.domain.event.EnterParkingEvent;
import com.selvevex.selvevex.datatransfer.domain.event.LeaveParkingEvent;
import com.selvevex.selvevex.datatransfer.domain.event.LockChangeEvent;
import com.selvevex.selvevex.datatransfer.service.AppUpdateService;
import com.selvevex.selvevex.datatransfer.service.UserApi;
import com.selvevex.selvevex.third.ifly.VoiceHelper;
import com.selvevex.selvevex.ui.ZTNavigationActivity;
import com.selvevex.selvevex.viewpager.HomePager1;
import com.selvevex.selvevex.viewpager.MyPagerView;
import com.selvevex.selvevex.viewpager.ParkMapPager;
import com.jalrovan.hybridlocationservice.IndoorLocation;
import com.jalrovan.tdnavigationmodule.MApplication;
import com.jalrovan.tdnavigationmodule.NavigationConfig;
import com.jalrovan.tdnavigationmodule.ui.TDMapViewActivity;
import com.jalrovan.tdnavigationmodule.ui.TDNavigationActivity;
import com.zt.map.navi.model.NavigationParam;

import java.util.ArrayList;
import java.util.Map;
import java.util.Timer;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements View.OnClickListener,AMap.OnMarkerClickListener {


	public static double defaultLongitude =   108.36637;

	public static double defaultLatitude = 22.817746;

	public static AMapLocation lastLocation;
	/**
	 * Replaced by every IndoorLocation event received in receiveLocation.
	 */
	public static IndoorLocation hybridLocation;

	/**
	 * Current park identifier, overwritten with the park of each EnterParkingEvent.
	 */
	public static String parkId = "bd1879d2-bc89-48e5-9e46-927d0f4ec56f";

	public BluetoothAdapter bluetoothAdapter;
	public ParkMapPager parkingPager;
	public HomePager1 homePager;
	public BindCarDialog progressDialog;
	VoiceHelper iflyHelper;
	AppUpdateService dataService;
	int tipCount;
	//主页面的tab
	RadioGroup tabGroup;
	/** 主页面的内容view */
	NoScrollViewPager contentPager;

	private ArrayList<View> pageViews;
	private MyPagerView mePager;

	private AlertDialogHelper tipDialog;

	private AMapLocationClient locationClient = null;

	private AMapLocationClientOption locationOption = null;
	/**
	 * Updated in onResume and onPause, so the location-permission tip is shown only while the
	 * screen is visible.
	 */
	private boolean inForeground;
	/**
	 * While true, the next indoor fix runs the find-car query, or a "fail" String event reports
	 * failure instead. Either path clears it.
	 */
	private boolean locationPending;
	private PlateNumInfo pendingPlateInfo;
	private Timer exitTimer;
	/**
	 * Static so the bound plate outlives this instance. It is filled from server user data or,
	 * when that fails, from the cached USER_INFO JSON.
	 */
	public static String plateNum;

	private RadioButton homeRadioButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_front_page);

		IntentFilter filter = new IntentFilter();
		filter.addAction("REFRSH_AVATAR_ACTION");
		// avatarReceiver is a field initializer, so it already exists here even though it is
		// declared further down.
		this.registerReceiver(avatarReceiver, filter);
		EventBus.getDefault().register(this);
		appService = com.selvevex.selvevex.service.AppPreferences.getInstance(MainActivity.this);

		progressDialog =  new BindCarDialog(this);
		tabGroup = ((RadioGroup) findViewById(R.id.rg_group));
		contentPager = ((NoScrollViewPager) findViewById(R.id.vp_content));
		homeRadioButton = (RadioButton) findViewById(R.id.rb_home);
		// 初始化页面
		homePager = new HomePager1(this);
		parkingPager = new ParkMapPager(this);
		mePager = new MyPagerView(this);

		// pageViews must be filled before the adapter is set, because getCount and instantiateItem
		// read it.
		pageViews = new ArrayList<>();
		pageViews.add(homePager.refreshView);
		pageViews.add(parkingPager.pagerView);
		pageViews.add(mePager.rootView);

		// 设置ViewPager适配器
		contentPager.setAdapter(new ContentPagerAdapter());
		// A limit of 3 with only three pages keeps every page attached, so pages are not destroyed
		// on tab switches.
		contentPager.setOffscreenPageLimit(3);

		setTabListener();

		homePager.onCreate(savedInstanceState);
		parkingPager.initMap(savedInstanceState);
		tipDialog = new AlertDialogHelper(this);

		/******初始化定位服务*******/
		initLocationService();
		setFullScreen(false);
		// The reply arrives in the MainPrivacyHandler held by the handler field.
		UserApi.isAgreePrivacyAgreement(handler);
		checkGps();
		// MainStartupTask runs once, 10 seconds (10*1000 ms) after creation.
		new Handler().postDelayed(new MainStartupTask(this),10*1000L);
	}


	/**
	 * Stops and destroys any existing client first, so re-running after a permission grant never
	 * leaves two clients delivering updates.
	 */
	private void initLocationService() {
		if (locationClient != null) {
			locationClient.stopLocation();
			locationClient.onDestroy();
		}
		createLocationClient();
		startLocation();
	}


	public void setTabListener() {
		tabGroup.setOnCheckedChangeListener(new MainTabCheckListener(this));
	}

	/** ViewPager的PagerAdapter */
	class ContentPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Pages are prebuilt views reused on every instantiation. The same object is returned,
			// so the identity check in isViewFromObject matches it.
			container.addView(pageViews.get(position));
			return pageViews.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
			@NonNull int[] grantResults) {

		switch (requestCode) {
		// For request 1001 only the first result is checked. On a grant, location is
		// re-initialised and Bluetooth is switched on.
		case 1001:

			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				initLocationService();
				enableBluetooth();
			}
			break;
		default:
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		releaseResources();
	}

	/**
	 * Undoes what onCreate set up: it stops both location sources, cancels a pending exit timer,
	 * unregisters EventBus and the avatar receiver, and destroys both pagers. It also resets the
	 * stored location-tip count and time, so the counting starts over.
	 */
	private void releaseResources() {
		MApplication.stopLocation();
		if (locationClient != null) {
			locationClient.stopLocation();
			locationClient.onDestroy();
			locationClient = null;
		}
		if (exitTimer != null) {
			exitTimer.cancel();
			exitPressed = false;
		}
		EventBus.getDefault().unregister(this);
		this.unregisterReceiver(this.avatarReceiver);
		if(homePager!=null){
			homePager.onDestroy();
		}
		if(parkingPager!=null){
			parkingPager.onDestroy();
		}
		AppPreferences.getInstance().putInt("LOCATION_TIPS_COUNT",0);
		AppPreferences.getInstance().putString("LOCATION_TIPS_TIME","");

	}


	@Override
	protected void onResume() {
		super.onResume();
		homePager.onResume();
		inForeground = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		inForeground = false;
	}

	
	/**
	 * Switches to the parking tab by simulating a click on its radio button, then resumes the map
	 * pager and fills its search box with the keyword.
	 */
	public void searchParking(String keyword) {
		this.findViewById(R.id.rb_park).performClick();
		parkingPager.onResume();
		parkingPager.setSearchText(keyword);

	}


	public void checkGps() {
		AppLogger.logInfo(KeyboardUtil.isGpsEnabled() + "=initGPS");
		if (!KeyboardUtil.isGpsEnabled()) {
			promptEnableGps();
		}
	}


	/**
	 * 提示用户开启
	 */
	private void promptEnableGps() {
		tipDialog.showDialog("温馨提示", "为了提高定位的准确度，更好的为您服务，请打开定位服务",
				new LocationSettingsListener(this), new DismissDialogListener(this));
	}

	//提示已禁止定位权限
	void showLocationTip(int count){
		// Shown only when no other tip dialog is open and the activity is in the foreground. The
		// time and count are saved only when the dialog is actually shown.
		if(!tipDialog.isDialogShowing()&&inForeground){
			AppPreferences.getInstance().putString("LOCATION_TIPS_TIME",DateUtil.now());
			AppPreferences.getInstance().putInt("LOCATION_TIPS_COUNT",count);
			tipDialog.showDialog("温馨提示", "你已禁止授予"+getResources().getString(R.string.app_name)+"定位权限，可能会造成部分功能不可用，可到设置授予权限", new SettingsDialogListener(this),null);
		}
	}

	//打开应用设置
	final void openAppSettings() {
		Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
		localIntent.setData(Uri.parse("package:" + getPackageName()));
		// Request code 0 is shared with the location-settings prompt, so returning from either
		// screen restarts location in onActivityResult.
		startActivityForResult(localIntent,0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Stopping before starting makes the client begin a fresh cycle with whatever permission
		// or GPS state the user just set.
		if (requestCode == 0) {
			locationClient.stopLocation();
			locationClient.startLocation();
		}
	}

	/**接收头像刷新广播**/
	private BroadcastReceiver avatarReceiver = new AvatarReceiver(this);

	/**
	 * An arg of 1 means success, with m holding the user JSON. Any other value treats m as an
	 * error message to toast, then falls back to the cached USER_INFO. Example: a success JSON
	 * with an empty plateNum opens the bind-plate dialog and is still cached. A failure with no
	 * cache parses an empty string, which gives null, so plateNum keeps its old value.
	 */
	final void handleUserInfo(int arg,String m){
		if (arg == 1) {
			User user =JSONObject.parseObject(m, User.class);
			plateNum = user.getPlateNum();
			if(StringUtils.isEmpty(plateNum)){
				//未绑定车牌，弹出提示
				showLoadingDialog();
			}
			AppPreferences.getInstance().putString("USER_INFO",m);
			homePager.bannerAdapter.setUser(user);
		} else {
			showToast(m);
			User user =JSONObject.parseObject(AppPreferences.getInstance().getString("USER_INFO",""), User.class);
			if(user!=null){
				plateNum = user.getPlateNum();
			}
		}
	}

	private com.selvevex.selvevex.service.AppPreferences appService;

	/**
	 * Prompts only when the system reports notifications as disabled for this app. The positive
	 * button leads to the app's settings page.
	 */
	final void promptNotification(){
		//表示没打开
		if(!NotificationManagerCompat.from(this).areNotificationsEnabled()){
			tipDialog.showDialog("温馨提示", "更好的为您服务，获取最新的动态消息，请前往设置页面，打开通知功能",
					new SettingsDialogListener(this), new DismissNotifyListener(this));
		}
	}


	/**
	 * Static double-press flag: the first back press sets it, and a press while it is still set
	 * exits the app.
	 */
	static Boolean exitPressed=false;
	//<editor-fold desc="app exit">
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			handleBackPress();
		}
		// Returns false for every key, and super.onKeyDown is not called.
		return false;
	}

	/**
	 * First press: shows the exit hint, returns to the home tab and schedules MainFlagResetTask
	 * 2000 ms later, cancelling any earlier timer so only one is pending. A press while
	 * exitPressed is still true releases resources, finishes the activity and ends the process.
	 */
	private void handleBackPress() {
		if(exitPressed==false){
			exitPressed=true;
			showToast(getString(R.string.exit_tips));
			contentPager.setCurrentItem(0);
			homeRadioButton.setChecked(true);

			if (exitTimer != null) {
				exitTimer.cancel();
			}
			exitTimer = new Timer();
			exitTimer.schedule(new MainFlagResetTask(this), 2000L);

		} else{
			releaseResources();
			this.finish();
			System.exit(0);
		}
	}
	//</editor-fold >

	public void showLoadingDialog() {
		// Configures the bind-plate dialog with its button listener, outside-tap cancelling and
		// title, then shows it unless the activity is finishing.
		progressDialog.setImageButtonListener(new MainBindPlateClickListener(this));
		progressDialog.setCanceledOnTouchOutside(true);
		progressDialog.setTitleText("温馨提示");

		if(this == null || this.isFinishing()){
			return;
		}
		progressDialog.show();
	}

	/**
	 * Turns Bluetooth on directly through the adapter when one exists and is off. Devices without
	 * an adapter get a toast instead.
	 */
	public void enableBluetooth() {
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

		//设备不支持蓝牙
		if(bluetoothAdapter==null){
			showToast(getString(R.string.bluetooth_disable));
		}
		else if(!bluetoothAdapter.isEnabled()){
			bluetoothAdapter.enable();
		}
	}
	/**
	 * Also refreshes bluetoothAdapter. Returns true only when an adapter exists and is enabled,
	 * and shows a toast when the device has none.
	 */
	public boolean isBluetoothEnabled(){
		boolean bluetoothEnable = false;
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		//设备不支持蓝牙
		if(bluetoothAdapter==null){
			showToast(getString(R.string.bluetooth_disable));
		}
		else if(bluetoothAdapter.isEnabled()){
			bluetoothEnable = true;
		}
		return bluetoothEnable;
	}

	/**
	 * Unclicked markers show only the park icon. Clicked markers pick an icon from the credit
	 * score and personal sharing, and show the empty-space count. Example: a null minCreditScore
	 * (0), sharing off and 120 spaces give the less-parking icon labelled "99+". A minCreditScore
	 * of "60" with 120 spaces gives the many-parking icon labelled "120".
	 */
	public void bindParkView(View v, Park item,boolean isClicked) {
		ImageView regionIcon = (ImageView)v.findViewById(R.id.regionBg);
		TextView regionTv = (TextView)v.findViewById(R.id.region);
		//未点击时只显示停车场的标识
		if(!isClicked){
			regionIcon.setImageResource(R.drawable.lmap_park_icon);
			regionTv.setText("");
		}
		else{
			// A null numeric string counts as 0. Any other value goes through Integer.parseInt.
			int creditScore = (item.getMinCreditScore()!=null?Integer.parseInt(item.getMinCreditScore()):0);
			int num =(item.getEmptySpaceNum()!=null?Integer.parseInt(item.getEmptySpaceNum()):0);
			boolean allowPersonalShare = item.isAllowPersonalShare();
			if(creditScore<=0&&!allowPersonalShare){
				regionIcon.setImageResource(R.drawable.ic_map_icon_lessparking_nor);
				if(item.getEmptySpaceNum()!=null){
					regionTv.setText(num>99?"99+":item.getEmptySpaceNum()+"");
				}
			}
				else {
					regionIcon.setImageResource(R.drawable.ic_map_icon_manyparking_nor);
					if(item.getEmptySpaceNum()!=null) regionTv.setText(item.getEmptySpaceNum() + "");
				}
		}
	}



	private void createLocationClient() {
		//初始化client
		locationClient = new AMapLocationClient(getApplicationContext());
		locationOption = buildLocationOption();
		locationClient.setLocationOption(locationOption);
		locationClient.setLocationListener(locationListener);
		locationClient.setLocationOption(locationOption);
	}

	//构建配置
	private AMapLocationClientOption buildLocationOption() {
		// 初始化定位参数
		AMapLocationClientOption options = new AMapLocationClientOption();
		// 设置定位模式为高精度模式
		options.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		// 设置是否优先返回GPS定位结果
		options.setGpsFirst(true);
		// 设置网络请求超时时间
		options.setHttpTimeOut(5000);
		// 设置定位间隔,单位毫秒
		options.setInterval(2000);
		// 设置是否需要显示地址信息
		options.setNeedAddress(true);
		// 设置是否只定位一次
		options.setOnceLocation(false);
		options.setOnceLocationLatest(false);
		//指定网络请求协议
		AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);

		// 设置是否开启传感器
		options.setSensorEnable(false);
		options.setWifiScan(true);
		//设置是否开启缓存
		options.setLocationCacheEnable(false);
		// Result: continuous updates every 2000 ms with address info, GPS preferred, a 5000 ms
		// network timeout, Wi-Fi scanning on, and sensors and cache off. The protocol setter above
		// is static, so it applies to every client in the process.
		return options;
	}


	//定位监听
	AMapLocationListener locationListener = new MainLocationListener(this);


	boolean locating=true;
	boolean restartFlag=true;

	/**
	 * Sets locating and restartFlag back to true before each start. Does nothing while no client
	 * exists.
	 */
	public void startLocation(){
		if (locationClient!= null) {
			locating=true;
			restartFlag=true;
			locationClient.startLocation();
		}
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		parkingPager.logMarkerClick(marker);
		return true;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void receiveLocation(Map keyWord){
		this.searchParking(keyWord.get("keyword")+"");
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void receiveLocation(PlateNumInfo plateInfo){
		AppLogger.logInfo("getTopAppName = "+KeyboardUtil.getTopAppName(MainActivity.this));
		String appName = KeyboardUtil.getTopAppName(MainActivity.this);
		if(appName.contains("TDNavigationActivity")||appName.contains("ZTNavigationActivity")){
			if((plateInfo)!=null){
				if(StringUtils.isEmpty(plateInfo.getParkId())){
					VoiceHelper.getInstance(getApplicationContext()).speak(plateInfo.getMsg());
				}else{
					TDNavigationActivity.closeActivity();
					TDMapViewActivity.finishInstance();
					ZTNavigationActivity.finishNavigation();
					new Handler().postDelayed(new MainNavigationTask(this, plateInfo),1000L);
				}
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void recommendationComplete(String msg) {
		if("complete".equals(msg)){
			pendingPlateInfo = null;
			homePager.dataService.completeRecommendation(refreshHandler);
		}
	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void receiveLocation(IndoorLocation point) {
		hybridLocation = point;
		String s = AppPreferences.getInstance().getString("HOME_BANNER","");
		AppLogger.logInfo("MainActivity homeBanner:"+s);
		if(StringUtils.isNotEmpty(s)){
			AppPreferences.getInstance().putString("HOME_BANNER","");
			NavigationParam param = NavigationParam.instanceOf(s);
			AppLogger.logInfo("MainActivity NavigationParam:"+param.toJson());
			if(param.isHasIndoorNavigation()){
				startIndoorNavigation(param.getCode(),param.getPlateNum(),param.getParkSpaceId(),param);
			}
		}
		if(locationPending){
			hideLoading();
			homePager.queryFindCar();
			locationPending = false;
		}
	}

	// 消息处理的handler
	Handler refreshHandler = new MainResponseHandler(this);


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void failLocation(String msg){
		// Reports failure only while a find-car wait is pending. The loading text is reset so the
		// next use starts from the default.
		if("fail".equals(msg)&&locationPending){
			this.showToast("定位失败,请稍后重试！");
			loadingDialog.setMessage("加载中");
			hideLoading();
			locationPending = false;
		}
	}


	/**
	 * Launches the indoor map with auto-navigation, the target space and the plate number, then
	 * closes the outdoor navigation screen.
	 */
	private void startIndoorNavigation(String indoorId,String plateNum,String parkSpaceId,NavigationParam param){
		Intent intent = new Intent(MainActivity.this, TDMapViewActivity.class);
		intent.putExtra("bookSapce", indoorId);
		intent.putExtra("autoNavigation", true);
		intent.putExtra("parkingSpaceId",parkSpaceId);
		intent.putExtra("navigationParam",param);
		intent.putExtra("PARAM_KEY",plateNum);
		startActivity(intent);
		ZTNavigationActivity.finishNavigation();
	}


	private Handler handler = new MainPrivacyHandler(this);

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEnterParking(EnterParkingEvent event){
		if(event!=null){
			NavigationConfig.mapId = event.getMapId();
			parkId = event.getParkId();
			homePager.cancelRequests();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEnterParking(LockChangeEvent event){
		if(event!=null){
			homePager.cancelRequests();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onLeaveParking(LeaveParkingEvent event){
		if(event!=null){
			homePager.cancelRequests();
		}
	}
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void refreshList(String msg){
		if("refreshList".equals(msg)){
			homePager.refreshParks();
			parkingPager.refreshParkList();
		}
	}
}
