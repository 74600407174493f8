/*
 * Shows one park passed in as a Park extra: its fields in text views, a map marker at its
 * position, and a row of actions picked by the PARAM_KEY1 mode. The action methods either send a
 * request through parkService, whose replies reach ParkDetailHandler on handler, or open another
 * screen. Where a map screen follows, they first set the static NavigationConfig.mapId and
 * MainActivity.parkId.
 */
package com.selvevex.selvevex.ui.park;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.selvevex.selvevex.MainActivity;
import com.selvevex.selvevex.R;
import com.selvevex.selvevex.base.BaseActivity;
import com.selvevex.selvevex.common.support.ActionBarHelper;
import com.selvevex.selvevex.datatransfer.UrlConfig;
import com.selvevex.selvevex.datatransfer.domain.Park;
import com.selvevex.selvevex.datatransfer.service.ParkService;
import com.selvevex.selvevex.service.AppPreferences;
import com.selvevex.selvevex.ui.NavigationActivity;
import com.selvevex.selvevex.ui.ZTNavigationActivity;
import com.selvevex.selvevex.ui.web.WebViewActivity;
import com.jalrovan.tdnavigationmodule.NavigationConfig;
import com.jalrovan.tdnavigationmodule.ui.TDMapViewActivity;
import com.zt.map.navi.model.NavigationParam;

/**
 * 停车场详情
 */
public class ParkDetailActivity extends BaseActivity {

    MapView mapView;
    View button_layout;
    View button1_layout;
    View button2_layout;
    TextView tv_park;
    TextView tv_PandL;
    TextView tv_remaining_space;
    TextView tv_businesstime;
    TextView tv_freetime;
    TextView tv_fengding;
    TextView tv_cheweishu;
    TextView pay_type;
    TextView pay_detail;
    TextView tv_fav;
    TextView commitTV;

    Park park;
    /**
     * Sent as is to collectPark by fav; this class does not change it after onCreate.
     */
    int collectStatus;
    ParkService parkService;
    Handler handler = new ParkDetailHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_detail);
        ButterKnife.bind(this);
        // The intent must carry a Park under PARAM_KEY, or park.getName() below throws
        // NullPointerException.
        park = (Park) getIntent().getSerializableExtra("PARAM_KEY");
        String paramKey = getIntent().getStringExtra("PARAM_KEY1");
        ActionBarHelper.setupActionBarWithTitle(this, getSupportActionBar(), park.getName());
        parkService = new ParkService();

        // A null or "book" mode shows button_layout, "mark" and "nav" each show their own row, and
        // any other value hides all three.
        button_layout.setVisibility(paramKey == null || "book".equals(paramKey) ? View.VISIBLE : View.GONE);
        button1_layout.setVisibility("mark".equals(paramKey) ? View.VISIBLE : View.GONE);
        button2_layout.setVisibility("nav".equals(paramKey) ? View.VISIBLE : View.GONE);

        tv_park.setText(park.getName());
        tv_PandL.setText(park.getAddress());
        tv_remaining_space.setText(park.getEmptySpaceNum());
        tv_businesstime.setText(park.getRunStartTime() + "-" + park.getRunEndTime());
        tv_freetime.setText(park.getFreeMinutes());
        tv_fengding.setText(park.getMaxCharge());
        tv_cheweishu.setText(park.getSpaceNum());
        pay_type.setText(park.getTypeName());
        pay_detail.setText(park.getChargeDetail());
        // For example getParkCollection() of 1 gives 2 and the collected label with the pressed
        // icon; 0 gives 1 and the layout's default label stays.
        collectStatus = park.getParkCollection() + 1;
        if (collectStatus == 2) {
            tv_fav.setText("已收藏");
            tv_fav.setCompoundDrawablesWithIntrinsicBounds(R.drawable.fav_press, 0, 0, 0);
        }

        // MapView needs onCreate with the saved state before getMap is used; onResume, onPause and
        // onDestroy below keep it in step with the activity.
        mapView.onCreate(savedInstanceState);
        LatLng latLng = new LatLng(park.getLatDouble(), park.getLonDouble());
        // Zoom 16, no tilt or bearing, centred on the park.
        mapView.getMap().moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 16.0F, 0.0F, 0.0F)));
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.visible(true);
        mapView.getMap().addMarker(markerOptions);

        // Page 1 of comments loads at start; commitList repeats this exact request.
        parkService.queryComments(1, park.getId(), handler);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    // 收藏/取消收藏
    void fav() {
        showLoading();
        // The loading indicator stays up until ParkDetailHandler answers.
        parkService.collectPark(park.getId(), collectStatus, handler);
    }

    // 评论
    void commitList() {
        parkService.queryComments(1, park.getId(), handler);
    }

    // 导航到停车场
    void mapNav() {
        NavigationParam param = new NavigationParam();
        param.setMapId(park.getMapId());
        param.setLat(park.getLatDouble());
        param.setLon(park.getLonDouble());
        param.setParkId(park.getId());
        Intent intent = new Intent(this, ZTNavigationActivity.class);
        intent.putExtra("navigationParam", param);
        startActivity(intent);
    }

    // 驾车导航
    void carNav() {
        AppPreferences preferences = AppPreferences.getInstance(this);
        // The start is MainActivity's default location and the end is the park, both stored as
        // strings in preferences, and NavigationActivity is then started with an intent that
        // carries no extras.
        preferences.write("startlat", Double.toString(MainActivity.defaultLatitude));
        preferences.write("startlon", Double.toString(MainActivity.defaultLongitude));
        preferences.write("endlon", park.getLon());
        preferences.write("endlat", park.getLat());
        startActivity(new Intent(this, NavigationActivity.class));
    }

    // 预定车位
    void book() {
        // These are the same two statics that BindCarPlaceActivity reads for its spaces query and
        // mark request.
        NavigationConfig.mapId = park.getMapId();
        MainActivity.parkId = park.getId();
        // Set before serializing, so the JSON in the URL carries it.
        park.setNavigation(false);
        // The park is serialized to JSON and percent-encoded by Uri.encode into one path segment
        // after staticUrl.
        Intent intent = WebViewActivity.createIntent(this, UrlConfig.staticUrl + "/selectParkingSpaceArea/" + Uri.encode(JSON.toJSONString(park)));
        intent.putExtra("PARAM_KEY", park);   // the page asks for it (js://park) before it hands a space back
        startActivity(intent);
    }

    // 车位标记
    void bindPark() {
        NavigationConfig.mapId = park.getMapId();
        MainActivity.parkId = park.getId();
        // TDMapViewActivity gets no extras, only the two statics set just above.
        startActivity(new Intent(this, TDMapViewActivity.class));
    }

    // 推荐车位
    void recomend() {
        showLoading();
        // The reply reaches ParkDetailHandler through handler.
        parkService.queryRecommendedParks(handler, park.getId());
    }
}
