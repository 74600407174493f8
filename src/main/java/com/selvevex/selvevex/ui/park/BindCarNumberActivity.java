/*
 * Lists the plates bound to the user and lets them bind or unbind one. onCreate wires the plate
 * keyboard, the list and the buttons to helper listener classes that reach into these
 * package-private fields, then calls refreshCarNumbers. Every server request posts its reply to
 * handler, a CarNumberHandler, and unbinding starts from accept, which the list adapter calls as
 * its ValueCallback2.
 */
package com.selvevex.selvevex.ui.park;

import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.dortatec.vehiclekeyboard.view.KeyboardView;
import com.selvevex.selvevex.R;
import com.selvevex.selvevex.base.BaseActivity;
import com.selvevex.selvevex.common.listener.ValueCallback2;
import com.selvevex.selvevex.common.support.ActionBarHelper;
import com.selvevex.selvevex.common.support.KeyboardUtil;
import com.selvevex.selvevex.datatransfer.domain.CarInfo;
import com.selvevex.selvevex.datatransfer.domain.User;
import com.selvevex.selvevex.datatransfer.service.ParkService;
import com.selvevex.selvevex.datatransfer.service.UserApi;
import com.selvevex.selvevex.ui.adapter.CarListAdapter;

/**
 * 绑定车牌: the user's plates (at most 3), binding a new plate (typed on the plate keyboard) and unbinding one.
 */
public class BindCarNumberActivity extends BaseActivity implements ValueCallback2<CarInfo> {

    EditText inputView;
    KeyboardView keyboardView;
    CarListAdapter carAdapter;
    ParkService carService;
    /**
     * Read by isCarNumberValid, which calls toUpperCase on it, so it must be assigned before that
     * call.
     */
    String carNumber;
    /**
     * Starts as the PLATE_NUM intent extra and is replaced by the user's plate on each
     * onQueryResult.
     */
    String plateNum;
    Handler handler = new CarNumberHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_car_number);
        ActionBarHelper.setupActionBarWithTitle(this, getSupportActionBar(), "");
        carService = new ParkService();
        plateNum = getIntent().getStringExtra("PLATE_NUM");
        inputView = (EditText) findViewById(R.id.et_car_num);
        keyboardView = (KeyboardView) findViewById(R.id.keyboard_view);
        keyboardView.setKeyboardListener(new BindCarNumberKeyboardListener(this));
        carAdapter = new CarListAdapter(this);
        carAdapter.setListener(this);
        ListView carList = (ListView) findViewById(R.id.car_list);
        carList.setAdapter(carAdapter);
        carList.setOnItemClickListener(new BindCarNumberItemClickListener(this));
        findViewById(R.id.root).setOnClickListener(new BindCarNumberBackClickListener(this));
        findViewById(R.id.submit).setOnClickListener(new BindCarNumberSubmitClickListener(this));
        refreshCarNumbers();
    }

    final void refreshCarNumbers() {
        showLoading();
        UserApi.getPersonalData(handler);
    }

    /**
     * The user's carInfos field is itself a JSON array string, so it is parsed a second time into
     * CarInfo objects for the adapter.
     */
    final void onQueryResult(String data) {
        User user = JSONObject.parseObject(data, User.class);
        carAdapter.setCars(JSONObject.parseArray(user.getCarInfos(), CarInfo.class));
        plateNum = user.getPlateNum();
    }

    // 省份简称 + 字母 + 5或6位字母数字
    final boolean isCarNumberValid() {
        // Upper-cases first, so lower-case letters pass: one character from the u4e00–u9fa5 range,
        // then "a", then "12345" makes a valid 7-character plate; 6 or 9 characters in all never
        // match.
        return carNumber.toUpperCase().matches("^[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{5,6}$");
    }

    final void hideKeyboard() {
        KeyboardUtil.hideKeyboard(this, inputView);
    }

    // 解除绑定
    @Override
    public void accept(CarInfo carInfo) {
        showLoading();
        // Only the plate text goes to the server; the reply comes back on handler.
        carService.unbindCar(handler, carInfo.getPlateNum());
    }
}
