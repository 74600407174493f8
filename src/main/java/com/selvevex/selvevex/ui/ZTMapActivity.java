/*
 * Shows a park's map, puts a marker on parking spaces and lets the user start navigation to one.
 * onCreate binds views, forwards lifecycle calls to the TextureMapView and, when a "park" extra is
 * present, requests its map data through ZTMapHandler and moves the camera there. addParkMarker
 * needs mapInfo set first, since it looks up each space's code in mapInfo's POI map. Marker
 * clicks, enabled in initMapUi, find the matching POI, show the chooser and store the POI as the
 * go-here button's tag. startNavigation reads that tag to build the NavigationParam.
 */
package com.selvevex.selvevex.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.selvevex.selvevex.R;
import com.selvevex.selvevex.common.support.BitmapUtil;
import com.selvevex.selvevex.datatransfer.domain.Park;
import com.selvevex.selvevex.datatransfer.domain.ParkSpace;
import com.selvevex.selvevex.datatransfer.service.ParkService;
import com.zhy.autolayout.AutoFrameLayout;
import com.zt.map.navi.model.MapInfo;
import com.zt.map.navi.model.NavigationParam;
import com.zt.map.navi.model.Poi;

import java.util.Map;
import java.util.Set;

public class ZTMapActivity extends Activity implements AMap.OnMapClickListener, AMap.OnMarkerClickListener {

    AMap aMap;
    private TextureMapView mapView;
    ParkService parkService;
    Park park;
    /**
     * Must be assigned before addParkMarker or onMarkerClick run, since both dereference its POI
     * map.
     */
    MapInfo mapInfo;

    @BindView(R.id.poi_choose_layout)
    AutoFrameLayout poiChooseLayout;

    @BindView(R.id.poi_name)
    TextView tvPoiName;

    @BindView(R.id.park_name)
    TextView tvParkName;

    @OnClick(R.id.go_here_btn)
    public void startNavigation(View view) {
        // The tag is set only by onMarkerClick; poi.getName() becomes the code that
        // ZTNavigationActivity later looks up again with MapNavi.getPoi.
        Poi poi = (Poi) view.getTag();
        NavigationParam navigationParam = new NavigationParam();
        navigationParam.setCode(poi.getName());
        navigationParam.setLat(poi.getLatLng().latitude);
        navigationParam.setLon(poi.getLatLng().longitude);
        navigationParam.setMapId(park.getMapId());
        navigationParam.setParkId(park.getId());
        // Passed as false here; ZTNavigationActivity decides on indoor navigation itself from the
        // POI's navi type once map data loads.
        navigationParam.setHasIndoorNavigation(false);
        Intent intent = new Intent(this, ZTNavigationActivity.class);
        intent.putExtra("navigationParam", navigationParam);
        startActivity(intent);
    }

    @BindView(R.id.go_here_btn)
    ImageView btnStart;

    /**
     * Receives the map data requested in onCreate through parkService.getMapData.
     */
    Handler handler = new ZTMapHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_ztmap);
        // Must follow setContentView because it looks up the bound views in the inflated layout;
        // it also wires the go-here click to startNavigation through ZTMapActivity_ViewBinding.
        ButterKnife.bind(this);
        mapView = (TextureMapView) findViewById(R.id.zt_map);
        // The TextureMapView needs its onCreate before getMap is used; onResume, onPause and
        // onDestroy below are forwarded the same way.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.setOnMapLoadedListener(new MapLoadedListener(this));
        // Initial zoom of 15, the same level the park camera update below uses.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
        aMap.setMyLocationEnabled(false);
        aMap.setOnMapClickListener(this);
        park =  (Park) getIntent().getSerializableExtra("park");
        // Without a park extra the map stays at the default camera, no data is requested and the
        // park name is left unset.
        if (park != null) {
            parkService = new ParkService();
            parkService.getMapData(park.getMapId(), handler);
            // Centres on the park at zoom 15 and tilt 0, keeps the current bearing, and animates
            // over 800 ms.
            CameraUpdate cameraUpdate =
                      CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(park.getLatDouble(), park.getLonDouble()),
                      15.0F, 0.0F, aMap.getCameraPosition().bearing));
              aMap.animateCamera(cameraUpdate, 800, null);
              tvParkName.setText(park.getName());
        }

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

    /**
     * Marker clicks reach onMarkerClick only after this registers the listener; also hides indoor
     * maps and shows the compass and scale but not the my-location button.
     */
    void initMapUi(AMap aMap) {
        UiSettings uiSettings = aMap.getUiSettings();
        aMap.showIndoorMap(false);
        uiSettings.setCompassEnabled(true);
        uiSettings.setScaleControlsEnabled(true);
        uiSettings.setMyLocationButtonEnabled(false);
        aMap.setOnMarkerClickListener(this);
    }

    void addParkMarker(ParkSpace space) {
        String code = space.getCode();
        View regionView = getLayoutInflater().inflate(R.layout.map_mark_icon, null);
        TextView tvRegion = (TextView) regionView.findViewById(R.id.region);
        ImageView regionBg = (ImageView) regionView.findViewById(R.id.regionBg);
        // Status 0 picks the many-parking icon; any other status, e.g. 1 or -1, picks the
        // less-parking icon.
        if (space.getStatus() == 0) {
            regionBg.setImageResource(R.mipmap.map_icon_manyparking_nor);
        } else {
            regionBg.setImageResource(R.mipmap.map_icon_lessparking_nor);
        }
        tvRegion.setText(code);
        // A space whose code has no POI in mapInfo gets no marker, and the inflated view is
        // discarded.
        Poi poi = mapInfo.getPoiMap().get(code);
        if (poi != null) {
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(poi.getLatLng());
            markerOptions.visible(true);
            // The inflated layout is rendered to a bitmap, so the marker shows the space code over
            // its status icon.
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapUtil.viewToBitmap(regionView)));
            aMap.addMarker(markerOptions);
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        LatLng targetLatlng = marker.getPosition();
        // Lookup is by exact LatLng equality with each POI, which matches because markers were
        // placed at poi.getLatLng(); the first match wins, and a marker matching none changes
        // nothing.
        Set<Map.Entry<String, Poi>> entrySets = mapInfo.getPoiMap().entrySet();
        for (Map.Entry<String, Poi> entry : entrySets) {
            if (entry.getValue().getLatLng().equals(targetLatlng)) {
                tvPoiName.setText(entry.getKey());
                poiChooseLayout.setVisibility(View.VISIBLE);
                btnStart.setTag(entry.getValue());
                break;
            }
        }
        // Returning true consumes the click, so the map SDK's default marker handling is skipped.
        return true;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Any map tap outside a marker hides the chooser, while the go-here tag stays set.
        poiChooseLayout.setVisibility(View.GONE);
    }
}
