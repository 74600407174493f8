/*
 * Hosts the web home page in a WebViewFragment and runs continuous AMap location updates. It
 * brokers runtime permissions with request code 1001 for location and storage, 1002 for camera and
 * 1003 for phone calls. It launches the outdoor and indoor navigation screens, and reacts to
 * PlateNumInfo events posted on EventBus while a navigation screen is on top. It also implements
 * press-back-twice-to-exit. The EventBus registration and the location client are created in
 * onCreate and released in onDestroy.
 */
package com.selvevex.selvevex;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.selvevex.selvevex.base.BaseActivity;
import com.selvevex.selvevex.common.support.KeyboardUtil;
import com.selvevex.selvevex.common.view.AlertDialogHelper;
import com.selvevex.selvevex.datatransfer.domain.PlateNumInfo;
import com.selvevex.selvevex.datatransfer.service.AppUpdateService;
import com.selvevex.selvevex.datatransfer.service.UserApi;
import com.selvevex.selvevex.third.ifly.VoiceHelper;
import com.selvevex.selvevex.ui.ZTNavigationActivity;
import com.selvevex.selvevex.ui.web.WebViewFragment;
import com.jalrovan.tdnavigationmodule.ui.TDMapViewActivity;
import com.jalrovan.tdnavigationmodule.ui.TDNavigationActivity;
import com.zt.map.navi.model.NavigationParam;

import java.util.Timer;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页: hosts the web home (WebViewFragment, staticUrl/mainView).
 */
public class HomeActivity extends BaseActivity {

	public static double defaultLongitude = 108.36637;

	public static double defaultLatitude = 22.817746;

	public static AMapLocation currentLocation;

	/**
	 * The flag is static, so it outlives this instance; onDestroy clears it only when a timer was
	 * created.
	 */
	static boolean exitPending = false;

	/**
	 * Static reference that each onCreate replaces and onDestroy sets to null, so it does not keep
	 * a destroyed fragment reachable.
	 */
	static WebViewFragment webFragment;

	public View loadPage;
	boolean gpsPending = true;
	boolean addressPending = true;
	boolean firstLaunch = true;
	int counter;
	VoiceHelper voiceHelper;
	AppUpdateService vehicleService;

	private String phoneNumber;
	private AlertDialogHelper tipDialog;
	private AMapLocationClient locationClient;
	private Timer exitTimer;

	private Handler privacyHandler = new HomePrivacyHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		// Must be registered before any PlateNumInfo is posted, or receiveLocation will not
		// receive it; onDestroy unregisters it.
		EventBus.getDefault().register(this);
		tipDialog = new AlertDialogHelper(this);
		vehicleService = new AppUpdateService(this);
		loadPage = findViewById(R.id.load_page);
		findViewById(R.id.btn_reload).setOnClickListener(new HomeReloadClickListener(this));
		webFragment = new WebViewFragment();
		getSupportFragmentManager().beginTransaction().replace(R.id.web_container, webFragment).commit();

		locationClient = new AMapLocationClient(getApplicationContext());
		locationClient.setLocationOption(buildLocationOption());
		locationClient.setLocationListener(new HomeLocationListener(this));
		// Starts updates at once; if location permission is missing, a later 1001 grant in
		// onRequestPermissionsResult starts them again.
		locationClient.startLocation();

		UserApi.isAgreePrivacyAgreement(privacyHandler);
		if (!KeyboardUtil.isGpsEnabled()) {
			tipDialog.showDialog("温馨提示", "为了提高定位的准确度，更好的为您服务，请打开定位服务",
					new HomeLocationSettingsListener(this), new HomeDialogDismissListener(this));
		}
		// Runs HomeRefreshTask once, about 10 s after creation, on the main thread's looper.
		new Handler().postDelayed(new HomeRefreshTask(this), 10 * 1000L);
	}

	/**
	 * Asks for continuous high-accuracy updates every 2 s, with GPS preferred, reverse-geocoded
	 * addresses, a 5 s network timeout and no cached fixes.
	 */
	private AMapLocationClientOption buildLocationOption() {
		AMapLocationClientOption options = new AMapLocationClientOption();
		options.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		options.setGpsFirst(true);
		options.setHttpTimeOut(5000);
		options.setInterval(2000);
		options.setNeedAddress(true);
		options.setOnceLocation(false);
		options.setOnceLocationLatest(false);
		options.setSensorEnable(false);
		options.setWifiScan(true);
		options.setLocationCacheEnable(false);
		return options;
	}

	final void showNotificationDialog() {
		// Prompts only when notifications are switched off for this app; otherwise it does
		// nothing.
		if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
			tipDialog.showDialog("温馨提示", "更好的为您服务，获取最新的动态消息，请前往设置页面，打开通知功能",
					new HomeDialogCloseListener(this), null);
		}
	}

	public void requestAllMyPermissions() {
		ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1001);
	}

	public void requestLocatePermissions() {
		ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION}, 1001);
	}

	/**
	 * Returns true only when camera and storage are both already granted. Otherwise it fires a
	 * 1002 request and returns false, and onRequestPermissionsResult takes no action for 1002, so
	 * the caller must ask again later.
	 */
	public boolean requestCameraPermissions() {
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
				&& ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
			return true;
		}
		ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,
				Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1002);
		return false;
	}

	public void requestPhonePermissions(String phone) {
		// Stored before the check so that callPhone can use it after an asynchronous 1003 grant.
		phoneNumber = phone;
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
			callPhone();
		} else {
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1003);
		}
	}

	private void callPhone() {
		startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber)));
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only the first result is inspected: for 1001 that is fine location, and for 1003 it is
		// the single CALL_PHONE entry. Denials do nothing.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			if (requestCode == 1001) {
				locationClient.startLocation();
			} else if (requestCode == 1003) {
				callPhone();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0) {
			// Stopping and then starting the client restarts updates after a request-code-0 screen
			// returns.
			locationClient.stopLocation();
			locationClient.startLocation();
		}
	}

	public void startZTNavigation(NavigationParam param) {
		Intent intent = new Intent(this, ZTNavigationActivity.class);
		intent.putExtra("navigationParam", param);
		startActivity(intent);
	}

	public void navigateToParkingSpace(String indoorId, String plateNum, String parkSpaceId, NavigationParam param) {
		startIndoorNavigation(indoorId, plateNum, parkSpaceId, param);
	}

	/**
	 * Opens the indoor map with auto-navigation on and the target passed in extras, then closes
	 * any outdoor navigation screen. The extra keys must match the ones TDMapViewActivity reads.
	 */
	final void startIndoorNavigation(String indoorId, String plateNum, String parkSpaceId, NavigationParam param) {
		Intent intent = new Intent(this, TDMapViewActivity.class);
		intent.putExtra("bookSapce", indoorId);
		intent.putExtra("autoNavigation", true);
		intent.putExtra("parkingSpaceId", parkSpaceId);
		intent.putExtra("navigationParam", param);
		intent.putExtra("PARAM_KEY", plateNum);
		startActivity(intent);
		ZTNavigationActivity.finishNavigation();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void receiveLocation(PlateNumInfo plateInfo) {
		// Returns "" when the top activity cannot be read, so the contains checks below fail and
		// the event is ignored.
		String appName = KeyboardUtil.getTopAppName(this);
		if (plateInfo != null && (appName.contains("TDNavigationActivity") || appName.contains("ZTNavigationActivity"))) {
			// With no park id, the message is only spoken. With one, all three navigation screens
			// are closed and HomeNavigationTask runs 1 s later on the main thread.
			if (StringUtils.isEmpty(plateInfo.getParkId())) {
				VoiceHelper.getInstance(getApplicationContext()).speak(plateInfo.getMsg());
			} else {
				TDNavigationActivity.closeActivity();
				TDMapViewActivity.finishInstance();
				ZTNavigationActivity.finishNavigation();
				new Handler().postDelayed(new HomeNavigationTask(this, plateInfo), 1000L);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The first press shows a tip and schedules HomeFlagResetTask on a Timer thread after
			// 2 s. A second press while exitPending is still true finishes the activity. Any
			// earlier timer is cancelled first, so only one reset is ever pending.
			if (!exitPending) {
				exitPending = true;
				showToast(getString(R.string.exit_tips));
				if (exitTimer != null) {
					exitTimer.cancel();
				}
				exitTimer = new Timer();
				exitTimer.schedule(new HomeFlagResetTask(this), 2000L);
			} else {
				finish();
			}
			// Back is always consumed here, so the default back handling never runs.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		if (locationClient != null) {
			locationClient.stopLocation();
			locationClient.onDestroy();
		}
		// Cancels the pending reset and clears the static flag, so the next instance starts in the
		// single-press state.
		if (exitTimer != null) {
			exitTimer.cancel();
			exitPending = false;
		}
		webFragment = null;
	}
}
