/*
 * Custom view group that stacks the surface, route, marker, radar and zoom layers over its full
 * area and feeds them from the orientation sensor through ArSensorListener. The listener reads
 * this view's package-visible fields for size, heading offset, route images and freeze state, and
 * refreshes the layers it holds. Point-of-interest markers are loaded as JSON from a bundled map
 * file, a network request or a cached copy. They are parsed into ArConfig's shared marker list,
 * and the outcome is reported to a PoiCallback.
 */
package com.jalrovan.tdar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalrovan.JalroVanConfig;
import com.jalrovan.tdar.listener.PoiCallback;
import com.jalrovan.tdar.view.ArMarkerView;
import com.jalrovan.tdar.view.ArRadarView;
import com.jalrovan.tdar.view.ArRouteView;
import com.jalrovan.tdar.view.ArSurfaceView;
import com.jalrovan.tdar.view.ArZoomView;
import com.jalrovan.tdmap.parser.MapDataParser;
import com.jalrovan.tdmap.cache.ArrayUtils;
import com.jalrovan.tdmap.cache.CachePaths;
import com.jalrovan.tdmap.cache.FileUtils;
import com.jalrovan.tdmap.cache.Logger;
import com.jalrovan.tdmap.cache.MapFileLoader;
import com.jalrovan.tdmap.http.RequestManager;
import com.jalrovan.tdmap.http.RequestParams;
import com.jalrovan.tdmap.http.ResponseHandler;
import com.jalrovan.tdmap.http.TaskListener;
import com.jalrovan.tdmap.response.DefaultJsonResponse;
import com.jalrovan.tdmap.service.MapServiceUrls;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class ArView extends ViewGroup implements TaskListener {

    private static final String LOG_TAG = ArView.class.getSimpleName();

    /**
     * Static, so one busy flag gates sensor handling across every ArView instance.
     */
    static final AtomicBoolean sensorBusy = new AtomicBoolean(false);

    ArSurfaceView surfaceView = null;
    ArRadarView radarView = null;
    ArZoomView zoomView = null;
    ArRouteView routeView = null;
    ArMarkerView markerView = null;
    ArViewAdapter arViewGeneral;
    ArMarker endArMarker;

    SensorManager sensorManager = null;
    Sensor sensor;
    boolean active = false;
    int width;
    int height;
    /**
     * Difference between the newest computed heading and ArConfig's heading; the sensor listener
     * sets it on every orientation event.
     */
    float headingDelta = 0;
    /**
     * While true, the sensor listener still updates headingDelta but changes no heading, image or
     * layout.
     */
    boolean frozen = false;
    SensorEventListener sensorListener = new ArSensorListener(this);
    /**
     * headingOffset is added to the heading before one of twelve entries is picked from imageIds.
     * The route image changes only when endArMarker and imageIds are both set.
     */
    int headingOffset;
    int[] imageIds;

    private boolean hasMarkers = false;
    Context context;
    private RequestManager poiLoader;
    private String mapId;
    private PoiCallback callback;

    public ArView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews(context);
    }

    public ArView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews(context);
    }

    public ArView(Context context) {
        super(context);
        this.context = context;
        initViews(context);
    }

    private void initViews(Context context) {
        // Children are drawn in the order they are added, so the surface is at the bottom and the
        // zoom view on top; the route and zoom views start hidden.
        surfaceView = new ArSurfaceView(this);
        addView(surfaceView);

        routeView = new ArRouteView(this);
        addView(routeView);
        routeView.setVisibility(GONE);

        markerView = new ArMarkerView(this);
        addView(markerView);

        radarView = new ArRadarView(this);
        addView(radarView);

        zoomView = new ArZoomView(this);
        addView(zoomView);
        zoomView.setVisibility(GONE);

        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // The first orientation sensor found is used and registered right away, before the view is
        // attached. onAttachedToWindow registers the same listener again, and onDetachedFromWindow
        // removes it.
        List<Sensor> list = sensorManager.getSensorList(Sensor.TYPE_ORIENTATION);
        if (list.size() > 0) {
            sensor = list.get(0);
        }
        sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    protected void onDetachedFromWindow() {
        sensorManager.unregisterListener(sensorListener);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Every layer is laid out to the full size just given.
        width = r - l;
        height = b - t;

        markerView.layout(0, 0, width, height);
        surfaceView.layout(0, 0, width, height);
        radarView.layout(0, 0, width, height);
        zoomView.layout(0, 0, width, height);
        routeView.layout(0, 0, width, height);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        // Only LinearLayout or RelativeLayout children are re-measured, fixed exactly at their
        // previous measured size, before the default measuring runs.
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            if (view instanceof LinearLayout || view instanceof RelativeLayout) {
                measureExactly(view, view.getMeasuredWidth(), view.getMeasuredHeight());
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void measureExactly(View view, int w, int h) {
        view.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
    }

    public ArViewAdapter getArViewGeneral() {
        return arViewGeneral;
    }

    public void setArViewGeneral(ArViewAdapter arViewGeneral) {
        this.arViewGeneral = arViewGeneral;
    }

    public void setCurrentZoom(int zoom) {
        // The zoom value becomes the visible range directly. The scales are not recomputed here
        // but by ArConfig.setViewSize, which the sensor listener calls on the next heading change
        // above one degree.
        ArConfig.setVisibleRange(zoom);
        zoomView.updateZoom();
    }

    public int getZoomBarHeight() {
        return zoomView.getZoomBarHeight();
    }

    public void setZoomBarHeight(int zoomBarHeight) {
        zoomView.setZoomBarHeight(zoomBarHeight);
    }

    public ArMarker getEndArMarker() {
        return endArMarker;
    }

    /**
     * Offline mode reads the bundled file "<mapId>_mapdata/<mapId>_poi.json" and routes it through
     * onSuccess as request 1, doing nothing if the text is empty. Network mode with connectivity
     * requests the POI URL as request 1. Otherwise the cached building JSON is parsed, failing
     * with code 1 when there is no cache and code 2 when the cache is not valid JSON.
     */
    private void getBuildingJson() {
        if (!JalroVanConfig.isNetworkMode()) {
            String fileName = String.format("%s_mapdata/%s_poi.json", mapId, mapId);
            String poiText = MapFileLoader.readMapText(getContext(), fileName);
            if (!TextUtils.isEmpty(poiText)) {
                DefaultJsonResponse response = new DefaultJsonResponse();
                response.onText(poiText);
                onSuccess(1, response);
            }
        } else if (ArrayUtils.isNetworkAvailable(getContext())) {
            RequestParams params = MapServiceUrls.poiUrl(mapId);
            requestData(1, params, new DefaultJsonResponse());
        } else {
            String buildingJson = FileUtils.readText(CachePaths.buildingPath(mapId));
            if (buildingJson == null) {
                callback.onLoadFailed(1);
            } else {
                try {
                    JSONObject buildingPoint = new JSONObject(buildingJson);
                    loadMarkers(buildingPoint);
                } catch (JSONException e) {
                    Logger.error(LOG_TAG, e);
                    callback.onLoadFailed(2);
                }
            }
        }
    }

    /**
     * Returns whether any markers were parsed. An empty list or any parse exception reports code 2
     * to the callback, if one is set, and leaves ArConfig's previous markers untouched. A
     * non-empty list replaces them and calls onLoaded.
     */
    private boolean loadMarkers(JSONObject buildingPoint) {
        try {
            ArrayList<ArMarker> arMarkers = MapDataParser.parseCoordinates(buildingPoint);
            if (arMarkers.size() == 0) {
                hasMarkers = false;
                if (callback != null) {
                    callback.onLoadFailed(2);
                }
            } else {
                hasMarkers = true;
                ArConfig.setMarkers(arMarkers);
                Log.e(LOG_TAG, "arMarkers size:" + arMarkers.size());
                if (callback != null) {
                    callback.onLoaded();
                }
            }
        } catch (Exception e) {
            Logger.error(LOG_TAG, e);
            hasMarkers = false;
            if (callback != null) {
                callback.onLoadFailed(2);
            }
        }
        return hasMarkers;
    }

    @SuppressLint("UseSparseArrays")
    public boolean requestData(int reqCode, RequestParams params, ResponseHandler handler) {
        // The request manager is created on first use and reused after that; the result is
        // whatever submit returns.
        if (poiLoader == null) {
            poiLoader = new RequestManager(getContext());
        }

        return poiLoader.submit(reqCode, params, handler, this);
    }

    @Override
    public void onSuccess(int reqCode, ResponseHandler handler) {
        // Only request code 1 is handled. A successful response that yields markers is written to
        // the building cache, which getBuildingJson reads in network mode when there is no
        // connectivity.
        switch (reqCode) {
            case 1:
                DefaultJsonResponse response = (DefaultJsonResponse) handler;
                if (response.isSuccess()) {
                    JSONObject buildingPoint = response.getData();
                    if (loadMarkers(buildingPoint)) {
                        CachePaths.writeBuilding(mapId, buildingPoint.toString());
                    }
                } else {
                    Logger.info(LOG_TAG, "KHttpWhatGetPoiJson = " + response.isSuccess());
                }
                break;
        }
    }

    @Override
    public void onStart(int reqCode) {

    }

    @Override
    public void onResponse(int reqCode, ResponseHandler handler) {

    }

    @Override
    public void onError(int reqCode, int errorCode) {

    }

    @Override
    public void onCancel(int reqCode) {

    }
}
