/*
 * Reservation screen for a shared parking space. It takes a ParkSpace under PARAM_KEY and its Park
 * under PARAM_KEY1 from the launching intent. loadData requests the user profile through the
 * handler, and showCarInfo fills the plates, park name, space code and the park remark shown as
 * price. A single click method handles the plate picker, the entry and exit time pickers and the
 * submit button; submission needs both times, with entry before exit, and a selected plate. On
 * success handleBookResult opens WebViewActivity with the reply's freeMinutes value.
 */
package com.selvevex.selvevex.ui.book;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selvevex.selvevex.MainActivity;
import com.selvevex.selvevex.R;
import com.selvevex.selvevex.base.BaseActivity;
import com.selvevex.selvevex.common.support.ActionBarHelper;
import com.selvevex.selvevex.common.support.DateUtil;
import com.selvevex.selvevex.common.view.pickerview.core.builder.TimePickerBuilder;
import com.selvevex.selvevex.datatransfer.domain.CarInfo;
import com.selvevex.selvevex.datatransfer.domain.Park;
import com.selvevex.selvevex.datatransfer.domain.ParkSpace;
import com.selvevex.selvevex.datatransfer.domain.User;
import com.selvevex.selvevex.datatransfer.service.ParkService;
import com.selvevex.selvevex.datatransfer.service.UserApi;
import com.selvevex.selvevex.service.AppPreferences;
import com.selvevex.selvevex.ui.carSpace.fragment.NumberPickerDialog;
import com.selvevex.selvevex.ui.web.WebViewActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class BookShareParkActivity extends BaseActivity {

    @BindView(R.id.parkName)
    TextView parkName;
    @BindView(R.id.parkCode)
    TextView parkCode;
    @BindView(R.id.price_tv)
    TextView priceTv;
    @BindView(R.id.car_num)
    TextView carNum;


    // 入场时间
    @BindView(R.id.tv_enter_time)
    TextView tvEnterTime;
    @BindView(R.id.tv_out_time)
    TextView tvOutTime;
    @BindView(R.id.tv_pay)
    TextView tvPay;

    ParkSpace parkSpace;
    List<String> plateNums;
    ParkService parkService;
    /**
     * Read in showCarInfo without a null check, so PARAM_KEY1 must be present.
     */
    Park park;
    /**
     * Each entry is expected as "start-end"; matchTimeRange splits it on "-" and tests the time
     * against both halves.
     */
    List<String> timeRanges;
    /**
     * Set by matchTimeRange, together with selectedEnd, to the bounds of the first range that
     * contains the tested time.
     */
    String selectedStart;
    String selectedEnd;

    private AppPreferences stateStore;
    Handler handler = new BookShareParkHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_book_share_park);
        ButterKnife.bind(this);
        ActionBarHelper.setupActionBarWithTitleRes(this, getSupportActionBar(), R.string.book_parking);
        plateNums = new ArrayList<>();
        parkSpace = (ParkSpace) getIntent().getSerializableExtra("PARAM_KEY");
        park = (Park) getIntent().getSerializableExtra("PARAM_KEY1");
        stateStore = AppPreferences.getInstance(this);
        parkService = new ParkService();
        loadData();

    }

    private void loadData(){
        showLoading();
        UserApi.getPersonalData(handler);
        // timeRanges is rebuilt on each loadData call and holds two entries.
        timeRanges = new ArrayList<>();
        timeRanges.add("");
        timeRanges.add("");
    }


    final void showCarInfo(String object) {
        User user = JSONObject.parseObject(object, User.class);
        // carInfos is parsed as a JSON array, each element becomes a CarInfo, and its plate is
        // appended to plateNums.
        JSONArray postArray = JSONObject.parseArray(user.getCarInfos());
        for (int i = 0; i < postArray.size(); i++) {
            JSONObject post = postArray.getJSONObject(i);
            CarInfo carInfo = JSONObject.parseObject(post.toJSONString(), CarInfo.class);
            plateNums.add(carInfo.getPlateNum());
        }
        if (plateNums.size()>0) {
            carNum.setText(plateNums.get(0));
        }
        parkName.setText(park.getName());
        parkCode.setText(parkSpace.getCode() + "");
        // The park remark is shown in the price view.
        priceTv.setText(park.getRemark());
    }

    /**
     * 处理预约结果
     *
     * @param code
     * @param msg
     */
    final void handleBookResult(int code, String msg){
        try {
            // Code 1 means success, and msg must then be a JSON object whose freeMinutes string is
            // passed to WebViewActivity as "time". A parse error or any other code shows book_fail
            // instead of the server message.
            if (code == 1) {
                stateStore.remove("HAS_NAVIGATION_KEY");
                JSONObject jsonObject = JSON.parseObject(msg);
                Intent intent = new Intent(BookShareParkActivity.this, WebViewActivity.class);
                intent.putExtra("time",jsonObject.getString("freeMinutes"));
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

    private void showTimePicker(final int type){
        // type tells the entry picker (1) from the exit picker (2) and is passed to
        // BookShareParkTimeSelectListener together with this activity.
        new TimePickerBuilder(this, new BookShareParkTimeSelectListener(BookShareParkActivity.this, type))
                .setCancelText("")
                .setSubmitText("")
                .setStartYear(2018)
                .setEndYear(Calendar.getInstance().get(Calendar.YEAR))
                .build().show(BookShareParkActivity.this);
    }



    @OnClick({R.id.enterTime, R.id.out_time_rl, R.id.img_bnt_id, R.id.car_num_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.car_num_rl:
                Bundle bundle = new Bundle();
                bundle.putInt("current", 0);
                bundle.putString("dialog_title", "");
                NumberPickerDialog fragment = new NumberPickerDialog();
                fragment.setItems(plateNums);
                fragment.setArguments(bundle);
                fragment.setCallback(new CarNumberPickListener(BookShareParkActivity.this));
                fragment.show(getSupportFragmentManager(), "volumePicker");
                break;
            case R.id.enterTime:
                showTimePicker(1);
                break;
            case R.id.out_time_rl:
                // The exit time cannot be picked until the entry time view holds text.
                if(StringUtils.isEmpty(tvEnterTime.getText()+"")){
                    showToast("请选择入场时间");
                }else{
                    showTimePicker(2);
                }
                break;
            case R.id.img_bnt_id:
                // Checks run in the order entry time, exit time, ordering, plate; the first
                // failure shows a toast and stops.
                if(StringUtils.isEmpty(tvEnterTime.getText()+"")){
                    showToast("请选择入场时间");
                }else if(StringUtils.isEmpty(tvOutTime.getText()+"")){
                    showToast("请选择出场时间");
                }else if(!DateUtil.isBeforeDate(tvEnterTime.getText()+"",tvOutTime.getText()+"","yyyy-MM-dd HH:mm")){
                    showToast("进场时间必须小于出场时间");
                }else{
                    String selectCode = carNum.getText()+"";
                    if(StringUtils.isNotEmpty(selectCode)){
                        MainActivity.plateNum = selectCode;
                        showLoading();
                        // The plate is published through MainActivity.plateNum before reserveSpace
                        // sends parkSpace.
                        parkService.reserveSpace(parkSpace, handler);
                    }else{
                        showToast("");
                    }
                }
                break;
        }
    }


    /**
     * Returns true for the first range whose bounds contain timeStr and records those bounds, or
     * false when none matches. Each entry must split into at least two parts; for example,
     * "08:00-12:00" gives start "08:00" and end "12:00".
     */
    public boolean matchTimeRange(String timeStr){
        boolean flag = false;
        for(String defaultTimeRange : timeRanges){
            String[] timeRange = defaultTimeRange.split("-");
            flag = DateUtil.isTimeInRange(timeRange[0],timeRange[1],timeStr);
            if(flag){
                selectedStart = timeRange[0];
                selectedEnd = timeRange[1];
                return flag;
            }
        }
        return flag;
    }
}
