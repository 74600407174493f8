/*
 * Lets the user record which space of the current park their car stands in. onCreate fires two
 * requests on one handler, personal data for the plate choices and the spaces of
 * MainActivity.parkId, and BindCarPlaceHandler fills options and places from the replies. Tapping
 * the selected plate opens selectPopup; confirm sends the marked space, and a success reply closes
 * the screen.
 */
package com.selvevex.selvevex.ui.park;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.selvevex.selvevex.MainActivity;
import com.selvevex.selvevex.R;
import com.selvevex.selvevex.base.BaseActivity;
import com.selvevex.selvevex.datatransfer.service.ParkService;
import com.selvevex.selvevex.datatransfer.service.UserApi;
import com.jalrovan.tdnavigationmodule.NavigationConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 车位标记: the spaces of the current park; after picking one, the plate (from a popup of the
 * user's plates) and the space code are sent as the car's place.
 */
public class BindCarPlaceActivity extends BaseActivity {

    TextView selectedText;
    EditText inputEdit;
    ImageView switchIcon;
    View contentLayout;
    ListPopupWindow selectPopup;
    /**
     * The same list instance backs optionAdapter, so the handler appends to it and then calls
     * notifyDataSetChanged.
     */
    List<String> options = new ArrayList<>();
    /**
     * Space codes, read directly by PlaceAdapter.
     */
    List<String> places = new ArrayList<>();
    ArrayAdapter<String> optionAdapter;
    PlaceAdapter placeAdapter = new PlaceAdapter();
    ParkService parkService;
    Handler handler = new BindCarPlaceHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_car_place);
        parkService = new ParkService();
        selectedText = (TextView) findViewById(R.id.tv_select);
        inputEdit = (EditText) findViewById(R.id.et_code);
        switchIcon = (ImageView) findViewById(R.id.iv_switch);
        contentLayout = findViewById(R.id.content_layout);
        ((ListView) findViewById(R.id.place_list)).setAdapter(placeAdapter);
        findViewById(R.id.iv_back).setOnClickListener(new BindCarPlaceBackClickListener(this));
        findViewById(R.id.iv_clear).setOnClickListener(new BindCarPlaceClearClickListener(this));
        findViewById(R.id.btn_confirm).setOnClickListener(new BindCarPlaceConfirmClickListener(this));
        contentLayout.setOnClickListener(new BindCarPlaceNoopClickListener(this));

        selectPopup = new ListPopupWindow(this);
        selectPopup.setAnchorView(selectedText);
        optionAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, options);
        selectPopup.setAdapter(optionAdapter);
        selectPopup.setOnItemClickListener(new BindCarPlaceSelectItemListener(this));
        selectedText.setOnClickListener(new BindCarPlaceShowListener(this));

        // One loading indicator covers both requests below; the handler hides it on whichever
        // reply arrives first.
        showLoading();
        UserApi.getPersonalData(handler);
        parkService.listParkSpaces(MainActivity.parkId, handler);
    }

    final void confirm() {
        String code = inputEdit.getText().toString();
        // Refuses when no plate has been loaded or the code field is empty; the plate sent is
        // whatever selectedText shows, which the handler sets to the first plate.
        if (options.isEmpty() || code.isEmpty()) {
            showToast(getString(R.string.input_right_car_num_tips));
            return;
        }
        showLoading();
        // The map id comes from NavigationConfig while the spaces came from MainActivity.parkId;
        // ParkDetailActivity sets both together before opening map screens.
        parkService.bindParkSpace(NavigationConfig.mapId, selectedText.getText().toString(), code, handler);
    }

    /**
     * Reads the outer places list directly, so changes to it need notifyDataSetChanged; each
     * position doubles as its id.
     */
    class PlaceAdapter extends BaseAdapter {
        final BindCarPlaceActivity activity = BindCarPlaceActivity.this;

        @Override
        public int getCount() {
            return places.size();
        }

        @Override
        public Object getItem(int position) {
            return places.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on each call and gets its own click listener holding this
            // adapter and that row.
            TextView textView = (TextView) View.inflate(activity, android.R.layout.simple_list_item_1, null);
            textView.setText(places.get(position));
            textView.setOnClickListener(new BindCarPlaceCheckClickListener(this, textView));
            return textView;
        }
    }
}
