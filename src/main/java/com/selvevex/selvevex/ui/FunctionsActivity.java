/*
 * Shows a menu of parking functions whose five entries each get their own click listener in
 * onCreate. onParkingRecordLoaded handles a parking-record reply: it first requires a last known
 * indoor location, then, on success, expects exactly one record and opens the map screen at that
 * space after setting the navigation map id.
 */
package com.selvevex.selvevex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selvevex.selvevex.AppLogger;
import com.selvevex.selvevex.R;
import com.selvevex.selvevex.base.BaseActivity;
import com.selvevex.selvevex.common.support.ActionBarHelper;
import com.selvevex.selvevex.datatransfer.domain.ParkingRecord;
import com.selvevex.selvevex.datatransfer.service.ParkService;
import com.jalrovan.tdnavigationmodule.MApplication;
import com.jalrovan.tdnavigationmodule.NavigationConfig;
import com.jalrovan.tdnavigationmodule.ui.TDMapViewActivity;

public class FunctionsActivity extends BaseActivity {
    private ParkService parkService;

    private Handler parkHandler = new FunctionsHandler(this);

    private Handler recordHandler = new FunctionsHandler(this);

    /**
     * Every failure ends in a toast or a log entry; exceptions are logged and swallowed, so the
     * screen stays open.
     */
    final void onParkingRecordLoaded(final int code, final String resultStr){
        try {
            // The location check comes first, so without a position even a successful reply only
            // shows no_indoor_position.
            if(MApplication.getLastLocation() == null) {
                showToastRes(R.string.no_indoor_position);
            } else if(code == 1) {
                JSONArray ja = JSONArray.parseArray(resultStr);
                // Zero records and more than one record are both treated as no parking record.
                if(ja.size() == 1) {
                    ParkingRecord parkingRecord = JSONObject.parseObject(ja.getString(0), ParkingRecord.class);
                    // Set before the launch so the map screen starts with this record's map.
                    NavigationConfig.mapId = parkingRecord.getMapId();
                    Intent intent = new Intent(this, TDMapViewActivity.class);
                    intent.putExtra("parkingSpace", parkingRecord.getCode());
                    startActivity(intent);
                } else {
                    showToastRes(R.string.no_parking_record);
                }
            }else {
                showToast(resultStr);
            }
        }catch (Exception e){
            AppLogger.logException(e);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_functions);

        ActionBarHelper.setupActionBarWithTitle(this,
                getSupportActionBar(),
                getResources().getString(R.string.other));


        parkService = new ParkService();


        findViewById(R.id.ll_wallet).setOnClickListener(new OpenWalletClickListener(this));

        findViewById(R.id.ll_share).setOnClickListener(new BookParkClickListener(this));

        findViewById(R.id.car_mark).setOnClickListener(new MarkParkClickListener(this));

        findViewById(R.id.ll_backforcar).setOnClickListener(new NavParkClickListener(this));

        findViewById(R.id.publish_car).setOnClickListener(new MyCarSpaceClickListener(this));
    }
}
