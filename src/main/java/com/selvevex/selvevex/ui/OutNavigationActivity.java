/*
 * Test screen for outdoor navigation. onCreate binds the input fields and buttons to their
 * listeners and starts a high-accuracy AMap location stream. The button listeners and
 * OutNavigationLocationListener share this activity's package-private fields, such as mode,
 * routeIndex and the sample list. setRoute records one fix: it stores it, shows the running count
 * on the collect button and appends a line to the log file.
 */
package com.selvevex.selvevex.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.selvevex.selvevex.AppLogger;
import com.selvevex.selvevex.R;
import com.selvevex.selvevex.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 室外导航测试: start/end points from the AMap fix, threshold and interval for the navigation, and
 * a collection of location samples written to a log file.
 */
public class OutNavigationActivity extends BaseActivity implements View.OnClickListener {

    EditText startLatView, startLonView, endLatView, endLonView, thresholdView, intervalView;
    Button collectButton;
    boolean firstLocation = true;
    int locateTarget = 0;
    /**
     * onClick toggles this between -1 and 0; any value above -1 becomes -1, so -1 means collection
     * is stopped.
     */
    int routeIndex = -1;
    /**
     * Written as the first column of each log line.
     */
    int mode = 0;
    /**
     * Cleared after every recorded sample.
     */
    boolean modeChanged;
    int sampleCount;
    final List<AMapLocation> samples = new ArrayList<>();
    String logFileName = "out_navigation.log";
    private AMapLocationClient locationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_out_navigation);
        startLatView = (EditText) findViewById(R.id.et_start_lat);
        startLonView = (EditText) findViewById(R.id.et_start_lon);
        endLatView = (EditText) findViewById(R.id.et_end_lat);
        endLonView = (EditText) findViewById(R.id.et_end_lon);
        thresholdView = (EditText) findViewById(R.id.et_threshold);
        intervalView = (EditText) findViewById(R.id.et_interval);
        collectButton = (Button) findViewById(R.id.btn_collect);
        collectButton.setOnClickListener(this);
        findViewById(R.id.btn_start).setOnClickListener(new OutNavigationStartListener(this));
        findViewById(R.id.btn_mode1).setOnClickListener(new FirstModeClickListener(this));
        findViewById(R.id.btn_mode2).setOnClickListener(new SecondModeClickListener(this));
        findViewById(R.id.btn_clear).setOnClickListener(new ClearRecordClickListener(this));
        findViewById(R.id.btn_share).setOnClickListener(new ShareClickListener(this));

        locationClient = new AMapLocationClient(getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // One fix requested every 1000 ms.
        option.setInterval(1000L);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(new OutNavigationLocationListener(this));
        locationClient.startLocation();
    }

    // 采集开始/停止
    @Override
    public void onClick(View v) {
        routeIndex = routeIndex > -1 ? -1 : 0;
    }

    final void setRoute(AMapLocation location) {
        samples.add(location);
        sampleCount++;
        // The button label becomes the running sample count, for example "3" after three fixes.
        collectButton.setText(String.valueOf(sampleCount));
        // Each log line is mode,latitude,longitude,accuracy; for example, mode 1 with a fix at
        // 31.2, 121.5 and 10 m accuracy gives "1,31.2,121.5,10.0".
        AppLogger.writeLogFile(mode + "," + location.getLatitude() + "," + location.getLongitude() + "," + location.getAccuracy(), logFileName);
        modeChanged = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Updates are stopped first, then the client is released.
        locationClient.stopLocation();
        locationClient.onDestroy();
    }
}
