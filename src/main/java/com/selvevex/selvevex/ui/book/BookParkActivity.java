/*
 * Screen for reserving one parking space, which the launching intent supplies under "PARAM_KEY".
 * onCreate requests the space's charge standard and onResume requests the user's personal data,
 * both through the shared handler field; showCarInfo fills the plate list and the labels from the
 * returned profile JSON. Clicks open a time picker or a plate picker, or submit the reservation
 * through ParkService.reserveSpace once the price, plate and arrival-time views all hold text.
 * handleBookResult then opens WebViewActivity with a BookSuccessModel or shows the message, and
 * plateNums links showCarInfo to the plate click handler.
 */
package com.selvevex.selvevex.ui.book;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selvevex.selvevex.AppLogger;
import com.selvevex.selvevex.MainActivity;
import com.selvevex.selvevex.R;
import com.selvevex.selvevex.base.BaseActivity;
import com.selvevex.selvevex.common.support.ActionBarHelper;
import com.selvevex.selvevex.common.view.pickerview.core.builder.TimePickerBuilder;
import com.selvevex.selvevex.datatransfer.domain.BookSuccessModel;
import com.selvevex.selvevex.datatransfer.domain.CarInfo;
import com.selvevex.selvevex.datatransfer.domain.ParkSpace;
import com.selvevex.selvevex.datatransfer.domain.User;
import com.selvevex.selvevex.datatransfer.service.ParkService;
import com.selvevex.selvevex.datatransfer.service.UserApi;
import com.selvevex.selvevex.service.AppPreferences;
import com.selvevex.selvevex.ui.park.BindCarNumberActivity;
import com.selvevex.selvevex.ui.carSpace.fragment.NumberPickerDialog;
import com.selvevex.selvevex.ui.web.WebViewActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class BookParkActivity extends BaseActivity {

    @BindView(R.id.parkName)
    TextView parkName;
    @BindView(R.id.parkCode)
    TextView parkCode;
    @BindView(R.id.price_tv)
    TextView priceTv;
    @BindView(R.id.car_num)
    TextView carNum;
    @BindView(R.id.tips)
    TextView tips;
    @BindView(R.id.time)
    TextView mTimeTV;

    /**
     * Deserialized from the intent extra in onCreate and read afterwards without a null check, so
     * the launcher must supply it.
     */
    ParkSpace parkSpace;
    /**
     * Plate numbers of the user's bound cars, appended by showCarInfo; the first entry becomes the
     * default selection.
     */
    List<String> plateNums;
    ParkService parkService;

    private AppPreferences stateStore;
    /**
     * One instance serves every request this screen issues, so charge-standard, profile and
     * reservation replies all reach the same handler.
     */
    Handler handler = new BookParkHandler(BookParkActivity.this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_book_park);
        ButterKnife.bind(this);

        ActionBarHelper.setupActionBarWithTitle(this, getSupportActionBar(), "");
        plateNums = new ArrayList<>();
        // PARAM_KEY must hold a ParkSpace; a missing extra leaves parkSpace null, and the logging
        // call below then throws NullPointerException.
        parkSpace = (ParkSpace) getIntent().getSerializableExtra("PARAM_KEY");

        AppLogger.logInfo(parkSpace.getName()+"-----"+parkSpace.getParkName());
        stateStore = AppPreferences.getInstance(this);
        parkService = new ParkService();

        showLoading();
        parkService.queryChargeStandard(parkSpace.getId(), handler);
    }

    @OnClick({
            R.id.img_bnt_id
    })
    public void clickAction() {
        // Concatenating with "" turns the CharSequence into a String so StringUtils.isEmpty can
        // test it.
        String selectCode = carNum.getText() + "";

        // Checks run in the order price, plate, arrival time, and only the first failing one shows
        // a toast; no request is sent until all three views hold text.
        if(StringUtils.isEmpty(priceTv.getText())){
            showToast("该车位暂无收费标准,无法预约");
        }else {
            if (StringUtils.isEmpty(selectCode)) {
                showToast(getString(R.string.please_select_car_num));
            } else if (StringUtils.isEmpty(mTimeTV.getText())) {
                showToast("请选择到达时间");
            } else {
                // Publishes the chosen plate through a static field of MainActivity, which any
                // code reading that field sees after this click.
                MainActivity.plateNum = selectCode;
                showLoading();

                // The arrival time is copied into the space object before submission, so
                // reserveSpace sends whatever text the time view shows.
                parkSpace.setArriveTime(mTimeTV.getText()+"");
                parkService.reserveSpace(parkSpace, handler);
            }
        }
    }

    @OnClick({
             R.id.time_layout
    })
    public void clickTimeAction() {

        // The picker's years run from 2018 through the current calendar year, and the chosen time
        // goes to PickerTimeListener, which is given this activity.
        new TimePickerBuilder(this, new PickerTimeListener(BookParkActivity.this))
                .setCancelText("")
                .setSubmitText("")
                .setStartYear(2018)
                .setEndYear(Calendar.getInstance().get(Calendar.YEAR))
                .build().show(BookParkActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so the profile is
        // requested again each time the user returns, for example after binding a plate.
        loadData();
    }

    /**
     * 加载用户所绑定的车辆
     */
    private void loadData() {
        showLoading();
        UserApi.getPersonalData(handler);
    }


    /**
     * Parses the profile JSON into User, then parses its carInfos string as a JSON array and maps
     * each element to CarInfo to collect its plate number; plates are appended to the existing
     * list.
     */
    void showCarInfo(String object) {
        User user = JSONObject.parseObject(object, User.class);

        JSONArray postArray = JSONObject.parseArray(user.getCarInfos());
        for (int i = 0; i < postArray.size(); i++) {
            JSONObject post = postArray.getJSONObject(i);
            CarInfo carInfo = JSONObject.parseObject(post.toJSONString(), CarInfo.class);
            plateNums.add(carInfo.getPlateNum());
        }

        // With no bound car the plate view keeps its current text, and clickAction treats empty
        // text as no plate selected.
        if (plateNums.size()>0) {

            carNum.setText(plateNums.get(0));
        }
        parkName.setText(parkSpace.getParkName());
        parkCode.setText(parkSpace.getCode() + "");


        // The fixed value "15" is substituted into the order_success_tips format string, and the
        // result is shown in tips.
        String times = "15";

        String text4 = String.format(this.getResources().getString(R.string.order_success_tips), times);

        tips.setText(text4);
    }

    /**
     * 处理预约结果
     *
     * @param code
     * @param msg
     */
    final void handleBookResult(int code, String msg) {
        // Only code 1 counts as success. Any other code shows msg as a toast, and an exception
        // inside the branch shows book_fail and is logged under the tag "EnjoyCar".
        try {
            if (code == 1) {
                // The stored HAS_NAVIGATION_KEY entry is removed only on a successful reservation.
                stateStore.remove("HAS_NAVIGATION_KEY");
                Intent intent = new Intent(BookParkActivity.this, WebViewActivity.class);

                BookSuccessModel successModel = new BookSuccessModel();
                successModel.setParkName(parkSpace.getParkName());
                // The address is the park name followed directly by the level; for example, park
                // "A" with level "B1" gives "AB1".
                successModel.setParkAddress(parkSpace.getParkName() + parkSpace.getLevel() + "");
                successModel.setCarPlace(parkSpace.getCode());
                successModel.setBookTime(parkSpace.getLevel());
                successModel.setOrder(parkSpace.getId());
                successModel.setPay(priceTv.getText() + "");
                successModel.setCarNum(carNum.getText() + "");


                // The success model travels under PARAM_KEY1 and the space under PARAM_KEY;
                // finish() then removes this screen from the back stack.
                intent.putExtra("PARAM_KEY1", successModel);
                intent.putExtra("PARAM_KEY", parkSpace);
                startActivity(intent);
                finish();
            } else {
                showToast(msg);
            }
        } catch (Exception e) {
            showToastRes(R.string.book_fail);
            Log.d("EnjoyCar", e.toString());
        }
    }

    @OnClick(R.id.car_num_rl)
    public void onViewClicked() {
        // With no bound plates the user is sent to BindCarNumberActivity; on return, onResume
        // requests the profile again so the new plate can appear.
        if (plateNums.size() == 0) {
            showToast(getString(R.string.bind_plate_num_tip));
            Intent intent = new Intent(BookParkActivity.this, BindCarNumberActivity.class);
            startActivity(intent);
        } else {
            Bundle bundle = new Bundle();
            // The picker opens at index 0 and reports the chosen plate to CarNumListener, which is
            // given this activity.
            bundle.putInt("current", 0);
            bundle.putString("dialog_title", "");

            NumberPickerDialog fragment = new NumberPickerDialog();
            fragment.setItems(plateNums);


            fragment.setArguments(bundle);
            fragment.setCallback(new CarNumListener(this));
            fragment.show(getSupportFragmentManager(), "volumePicker");
        }

    }
}
