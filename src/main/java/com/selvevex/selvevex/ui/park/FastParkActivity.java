/*
 * Searches parks by name and starts navigation to the chosen one, optionally with a space and a
 * plate. View fields are filled by FastParkActivity_ViewBinding during ButterKnife.bind. Each
 * accepted edit of endTv resets the page to 1 and calls requestParks, and replies come back
 * through FastParkHandler to onParksLoaded. The plate and arrival-time rows open pickers whose
 * callbacks live in helper classes of this package, and navigateToPark packs selectedPark into a
 * NavigationParam for ZTNavigationActivity.
 */
package com.selvevex.selvevex.ui.park;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bigkoo.pickerview.OptionsPickerView;
import com.selvevex.selvevex.MainActivity;
import com.selvevex.selvevex.R;
import com.selvevex.selvevex.base.BaseActivity;
import com.selvevex.selvevex.common.support.ActionBarHelper;
import com.selvevex.selvevex.common.support.DateUtil;
import com.selvevex.selvevex.datatransfer.domain.Park;
import com.selvevex.selvevex.datatransfer.domain.ParkSpace;
import com.selvevex.selvevex.datatransfer.service.ParkService;
import com.selvevex.selvevex.datatransfer.service.UserApi;
import com.selvevex.selvevex.ui.ZTNavigationActivity;
import com.selvevex.selvevex.ui.adapter.CollectionParkAdapter1;
import com.selvevex.selvevex.ui.carSpace.fragment.NumberPickerDialog;
import com.zt.map.navi.model.NavigationParam;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 快速停车: search a park by name, optionally book a recommended space for an arrival time, then
 * navigate there.
 */
public class FastParkActivity extends BaseActivity {

    static String searchHistoryKey = "search_history";

    EditText endTv;
    CompoundButton mASwitch;
    View book_layout;
    TextView plateNum;
    TextView time;
    ListView listView;

    CollectionParkAdapter1 collectionAdapter;
    ParkService parkService;
    Handler handler = new FastParkHandler(this);
    List<String> plateNumList = new ArrayList<>();
    Park selectedPark;
    ParkSpace parkSpace;
    String selectedPlate;
    /**
     * One-shot flag: while true, the next afterTextChanged clears it and starts no search.
     */
    boolean suppressTextWatcher;
    int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fast_park);
        // Must run before the listView and switch calls below, which use the fields it fills.
        ButterKnife.bind(this);
        ActionBarHelper.setupActionBarWithTitle(this, getSupportActionBar(), "");
        parkService = new ParkService();
        collectionAdapter = new CollectionParkAdapter1(this);
        collectionAdapter.setClickListener(new FastParkCollectClickListener(this));
        listView.setAdapter(collectionAdapter);
        listView.setOnItemClickListener(new FastParkItemClickListener(this));
        mASwitch.setOnCheckedChangeListener(new FastParkBookSwitchListener(this));
        endTv.addTextChangedListener(new SearchTextWatcher());
        // The personal-data reply also arrives at FastParkHandler.
        UserApi.getPersonalData(handler);
    }

    private class SearchTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (suppressTextWatcher) {
                suppressTextWatcher = false;
                return;
            }
            // Over 20 characters only warns and leaves the last results listed; exactly 20 still
            // searches.
            if (s.toString().length() > 20) {
                showToast(getString(R.string.key_limit_tips));
            } else {
                pageIndex = 1;
                requestParks();
            }
        }
    }

    final void requestParks() {
        // Searches around MainActivity's default coordinates with an empty third argument, using
        // the current endTv text as the keyword.
        parkService.queryParks(MainActivity.defaultLatitude, MainActivity.defaultLongitude, "",
                handler, pageIndex, endTv.getText().toString());
    }

    final void onParksLoaded(int result, String data) {
        // The list is cleared in both branches, so a failed reply leaves it empty and shows data
        // as the error text; only that branch refreshes the adapter directly.
        collectionAdapter.clearParks();
        if (result == 1) {
            collectionAdapter.addParks(Park.parseList(data));
        } else {
            collectionAdapter.notifyDataSetChanged();
            showToast(data);
        }
    }

    final void navigateToPark() {
        NavigationParam param = new NavigationParam();
        param.setMapId(selectedPark.getMapId());
        param.setLat(selectedPark.getLatDouble());
        param.setLon(selectedPark.getLonDouble());
        param.setParkId(selectedPark.getId());
        // Space code and plate are added only when booking is switched on and parkSpace is set;
        // the plate comes from the plateNum label's text, not from selectedPlate.
        if (mASwitch.isChecked() && parkSpace != null) {
            param.setCode(parkSpace.getCode());
            param.setPlateNum(plateNum.getText().toString());
        }
        Intent intent = new Intent(this, ZTNavigationActivity.class);
        intent.putExtra("navigationParam", param);
        startActivity(intent);
    }

    // 选择车牌
    void plateNumClick() {
        Bundle bundle = new Bundle();
        // The picker opens on the first plate, with an empty title.
        bundle.putInt("current", 0);
        bundle.putString("dialog_title", "");
        NumberPickerDialog fragment = new NumberPickerDialog();
        fragment.setItems(plateNumList);
        fragment.setArguments(bundle);
        fragment.setCallback(new FastParkPlateSelectCallback(this));
        fragment.show(getSupportFragmentManager(), "volumePicker");
    }

    // 选择到达时间: the next eight half hours
    void openDatePicker() {
        ArrayList<String> times = new ArrayList<>();
        // i from 1 to 8 gives arrival choices from 30 minutes to 4 hours ahead.
        for (int i = 1; i <= 8; i++) {
            // substring(11) drops the 11-character date prefix of "yyyy-MM-dd HH:mm", keeping
            // "HH:mm".
            times.add(getArriveTime(i).substring(11));
        }
        OptionsPickerView picker = new OptionsPickerView<>(this);
        picker.setPicker(times);
        picker.setOnOptionsSelectListener(new FastParkTimePickListener(this, times));
        picker.show();
    }

    final String getArriveTime(int halfHours) {
        // halfHours * 30 * 60 is an int, and the last multiply by 1000L makes the product long;
        // for 3 it is 5,400,000 ms, 90 minutes from now.
        return DateUtil.formatDate(new Date(System.currentTimeMillis() + halfHours * 30 * 60 * 1000L), "yyyy-MM-dd HH:mm");
    }
}
