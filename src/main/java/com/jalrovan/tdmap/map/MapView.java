/*
 * Loads and displays an indoor building map on a SurfaceView, and plans and follows routes across
 * its floors. Loading is a chain driven by setMapState and loadNextJson: version info, then
 * building JSON, then common icons plus the path graph and passage list, then the current floor's
 * SVG. Each step reads bundled assets in offline mode, or the network and a disk cache whose
 * freshness needSUpdate decides. Once the SVG is ready, a MapController owns the viewport, and
 * draw renders the rotated layer with marks, compass, route tracks and location markers on top.
 * planRoute searches the parsed graph, splits the result per floor into RoadBookUnit lists, and
 * findAdsorbLocation snaps live locations onto those units.
 */
package com.jalrovan.tdmap.map;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.jalrovan.JalroVanConfig;
import com.jalrovan.tdmap.base.SurfaceViewEx;
import com.jalrovan.tdmap.bean.Building;
import com.jalrovan.tdmap.bean.Floor;
import com.jalrovan.tdmap.bean.FloorInfo;
import com.jalrovan.tdmap.bean.Passage;
import com.jalrovan.tdmap.bean.PathInfo;
import com.jalrovan.tdmap.bean.MapData;
import com.jalrovan.tdmap.bean.PathPlanData;
import com.jalrovan.tdmap.bean.Poi2;
import com.jalrovan.tdmap.bean.PointMap;
import com.jalrovan.tdmap.bean.RoadBookUnit;
import com.jalrovan.tdmap.bean.Segment;
import com.jalrovan.tdmap.bean.TDPointF;
import com.jalrovan.tdmap.bean.VexDistance;
import com.jalrovan.tdmap.bean.graph.LocationFix;
import com.jalrovan.tdmap.bean.landmark.Landmark;
import com.jalrovan.tdmap.cache.ArrayUtils;
import com.jalrovan.tdmap.cache.CachePaths;
import com.jalrovan.tdmap.cache.FileUtils;
import com.jalrovan.tdmap.cache.Logger;
import com.jalrovan.tdmap.cache.MapDownloader;
import com.jalrovan.tdmap.cache.MapFileLoader;
import com.jalrovan.tdmap.cache.PathGeometry;
import com.jalrovan.tdmap.cache.StringUtils;
import com.jalrovan.tdmap.routing.Endpoints;
import com.jalrovan.tdmap.routing.Graph;
import com.jalrovan.tdmap.routing.PathFinder;
import com.jalrovan.tdmap.routing.Permutations;
import com.jalrovan.tdmap.routing.Route;
import com.jalrovan.tdmap.routing.Vertex;
import com.jalrovan.tdmap.config.MapConfig;
import com.jalrovan.tdmap.http.ResponseHandler;
import com.jalrovan.tdmap.map.callback.LifecycleListener;
import com.jalrovan.tdmap.map.callback.MapDataListener;
import com.jalrovan.tdmap.map.callback.MapEventListener;
import com.jalrovan.tdmap.map.callback.MapLoadListener;
import com.jalrovan.tdmap.map.callback.MapLoadListener.LoadError;
import com.jalrovan.tdmap.map.callback.MapOverlay;
import com.jalrovan.tdmap.map.callback.PositionListener;
import com.jalrovan.tdmap.map.callback.StatusListener;
import com.jalrovan.tdmap.map.callback.ViewportListener;
import com.jalrovan.tdmap.map.gesture.RotationGestureDetector;
import com.jalrovan.tdmap.map.gesture.TwoFingerDetector;
import com.jalrovan.tdmap.parser.MapDataParser;
import com.jalrovan.tdmap.service.MapServiceUrls;
import com.jalrovan.tdmap.response.ArrayDataResponse;
import com.jalrovan.tdmap.response.DefaultJsonResponse;
import com.jalrovan.tdmap.response.FloorResponse;
import com.jalrovan.tdmap.response.JsonArrayResponse;
import com.jalrovan.tdmap.response.StreamResponse;
import com.jalrovan.tdmap.response.UpdateResponse;
import com.jalrovan.tdmap.response.VersionResponse;
import com.jalrovan.tdmap.svg.SvgLayer;
import com.jalrovan.tdmap.svg.SvgParser;
import com.jalrovan.tdmap.svg.SvgPrefs;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives azimuth callbacks from the OrientationSensor started in initBridge. Touch handling,
 * animation threads and timers are created in init, and map loading starts in surfaceCreated.
 */
public class MapView extends SurfaceViewEx implements OrientationSensor.OrientationListener {

    /**
     * Request keys passed to request() and matched again in onSuccess; the first five belong to
     * the map loading chain, while the floor list and offline version keys serve loadMapData and
     * loadMap.
     */
    private static final int LOAD_BUILDING_JSON = 0;
    private static final int LOAD_MAP_SVG = 1;
    private static final int LOAD_COMMEN_ICONS = 2;
    private static final int LOAD_PATH_JSON = 3;
    private static final int LOAD_PASSAGE_JSON = 4;
    private static final int LOAD_VERSION_JSON = 5;
    private static final int LOAD_FLOOR_JSON = 6;
    private static final int LOAD_OFFLINE_VERSION = 7;
    private static final String TAG = MapView.class.getSimpleName();
    /**
     * Static, so every MapView in the process shares one icon map; getCommenIconMap hands out the
     * same instance.
     */
    private static HashMap<String, Picture> commenIconMap = new HashMap<String, Picture>();
    private final float stepSize = 5.0f;
    /**
     * Created with the no-argument Handler constructor, so it posts to the looper of the thread
     * that constructs the view; onAzimuth posts rotateTask through it.
     */
    final Handler rotateHandler = new Handler();
    /**
     * separator and svgSuffix build the floor SVG file name in getSvgFileName; the two keys below
     * name the fields read from each version entry in getVersionFromJson.
     */
    private final String separator = "_";
    private final String svgSuffix = ".svg";
    private final String floorIdKey = "floorid";
    private final String versionIdKey = "versionid";
    private SurfaceHolder surfaceHolder;
    /**
     * Set by getMapSvg in offline mode and read by SvgLoadTask on its background thread, so it
     * must be assigned before startSvgLoad runs.
     */
    private InputStream svgStream;
    // location
    private Bitmap locationIcon;
    private Bitmap noAbsorbLocationIcon;
    private Bitmap compassIcon;
    private SensorManager sensorManager;
    private Sensor sensor;
    boolean surfaceReady = false;
    /**
     * Azimuth that last passed the change threshold in onAzimuth; new readings are compared
     * against it, not against the map's current angle.
     */
    private double lastRotateDegrees = 0;
    /**
     * Time in milliseconds of the last accepted azimuth callback; onAzimuth drops callbacks
     * arriving within 300 ms of it.
     */
    private long lastRotateTime;
    double rotationTarget;
    /**
     * Normalized target angle in [0, 360) written by onAzimuth right before rotateTask is posted.
     */
    double rotationTargetRate;
    AccelerateInterpolator interpolator;
    Runnable rotateTask = new MapRotationTask(this);
    private OrientationSensor orientationSensor;
    /**
     * Daemon timers created in init; zoomTask and panTask hold the single running animation of
     * each kind so that a new request can cancel the old one.
     */
    private Timer zoomTimer;
    private TimerTask zoomTask;

    private Timer panTimer;
    private TimerTask panTask;

    /**
     * Only read in onMapSvgReady; while null, the floor shown comes from floorId.
     */
    private Landmark lastLandmark;

    // 版本信息
    private int buildingVersion = 0;
    private int adsorbVersion = 0;
    private int passageVersion = 0;
    private int commenIconVersion = 0;
    /**
     * Per-floor map version array from the version response; needUpdate compares the current
     * floor's entry in it with the copy stored for the SVG key.
     */
    private JSONArray versionJson = null;
    /**
     * Drawable resource id drawn in the middle of the view while no SVG layer exists; 0 disables
     * the placeholder.
     */
    private int imageBeforeLoadMap;
    private String mapName;
    private String floorId;
    private Building buildingInfo;
    private List<FloorInfo> floorInfos;
    /**
     * Passages parsed from the connection JSON; findPassages, getFloorNumbers and
     * getPassagesByFloor read it and need it loaded first.
     */
    private HashMap<String, Passage> allPassage;

    // 关键点和路径
    private MapData parsedPaths;
    /**
     * Route instructions built by planRoute and reshaped by mergeRoadBook; setLocation,
     * drawPathTracks and findAdsorbLocation read it.
     */
    private List<RoadBookUnit> roadBook;

    // 资源
    private TextView infoText;
    private Bitmap textBitmap = null;
    private float rotationDegrees = 0;
    /**
     * headingAngle is headingBase plus the raw value given to setHeadingAngle; draw rotates the
     * map by its negative while headingLocked is set.
     */
    float headingBase = 0;
    float headingOffset = 0;
    float headingAngle = 0;
    /**
     * POI id to focus once the next SVG is ready; onMapSvgReady applies it and then clears it.
     */
    private String pendingPoiId = null;
    /**
     * Angle actually applied to the canvas in draw, while rotationDegrees is used to undo the
     * rotation for gestures and overlays; most setters keep both equal.
     */
    private float rotationDegreesTarget = 0;

    // 回调接口
    private MapLoadListener onMapLoadListener = null;
    private MapEventListener onMapChangedListener = null;
    private PositionListener onPoiChangedListener = null;
    private GestureDetector.SimpleOnGestureListener userGestureListener;
    private MapDataListener mapDataListener;
    /**
     * The listener to the map state.
     */
    private StatusListener statusListener;
    /**
     * Map type sent with the offline version request and compared against the local version in the
     * LOAD_OFFLINE_VERSION branch.
     */
    private int mapType;
    /**
     * The listener to the map state of lifecycle.
     */
    private LifecycleListener lifecycleListener;
    /**
     * Absorb threshold remembered from the last findAdsorbLocation call and reused by setLocation.
     */
    private double maxDistance = 10;

    // 标志位
    private boolean buildingLoaded = false;
    private boolean versionChecked = false;
    private boolean versionSuccess = false;
    boolean commenIconsLoaded = false;
    private boolean pendingLocationSet = false;
    private boolean mapReady;
    private boolean destroyed = false;
    private volatile boolean stoppedFlag = false;
    boolean headingLocked = false;
    /**
     * Set by the pinch handler; ZoomTask stops as soon as it sees it, so a pinch overrides a
     * running zoom animation.
     */
    private boolean gestureScaling = false;

    // 地图数据
    private SvgLayer svgDocument = null;
    /**
     * Name of the floor SVG computed in onSvgLoading; used for the request URL, the cache path and
     * the asset path.
     */
    private String svgFileName = "";
    /**
     * Error recorded before a failure is reported; onMapError passes it to the load listener.
     */
    LoadError loadError = LoadError.ENone;
    /**
     * Floor id to names from setFloorPoiNames and floor id to ids; setClickPoiOnScreen checks the
     * long-tapped POI against both to compute its flag.
     */
    private HashMap<String, String[]> poiNamesByFloor = new HashMap<String, String[]>();
    private HashMap<String, String[]> poiIdsByFloor = new HashMap<String, String[]>();
    // 广告标点
    private Map<Poi2, Bitmap> adMarkBitmaps = new HashMap<Poi2, Bitmap>();
    private boolean adMarksEnabled;
    // 当前位置
    private Landmark noAbsorbLocation = null;
    /**
     * Last location from setLocation; draw shows it with locationIcon only when its floor id
     * equals floorId.
     */
    private Landmark currentLocation = null;
    /**
     * Location whose floor the controller did not allow in setNoAbsorbLocation; draw shows it with
     * noAbsorbLocationIcon on whatever floor is displayed.
     */
    private Landmark unabsorbedLocation = null;
    /**
     * The value 146 changes behaviour in setLocation, animatePanTo and isPointInCenter, and the
     * value is passed on to drawLocationMarker.
     */
    int locationMode;
    /**
     * Vertical compass position expressed against a 1334-pixel height and scaled to the real view
     * height in draw.
     */
    int compassHigh;
    /**
     * navTarget and nearestRoadUnit are computed by setLocation and passed to drawLocationMarker
     * each frame.
     */
    Poi2 navTarget;
    RoadBookUnit nearestRoadUnit;
    // 当前高亮的路书段
    RoadBookUnit highlightUnit = null;
    // 标志点
    private ArrayList<TDPointF> markPoints = new ArrayList<TDPointF>();
    private boolean markEnabled;
    private Bitmap markBitmap;
    private Bitmap arrowMarkBitmap;
    /**
     * drawRouteLines runs only while this flag is set and routeLines is non-null; stopNavigation
     * clears the flag.
     */
    private boolean routeLinesVisible;
    private List<PathInfo> routeLines;
    // Marching 路线相关
    private boolean pathVisible = false;
    /**
     * Per-floor point tracks parsed from the array given to setPathBitmaps; drawPathTracks needs
     * the four marker bitmaps and routePaint set by the same call.
     */
    private PathDataParser pathTracks = null;
    private Bitmap startMarkBitmap = null;
    private Bitmap floorChangeBitmap = null;
    private Bitmap segmentMarkBitmap = null;
    private Bitmap endMarkBitmap = null;
    private Paint routePaint = null;

    /**
     * Defaults to an IconRenderer created in init; draw passes it to drawLayer for every frame.
     */
    private MapOverlay areaDrawer;
    private RotationGestureDetector rotationDetector;
    /**
     * Render thread created once by MapLoadTask; pauseMap and resumeMap toggle it and
     * surfaceDestroyed shuts it down.
     */
    private DrawThread mapThread;
    private MapLoadTask mapLoadTask;
    private SvgLoadTask svgLoadTask;

    // handler
    Handler handler;
    private AnimationController animationController;
    /**
     * Null until the first onMapSvgReady; many getters dereference it, so they need a loaded map.
     */
    MapController mapController;

    /**
     * View center in screen pixels, set at the start of every draw; it stays null until the first
     * frame, which is why animatePanTo and the tap handlers test it.
     */
    private TDPointF mapCenter;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public static HashMap<String, Picture> getCommenIconMap() {
        return commenIconMap;
    }

    /**
     * Distance from point p to the segment, not to the infinite line. The dot product of
     * (end-start) and (p-start) decides the case: at or below zero the start is nearest, at or
     * above the squared length the end is nearest, otherwise p is projected. Example: segment
     * (0,0)-(10,0), p=(5,3) gives dot 50, squared length 100, ratio 0.5, foot (5,0), distance 3;
     * p=(-4,3) gives dot -40, so the result is its distance to the start, 5.
     */
    private static double distanceToSegment(float px, float py, float lineX1, float lineY1, float lineX2, float lineY2) {
        double dot = (lineX2 - lineX1) * (px - lineX1) + (lineY2 - lineY1) * (py - lineY1);
        double distance;
        if (dot <= 0.0) {
            distance = Math.sqrt((px - lineX1) * (px - lineX1) + (py - lineY1) * (py - lineY1));
        } else {
            double d2 = (lineX2 - lineX1) * (lineX2 - lineX1) + (lineY2 - lineY1) * (lineY2 - lineY1);
            if (dot >= d2) {
                distance = Math.sqrt((px - lineX2) * (px - lineX2) + (py - lineY2) * (py - lineY2));
            } else {
                double ratio = dot / d2;
                double x2 = lineX1 + (lineX2 - lineX1) * ratio;
                double y2 = ratio * (lineY2 - lineY1) + lineY1;
                distance = Math.sqrt((y2 - py) * (y2 - py) + (px - x2) * (px - x2));
            }
        }
        return distance;
    }

    /**
     * 设置定位点半径.
     *
     * @param radius
     *            The radius of the location marker.
     */
    public static void setLocationCircleRadius(float radius) {
        MapConfig.markerRadius = radius;
    }

    /**
     * Handle the callbacks of heading changes.
     *
     * @param azimuth
     *            current azimuth value.
     */
    @Override
    public void onAzimuth(double azimuth) {
        long curTime = System.currentTimeMillis();
        if (curTime - lastRotateTime < 300)
            return;
        lastRotateTime = curTime;

        if (Math.abs(azimuth) > 170 && Math.abs(lastRotateDegrees) > 170 && lastRotateDegrees * azimuth < 0) {
            if (180 - Math.abs(azimuth) + 180 - Math.abs(lastRotateDegrees) > 10) {
                lastRotateDegrees = azimuth;
                // Removing pending callbacks before posting with a 20 ms delay means only the
                // newest target is acted on when readings arrive quickly.
                rotationTargetRate = normalizeDegrees(lastRotateDegrees);
                rotateHandler.removeCallbacks(rotateTask);
                rotateHandler.postDelayed(rotateTask, 20);
            }
        } else if (Math.abs(azimuth - lastRotateDegrees) > 10) {
            lastRotateDegrees = azimuth;
            rotationTargetRate = normalizeDegrees(lastRotateDegrees);
            rotateHandler.removeCallbacks(rotateTask);
            rotateHandler.postDelayed(rotateTask, 20);
        }
    }

    /**
     * Adds 720 before taking the remainder because Java's % keeps the sign of its left side; any
     * input from -720 upward lands in [0, 360), e.g. -90 becomes 630 % 360 = 270.
     */
    double normalizeDegrees(double rads) {
        return (rads + 720) % 360;
    }

    /**
     * 设置地图旋转度数.
     *
     * @param degrees
     *            The degrees to rotate the map.
     */
    public void setRotationDegrees(float degrees) {
        rotationDegreesTarget = degrees;
        rotationDegrees = degrees;
    }

    /**
     * 设置旋转角度动画.
     *
     * @param degrees
     *            The degrees to rotate the map
     */
    public void setRotationDegreesAnim(float degrees) {
        // Changes under 5 degrees, compared after normalizing both angles, are ignored so small
        // jitters do not start a 400 ms animation.
        if (Math.abs(normalizeDegrees(rotationDegrees) - normalizeDegrees(degrees)) < 5)
            return;

        // ValueAnimator exists only from API 11, so older devices jump straight to the new angle.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ValueAnimator rotateAnim = ValueAnimator.ofFloat((float) normalizeDegrees(rotationDegrees), (float) (normalizeDegrees(degrees)));
            rotateAnim.addUpdateListener(new RotationAnimatorListener(this));
            rotateAnim.setInterpolator(new LinearInterpolator());
            rotateAnim.setDuration(400);
            rotateAnim.start();
        } else {
            setRotationDegrees(degrees);
        }
    }

    @Override
    protected void init() {
        Logger.d(TAG, "init");
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);

        // Passing true makes both timers daemon threads, so pending zoom or pan tasks never keep
        // the process alive.
        zoomTimer = new Timer(true);
        panTimer = new Timer(true);
        sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        initBridge();
        setFocusable(true);
        setFocusableInTouchMode(true);
        setLongClickable(true);
        // Every touch goes to TouchListener, which feeds the rotation, two-finger and gesture
        // detectors in turn.
        super.setOnTouchListener(new TouchListener());
        animationController = new AnimationController(this);
        Paint textPaint = new Paint();

        textPaint.setColor(MapConfig.textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);
        areaDrawer = new IconRenderer();
        handler = new MapStateHandler(this);
    }

    /**
     * Set whether the heading direction is locked.
     */
    public void setHeadingLocked(boolean locked) {
        headingLocked = locked;
    }

    /**
     * Starts orientation updates as soon as the view initializes; they keep arriving in onAzimuth
     * until stopBridge is called from surfaceDestroyed.
     */
    private void initBridge() {
        orientationSensor = new OrientationSensor(getContext().getApplicationContext());
        orientationSensor.setListener(this);
        orientationSensor.start();
    }

    public void stopBridge() {
        orientationSensor.stop();
    }

    /**
     * 修改罗盘偏航角.
     *
     * @param headingAngle
     *            The target heading angle.
     */
    public void setHeadingAngle(float headingAngle) {
        this.headingAngle = this.headingBase + headingAngle;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Logger.d(TAG, "surfaceChanged : width = " + width + " height = " + height);
        if (mapController != null) {
            mapController.updateScale(width, height);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Logger.d(TAG, "surfaceCreated");
        if (!surfaceReady) {
            Canvas canvas = holder.lockCanvas();
            MapOverlayPainter.fillRect(canvas, getViewBounds(), MapConfig.colorWhite);
            holder.unlockCanvasAndPost(canvas);

            mapLoadTask = new MapLoadTask();
            mapLoadTask.execute(null, null, null);
        }
    }

    /**
     * 暂停绘制地图线程.
     */
    public void pauseMap() {
        if (mapThread != null) {
            mapThread.setPaused(true);
            surfaceReady = false;
            destroyed = false;
        }
    }

    /**
     * 恢复绘制地图线程.
     */
    public void resumeMap() {
        // Needs a loaded map and an existing render thread; it sets surfaceReady before calling
        // surfaceCreated, so the initial clear and load task do not run again.
        if (mapThread != null && mapReady) {
            mapThread.setPaused(false);
            surfaceReady = true;
            surfaceCreated(surfaceHolder);
        }
    }

    /**
     * 销毁地图图层，释放地图占用内存.
     */
    public void destroyMap() {
        // Setting destroyed before the call is what makes surfaceDestroyed do the full teardown.
        surfaceReady = false;
        destroyed = true;
        surfaceDestroyed(surfaceHolder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Logger.d(TAG, "surfaceDestroyed");
        // Without destroyed set, a surface loss keeps all state so the same map reappears when the
        // surface is recreated; only destroyMap reaches this teardown.
        if (destroyed) {
            if (mapThread != null) {
                mapThread.shutdown();
            }
            if (mapLoadTask != null) {
                mapLoadTask.cancel(true);
            }
            stopBridge();
            mapThread = null;
            userGestureListener = null;
            onMapChangedListener = null;
            onMapLoadListener = null;
            onPoiChangedListener = null;
            noAbsorbLocation = null;
            currentLocation = null;
            unabsorbedLocation = null;
        }
    }

    /**
     * Runs the handler for each state synchronously on the caller's thread; EUnKnow and EEnd do
     * nothing. Callers on timers, request callbacks and background threads all land here, so the
     * chain continues on whichever thread called it.
     */
    final void setMapState(MapState state) {
        switch (state) {
            case EPrepare:
                loadNextJson();
                break;
            case ELoadingMapSvg:
                onSvgLoading();
                break;
            case EMapSvgReady:
                onMapSvgReady();
                break;
            case EError:
                onMapError();
                break;
            default:
                break;
        }
    }

    /**
     * 加载一张新地图.
     *
     * @param mapName
     *            地图名称
     * @param floorId
     *            当前楼层
     */
    public void setMapName(String mapName, String floorId) {
        if (!mapName.equals(this.mapName)) {
            buildingLoaded = false;
            commenIconsLoaded = false;
            this.mapName = mapName;
        }
        loadFloor(floorId);
    }

    /**
     * 设置自定义的手势监听器.
     *
     * @param listener
     *            The gesture listener that receives the map gestures.
     */
    public void setOnGestureListener(GestureDetector.SimpleOnGestureListener listener) {
        userGestureListener = listener;
    }

    /**
     * A null array leaves everything unchanged. Otherwise the highlighted unit is reset and the
     * tracks are parsed, so the next frame draws the new route from its start.
     */
    public void setPathBitmaps(Bitmap startBitmap, Bitmap endMarkBitmap, Bitmap segmentMarkBitmap, Bitmap floorChangeBitmap, Paint routePaint, JSONArray array) {
        if (array != null) {
            highlightUnit = null;
            startMarkBitmap = startBitmap;
            this.segmentMarkBitmap = segmentMarkBitmap;
            this.floorChangeBitmap = floorChangeBitmap;
            this.endMarkBitmap = endMarkBitmap;
            this.routePaint = routePaint;

            pathVisible = true;
            pathTracks = new PathDataParser(array);
        }
    }

    /**
     * 中断路线指引.
     */
    public void stopGesture() {
        // Only hides the path tracks; pathTracks and roadBook are kept, and findNearestRoadUnit
        // returns null while the flag is false.
        pathVisible = false;
    }

    public void stopNavigation() {
        routeLinesVisible = false;
    }

    /**
     * 设置指南针图标.
     *
     * @param compassIcon
     *            The resource id of compass icon.
     * @param headingBase
     *            The base heading angle of the compass.
     */
    public void setCompassIcon(int compassIcon, float headingBase) {
        // headingOffset takes the same base value; the compass is drawn rotated by headingBase in
        // draw.
        this.compassIcon = BitmapFactory.decodeResource(getResources(), compassIcon);
        this.headingBase = this.headingOffset = headingBase;
    }

    public void setLocationIconResId(int resourceId) {
        locationIcon = BitmapFactory.decodeResource(getResources(), resourceId);
    }

    public void setNoAbsorbLocationIconResId(int resourceId) {
        noAbsorbLocationIcon = BitmapFactory.decodeResource(getResources(), resourceId);
    }

    /**
     * Returns a flag whether the map has been loaded completely.
     */
    public boolean isMapReady() {
        return mapReady;
    }

    /**
     * Returns the current floor information.
     */
    public Floor getCurFloor() {
        // Dereferences mapController, so it must not be called before the first map is ready.
        return mapController.getMapInfo();
    }

    void setMapPoint(TDPointF gesturePoint) {
        // Only moves the map while bit 1 of the controller mode is set.
        if (isMapReady() && (mapController.getMode() & 1) != 0) {
            animationController.moveToPoint(gesturePoint);
        }
    }

    public void loadFloor(String floorId) {
        loadFloorWithSvg(floorId, null);
    }

    /**
     * Cancels route lines and marks from the old floor, then restarts the loading chain for the
     * new floor and resets rotation. The target POI is stored after the chain is started and is
     * applied later by onMapSvgReady.
     */
    public void loadFloorWithSvg(String floorId, String targetPoiId) {
        // 切换楼层时先中断导航
        stopNavigation();

        clearMarks();

        this.floorId = floorId;
        setMapState(MapState.EPrepare);
        setRotationDegrees(0);
        pendingPoiId = targetPoiId;
    }

    public boolean setPoiFocus(Poi2.PoiType poiType) {
        return applyPoiFocus(new Poi2.PoiType[] { poiType });
    }

    /**
     * Returns false when the map is not ready or selectByStyle throws; the exception is only
     * logged.
     */
    private boolean applyPoiFocus(Poi2.PoiType[] poiTypes) {
        boolean succeed = false;
        if (isMapReady()) {
            try {
                succeed = mapController.getMapData().selectByStyle(poiTypes);
            } catch (Exception e) {
                Logger.d(TAG, e);
            }
        }
        return succeed;
    }

    /**
     * Needs buildingInfo and the current floor to exist. The POI is selected through its map area
     * id, and its id is kept in pendingPoiId; onMapSvgReady clears that field right after calling
     * this method.
     */
    public void setPoiFocusById(String specifiedPoiId) {
        if (StringUtils.isEmpty(specifiedPoiId))
            return;

        Floor floor = buildingInfo.getFloor(floorId);
        if (floor.containsPoi(specifiedPoiId)) {
            Poi2 poi = floor.getPoi(specifiedPoiId);
            mapController.getMapData().selectById(new String[] { poi.getMapAreaId() });
            pendingPoiId = specifiedPoiId;
        }
    }

    public void setPoiFocusByName(String[] poiNames) {
        if (poiNames == null || poiNames.length == 0)
            return;
        mapController.getMapData().showByCategory(poiNames);
    }

    /**
     * 设置当前定位信息，导航模式下同时计算吸附到路线上的位置.
     *
     * @param landmark
     *            The current location.
     */
    public void setLocation(Landmark landmark) {
        try {
            noAbsorbLocation = null;
            currentLocation = landmark;
            if (locationMode == 146 && roadBook != null) {
                List<RoadBookUnit> roadUnits = new ArrayList<RoadBookUnit>();
                for (int i = 0; i < roadBook.size(); i++) {
                    if (roadBook.get(i).getFloorId().equals(floorId)) {
                        roadUnits.add(roadBook.get(i));
                    }
                }
                navTarget = new Poi2(floorId, roadUnits.get(roadUnits.size() - 1).getEndPoint().xCoord, roadUnits.get(roadUnits.size() - 1).getEndPoint().yCoord);
                // findAdsorbLocation also updates maxDistance and highlightUnit as side effects.
                nearestRoadUnit = findAdsorbLocation(currentLocation.getFloorId(), new TDPointF(currentLocation.getPosX(), currentLocation.getPosY()), maxDistance);
            }
        } catch (Exception e) {
            Logger.d(TAG, e);
        }
    }

    /**
     * 给出定位信息，不改变地图转动角度.
     *
     * @param landmark
     *            The current location.
     */
    public void setLocationWithoutChange(Landmark landmark) {
        try {
            noAbsorbLocation = null;
            currentLocation = landmark;
        } catch (Exception e) {
            Logger.d(TAG, e);
        }
    }

    /**
     * 设置未吸附的定位信息，所在楼层可切换时切换到该楼层.
     *
     * @param landmark
     *            The dummy location for no absorb one.
     */
    public void setNoAbsorbLocation(Landmark landmark) {
        // When the controller allows the landmark's floor, the view switches to that floor and
        // keeps the landmark so onMapSvgReady can apply it; otherwise it is only drawn as an
        // unabsorbed marker. A null controller throws here and the catch just logs it.
        try {
            if (mapController.isAllowed(landmark.getFloorId())) {
                floorId = landmark.getFloorId();
                setMapState(MapState.EPrepare);
                pendingLocationSet = true;
                noAbsorbLocation = landmark;
                unabsorbedLocation = null;
            } else {
                noAbsorbLocation = null;
                unabsorbedLocation = landmark;
            }
        } catch (Exception e) {
            Logger.d(TAG, e);
        }
    }

    /**
     * 将定位点移回可视区域.
     */
    final void adjustIntoView() {
        if (isMapReady()) {
            try {
                if ((mapController.getMode() & 0x10) == 0) {
                    LocationFix curLoc = mapController.getCurrentFrame();
                    if (curLoc != null) {
                        TDPointF pt = curLoc.getPosition();
                        Rect rect = getViewUsedArea();
                        Point markPt = MapOverlayPainter.toScreenPoint(getMapVisibleArea(), rect, pt);
                        Rect viewableRect = new Rect(rect);
                        viewableRect.inset(150, 150);
                        if (!viewableRect.contains(markPt.x, markPt.y)) {
                            int dx = markPt.x - viewableRect.centerX();
                            int dy = markPt.y - viewableRect.centerY();
                            TDPointF v = MapOverlayPainter.toMapDelta(getMapVisibleArea(), rect, new Point(dx, dy));
                            if (moveMapBy(v.xCoord, v.yCoord, false)) {
                                MapOverlayPainter.toScreenPoint(getMapVisibleArea(), rect, pt);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Logger.d(TAG, e);
            }
        }
    }

    /**
     * Converts a screen-pixel delta to map units and returns true only if the clamped viewport
     * actually moved.
     */
    public boolean moveMap(float dx, float dy) {
        boolean moved = false;
        if (isMapReady()) {
            try {
                Rect viewRect = getViewUsedArea();
                TDPointF v = MapOverlayPainter.toMapDelta(getMapVisibleArea(), viewRect, new Point((int) dx, (int) dy));
                moved = moveMapBy(v.xCoord, v.yCoord, true);
            } catch (Exception e) {
                Logger.d(TAG, e);
            }
        }
        return moved;
    }

    /**
     * Offsets the rectangle returned by getVisibleBounds, clamps it inside the map bounds with
     * keepRectWithin, and reports movement only when left or top changed. A zero delta or an
     * unloaded map returns false without notifying listeners.
     */
    private boolean moveMapBy(float dx, float dy, boolean scrolling) {
        boolean moved = false;
        if (dx != 0 || dy != 0) {
            if (isMapReady()) {
                RectF visible = mapController.getVisibleBounds();

                RectF oldVisible = new RectF(visible);
                visible.offset(dx, dy);
                MapOverlayPainter.keepRectWithin(getMapBounds(), visible);
                if (oldVisible.left != visible.left || oldVisible.top != visible.top) {
                    notifyMapChanged();
                    moved = true;
                }
            }
        }
        return moved;
    }

    /**
     * Move the specified map point to the view center with animation.
     *
     * @param x
     *            The x coordinate of the target map point.
     * @param y
     *            The y coordinate of the target map point.
     */
    public void animatePanTo(float x, float y) {
        if (panTimer != null && mapCenter != null) {
            if (panTask != null) {
                panTask.cancel();
            }
            TDPointF target = new TDPointF(x, y);
            // In mode 146 the target is moved so it ends up below the view center. A point a
            // quarter of the view height above the target's screen position is rotated about the
            // target by 360 minus the rotation and used as the new center. With rotation 0 this
            // point is (x, y - 0.25h), so the target settles 0.25h below center.
            if (locationMode == 146) {
                Point point = toScreenPoint(target);
                TDPointF rotatePoint = new TDPointF(point);
                TDPointF centerPoint = new TDPointF(point.x, (float) (point.y - 0.25 * getHeight()));
                TDPointF dstPoint = rotateVector(rotatePoint, centerPoint, 360 - rotationDegrees);
                target = toMapPoint(new Point((int) dstPoint.xCoord, (int) dstPoint.yCoord));
            }
            panTask = new PanTask(getMapCenterPoint(), target);
            panTimer.schedule(panTask, 0, 25);
        }
    }

    /**
     * 返回地图中央的真实坐标.
     */
    private TDPointF getMapCenterPoint() {
        // Map coordinate under the screen center recorded by the last draw.
        return toMapPoint(new Point((int) mapCenter.xCoord, (int) mapCenter.yCoord));
    }

    /**
     * Move the specified map point to the view center without animation.
     *
     * @param dx
     *            The x coordinate of the target map point.
     * @param dy
     *            The y coordinate of the target map point.
     * @return Whether the map has been scrolled to the target point.
     */
    public boolean scrollMap(float dx, float dy) {
        boolean moved = false;
        if (dx != 0 || dy != 0) {
            if (isMapReady()) {
                TDPointF cur = toMapPoint(new Point((int) mapCenter.xCoord, (int) mapCenter.yCoord));
                RectF visible = mapController.getVisibleBounds();

                RectF oldVisible = new RectF(visible);
                visible.offset(dx - cur.xCoord, dy - cur.yCoord);
                MapOverlayPainter.keepRectWithin(getMapBounds(), visible);
                if (oldVisible.left != visible.left || oldVisible.top != visible.top) {
                    notifyMapChanged();
                    moved = true;
                }
            }
        }
        return moved;
    }

    /**
     * 返回当前地图精度.
     */
    public float getZoomLevel() {
        // Returns 1 before the controller exists, so zoom animations started early ease from 1.
        return (mapController != null) ? mapController.getZoom() : 1.f;
    }

    public float getScale() {
        if (!isMapReady())
            return 0f;
        // Ratio of visible map width to view width; 0 when the map is not ready.
        return getMapVisibleArea().width() / getViewUsedArea().width();
    }

    private float getRate() {
        return mapController.getScale();
    }

    private Rect getViewBounds() {
        // A square centered on the origin whose half side is the view diagonal, so it covers the
        // view under any rotation; e.g. 1080x1920 gives sqrt(4852800) ≈ 2203 and a rect from -2203
        // to 2203 on both axes.
        int viewLong = (int) Math.round(Math.sqrt(getWidth() * getWidth() + getHeight() * getHeight()));
        return new Rect(-viewLong, -viewLong, viewLong, viewLong);
    }

    private Rect getViewUsedArea() {
        return mapController.getViewRect();
    }

    private RectF getViewVisibleArea() {
        return mapController.getVisibleBounds();
    }

    private RectF getMapBounds() {
        // Returns a new RectF each call, and an empty one before the controller has original
        // bounds, so callers can change it freely.
        return mapController.getOriginalBounds() == null ? new RectF(0, 0, 0, 0) : new RectF(mapController.getOriginalBounds());
    }

    private RectF getMapVisibleArea() {
        return mapController.getVisibleBounds();
    }

    // convert Map coordinates to screen coordinates
    public Point toScreenPoint(TDPointF mapPoint) {
        RectF vis = getMapVisibleArea();
        Rect rect = getViewUsedArea();
        return MapOverlayPainter.toScreenPoint(vis, rect, mapPoint);
    }

    // convert screen coordinates to Map coordinates
    public TDPointF toMapPoint(Point screenPoint) {
        return MapOverlayPainter.toMapPoint(mapController.getVisibleBounds(), getViewUsedArea(), screenPoint);
    }

    public int getImageBeforeLoadMap() {
        return imageBeforeLoadMap;
    }

    public void setImageBeforeLoadMap(int imageBeforeLoadMap) {
        this.imageBeforeLoadMap = imageBeforeLoadMap;
    }

    public MapOverlay getAreaDrawer() {
        return areaDrawer;
    }

    public void setAreaDrawer(MapOverlay areaDrawer) {
        this.areaDrawer = areaDrawer;
    }

    /**
     * 设置地图最大精度.
     *
     * @param mapMaxZoomLevel
     *            The max zoom level.
     */
    public void setMapMaxZoomLevel(float mapMaxZoomLevel) {
        // The value is stored through MapConfig.setPathWidth; zoomAt, zoomIn and ZoomTask treat
        // getPathWidth as the upper zoom limit.
        MapConfig.setPathWidth(mapMaxZoomLevel);
    }

    /**
     * 设置地图最小精度.
     *
     * @param mapMinZoomLevel
     *            The min zoom level.
     */
    public void setMapMinZoomLevel(float mapMinZoomLevel) {
        // The value is stored through MapConfig.setBorderWidth, which zoomAt and zoomOut read back
        // as the lower zoom limit.
        MapConfig.setBorderWidth(mapMinZoomLevel);
    }

    /**
     * Adjust the map zoom level.
     *
     * @param newZoomLevel
     *            The target zoom level
     * @param relScreenPoint
     *            The anchor point for zooming at.
     * @param relVirtualPoint
     *            The virtual coordinates of the anchor point.
     */
    public void zoomAt(float newZoomLevel, Point relScreenPoint, TDPointF relVirtualPoint) {
        if (isMapReady()) {
            try {
                if (newZoomLevel < MapConfig.getBorderWidth()) {
                    newZoomLevel = MapConfig.getBorderWidth();
                }
                if (newZoomLevel > MapConfig.getPathWidth()) {
                    newZoomLevel = MapConfig.getPathWidth();
                }
                if (newZoomLevel == getZoomLevel())
                    return;
                mapController.zoomTo(newZoomLevel, relScreenPoint, relVirtualPoint);
                updateZoomArea(newZoomLevel);
            } catch (Exception e) {
                Logger.d(TAG, e);
            }
        }
    }

    /**
     * Sends the viewport first and the new zoom second, and only when a map change listener is
     * set.
     */
    private void updateZoomArea(float newZoomLevel) {
        if (onMapChangedListener != null) {
            RectF vis = getMapVisibleArea();
            Rect rect = getViewUsedArea();
            onMapChangedListener.onViewportChanged(vis, rect);
            onMapChangedListener.onScaleChanged(newZoomLevel);
        }
    }

    private void notifyMapChanged() {
        if (onMapChangedListener != null) {
            RectF vis = getMapVisibleArea();
            Rect rect = getViewUsedArea();
            onMapChangedListener.onViewportChanged(vis, rect);
        }
    }

    /**
     * 双击等引发的地图放大.
     *
     * @param relScreenPoint
     *            The center of the zooming.
     */
    public void zoomInAt(Point relScreenPoint) {
        // Doubles without animation; zoomAt clamps the result to the maximum.
        zoomAt(getZoomLevel() * 2, relScreenPoint, null);
    }

    /**
     * 地图放大一倍（带动画）.
     */
    public void zoomIn() {
        // Clearing the pinch flag keeps the new ZoomTask from stopping on its first tick.
        gestureScaling = false;

        float newZoomLevel = getZoomLevel() * 2;
        // Example: zoom 3 with a maximum of 4 would double to 6, so the animation target is 4.
        animateZoom(getZoomLevel() * 2 > MapConfig.getPathWidth() ? MapConfig.getPathWidth() : newZoomLevel);
    }

    /**
     * 地图缩小一半（带动画）.
     */
    public void zoomOut() {
        gestureScaling = false;

        float newZoomLevel = getZoomLevel() / 2;
        animateZoom(getZoomLevel() / 2 < MapConfig.getBorderWidth() ? MapConfig.getBorderWidth() : newZoomLevel);
    }

    /**
     * Cancels the previous task so two animations never fight, then ticks the new one every 25 ms
     * from now on the timer thread.
     */
    private void animateZoom(float zoomLevel) {
        if (zoomTimer != null) {
            if (zoomTask != null) {
                zoomTask.cancel();
            }

            zoomTask = new ZoomTask(getZoomLevel(), zoomLevel);
            zoomTimer.schedule(zoomTask, 0, 25);
        }
    }

    /**
     * Returns b + c·(1 - cos(time/d · π/2)), going from b at time 0 to b + c at time d. Example:
     * b=1, c=1, d=250 gives about 1.012 at 25, 1.293 at 125 and 2 at 250.
     */
    private float easeOut(float time, float b, float c, float d) {
        return -c * (float) Math.cos(time / d * (Math.PI / 2)) + c + b;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        try {
            if (headingLocked) {
                // With the heading locked, the map angle follows the compass and the map recenters
                // on the current location every frame.
                setRotationDegrees(-headingAngle);
                if (currentLocation != null && locationIcon != null && currentLocation.getFloorId().equals(floorId)) {
                    scrollMap(currentLocation.getPosX(), currentLocation.getPosY());
                }
            }

            mapCenter = new TDPointF(canvas.getWidth() / 2.f, canvas.getHeight() / 2.f);
            // Everything drawn after this is rotated about the view center, so screen positions
            // computed by toScreenPoint are in the unrotated frame.
            canvas.rotate(rotationDegreesTarget, canvas.getWidth() / 2.f, canvas.getHeight() / 2.f);
            if (mapController != null) {
                SvgLayer svgData = mapController.getMapData();
                if (svgData == null) {
                    if (imageBeforeLoadMap != 0) {
                        MapOverlayPainter.drawBitmapRotated(BitmapFactory.decodeResource(getResources(), imageBeforeLoadMap), canvas, canvas.getWidth() / 2.f, canvas.getHeight() / 2.f, 0);
                    }
                } else {
                    // map svg drawing.
                    MapOverlayPainter.drawLayer(svgData, canvas, getMapBounds(), getMapVisibleArea(), getViewBounds(), getViewUsedArea(), areaDrawer, rotationDegreesTarget);
                    // draw marks
                    if (markEnabled && markBitmap != null) {
                        for (TDPointF markPoint : markPoints) {
                            Point point = toScreenPoint(markPoint);
                            // Marks inside the view are drawn scaled by 1/rate. Others get an
                            // arrow where the line from the view center toward them meets a
                            // rectangle 90% of the view size, turned by angleOf to point outward.
                            if (isPointInView(point)) {
                                MapOverlayPainter.drawBitmapScaled(markBitmap, canvas, point.x, point.y, 1.f / getRate(), 0);
                                continue;
                            }
                            // out view,draw arrow
                            TDPointF intersection = findIntersection(getWidth() / 2f, getHeight() / 2f, 0.9f * getWidth(), 0.9f * getHeight(), new TDPointF(point));
                            if (intersection != null && arrowMarkBitmap != null) {
                                MapOverlayPainter.drawBitmapRotated(arrowMarkBitmap, canvas, intersection.xCoord, intersection.yCoord, angleOf(new TDPointF(intersection)));
                            }
                        }
                    }

                    // draw ad marks.
                    if (adMarksEnabled && !adMarkBitmaps.isEmpty()) {
                        for (Poi2 iPoi : adMarkBitmaps.keySet()) {
                            if (iPoi.getFloorId().equals(floorId)) {
                                Point screenPt = toScreenPoint(iPoi.getNavPoint());
                                if (isPointInView(screenPt)) {
                                    MapOverlayPainter.drawBitmapRotated(adMarkBitmaps.get(iPoi), canvas, screenPt.x, screenPt.y, 0);
                                    continue;
                                }
                                // out view,draw arrow
                                TDPointF intersection = findIntersection(getWidth() / 2f, getHeight() / 2f, 0.9f * getWidth(), 0.9f * getHeight(), new TDPointF(screenPt));
                                if (intersection != null && arrowMarkBitmap != null) {
                                    MapOverlayPainter.drawBitmapRotated(arrowMarkBitmap, canvas, intersection.xCoord, intersection.yCoord, angleOf(new TDPointF(intersection)));
                                }
                            }
                        }
                    }
                    if (unabsorbedLocation != null && noAbsorbLocationIcon != null) {
                        Point pt = toScreenPoint(new TDPointF(unabsorbedLocation.getPosX(), unabsorbedLocation.getPosY()));
                        MapOverlayPainter.drawBitmapRotated(noAbsorbLocationIcon, canvas, pt.x, pt.y, 0);
                    }
                    // draw compass
                    if (compassIcon != null) {
                        float x = 0.08f * getWidth();
                        // Example: compassHigh 200 on a 1920-pixel-high view gives y ≈ 288, and x
                        // is 8% of the width. The point is then rotated about the center by 360
                        // minus the map rotation, so it keeps its screen spot while
                        // rotationDegrees matches the canvas angle.
                        float y = (compassHigh / 1334f) * getHeight();

                        TDPointF target = rotateVector(mapCenter, new TDPointF(x, y), (360 - rotationDegrees));
                        MapOverlayPainter.drawBitmapRotated(compassIcon, canvas, target.xCoord, target.yCoord, headingBase);
                    }

                    // draw path tracks.
                    if (pathVisible && pathTracks != null) {
                        drawPathTracks(canvas, routePaint, getMapVisibleArea(), getViewUsedArea());
                    }
                    if (routeLinesVisible && routeLines != null) {
                        drawRouteLines(canvas, routePaint, getMapVisibleArea(), getViewUsedArea());
                    }

                    // draw current location.
                    if (currentLocation != null && locationIcon != null && currentLocation.getFloorId().equals(floorId)) {
                        Point pt = toScreenPoint(new TDPointF(currentLocation.getPosX(), currentLocation.getPosY()));
                        // The navigation target is passed only when it lies on the displayed
                        // floor; otherwise null.
                        Point navPoint = navTarget != null && navTarget.getFloorId().equals(floorId) ? toScreenPoint(navTarget.getNavPoint()) : null;
                        MapOverlayPainter.drawLocationMarker(locationIcon, canvas, pt.x, pt.y, 1.f / getRate(), headingAngle, locationMode, nearestRoadUnit, navPoint, rotationDegrees);
                    }
                }
            }
        } catch (Exception e) {
            Logger.w(TAG, "MapView.draw", e);
        }
    }

    /**
     * Angle in degrees between the positive x axis and the vector from the view center to p1,
     * using y-down screen coordinates. acos gives 0 to 180; points above the center return 360
     * minus it. Example on a 1080x1920 view: (540,1500) returns 90 and (540,100) returns 270. A
     * point exactly at the center yields NaN.
     */
    public float angleOf(TDPointF p1) {
        // 第一象限与第四象限夹角和第二第三象限夹角
        float halfW = getWidth() / 2f;
        float offsetX = p1.xCoord - getWidth() / 2f;
        float offsetY = p1.yCoord - getHeight() / 2f;
        double cos = (halfW * offsetX + 0f * offsetY) / (Math.sqrt(halfW * halfW + 0f * 0f) * Math.sqrt(offsetX * offsetX + offsetY * offsetY));
        double ret = Math.acos(cos);
        if (p1.yCoord > getHeight() / 2.f) {
            return (float) Math.toDegrees(ret);
        } else {
            return (float) (360 - Math.toDegrees(ret));
        }
    }

    /**
     * Find the starting point for the arrow on the screen edge.
     * 
     * @param sX
     *            The screen center.
     * @param sY
     *            The screen center.
     * @param rX
     *            The width of screen.
     * @param rY
     *            The height of screen.
     * @param p1
     *            The end point of the arrow.
     * @return the starting point for the arrow.
     */
    public TDPointF findIntersection(float sX, float sY, float rX, float rY, TDPointF p1) {
        List<TDPointF> ptfs = new ArrayList<TDPointF>();
        float x1 = sX - rX / 2;
        float y1 = (x1 - sX) * (p1.yCoord - sY) / (p1.xCoord - sX) + sY;
        if (y1 <= rY / 2f + sY && y1 >= sY - rY / 2) {
            ptfs.add(new TDPointF(x1, y1));
        }
        float x2 = rX / 2 + sX;
        float y2 = (x2 - sX) * (p1.yCoord - sY) / (p1.xCoord - sX) + sY;
        if (y2 <= rY / 2f + sY && y2 >= sY - rY / 2) {
            ptfs.add(new TDPointF(x2, y2));
        }
        float y3 = sY - rY / 2;
        float x3 = (p1.xCoord - sX) * (-rY / 2f) / (p1.yCoord - sY) + sX;
        if (x3 <= rX / 2f + sX && x3 >= sX - rX / 2) {
            ptfs.add(new TDPointF(x3, y3));
        }
        float y4 = rY / 2 + sY;
        float x4 = (p1.xCoord - sX) * rY / 2f / (p1.yCoord - sY) + sX;
        if (x4 <= rX / 2f + sX && x4 >= sX - rX / 2) {
            ptfs.add(new TDPointF(x4, y4));
        }
        for (TDPointF ptf : ptfs) {
            if (isOnSegment(ptf.xCoord, ptf.yCoord, p1.xCoord, p1.yCoord, sX, sY)) {
                return ptf;
            }
        }
        return null;
    }

    public boolean isPointInView(Point point) {
        // Bounds are half-open, so x equal to the width already counts as outside.
        return point.x >= 0 && point.x < getWidth() && point.y >= 0 && point.y < getHeight();
    }

    public boolean isPointInCenter(Point point) {
        // Mode 146 uses the middle 40% on each axis, other modes the middle 60%; e.g. a width of
        // 1000 accepts x in [300,700) or [200,800).
        if (locationMode == 146) {
            return getWidth() * 0.3f <= point.x && point.x < getWidth() * 0.7f && getHeight() * 0.3f <= point.y && point.y < getHeight() * 0.7f;
        } else {
            return getWidth() * 0.2f <= point.x && point.x < getWidth() * 0.8f && getHeight() * 0.2f <= point.y && point.y < getHeight() * 0.8f;
        }
    }

    /**
     * 红蓝点模式.
     *
     * @param mode
     *            The mode of the location marker display.
     */
    public void setLocationMode(int mode) {
        locationMode = mode;
    }

    /**
     * 设置指南针的纵向位置（按1334像素高度换算）.
     */
    public void setCompassHigh(int high) {
        compassHigh = high;
    }

    // 扩大缩小
    public void setRotateRate(float rate) {
        gestureScaling = false;
        animateZoom(rate);
    }

    /**
     * Set ads mark icon in address.
     *
     * @param markMap
     *            The map of poi and the marker bitmap.
     */
    public void setAdMarks(Map<Poi2, Bitmap> markMap) {
        // Replaces any previous set and turns ad mark drawing on; there is no call here that turns
        // it off again.
        adMarksEnabled = true;
        adMarkBitmaps.clear();
        adMarkBitmaps.putAll(markMap);
    }

    /**
     * For each track whose index equals floorId parsed as an integer, draws a start marker on the
     * first track, or a floor-change marker with a text bubble, then the marching route, the
     * highlighted part up to highlightUnit, and an end marker on the last track or a segment
     * marker with the next floor's name. isFirst keeps the start or floor-change marker to one per
     * track run. A floorId that is not an integer throws, and draw logs it.
     */
    private void drawPathTracks(Canvas canvas, Paint paint, RectF vis, Rect rect) {
        List trackList = pathTracks.getFloors();
        int routeSize = trackList.size();
        boolean isFirst = false;
        for (int i = 0; i < routeSize; i++) {
            PointTrack track = (PointTrack) trackList.get(i);
            // Integer.valueOf unboxes for the == comparison, so this compares numeric values.
            if (Integer.valueOf(floorId) == track.getIndex()) {

                ArrayList<Point> screenPoints = MapOverlayPainter.toScreenPoints(vis, rect, track.getPoints());
                if (!isFirst) {
                    if (i == 0) {
                        MapOverlayPainter.drawBitmapRotated(startMarkBitmap, canvas, screenPoints.get(0).x, screenPoints.get(0).y - startMarkBitmap.getHeight() / 2 + 5, 0);
                    } else {
                        if (i == routeSize - 1) {
                            infoText = new TextView(getContext());
                            infoText.setPadding(20, 10, 20, 10);
                            infoText.setBackgroundColor(Color.parseColor(""));

                            // A null passage type returns every passage on the floor, ordered by
                            // DistanceComparator relative to the track's first point; res.get(0)
                            // needs at least one passage on this floor.
                            ArrayList<Passage> res = findPassages((TDPointF) track.getPoints().get(0), floorId + "", "", null);
                            String passage = "";
                            String orientationName = "";
                            Passage passageFirst = res.get(0);
                            if (passageFirst.getType().equals("stair")) {
                                passage = "";
                            } else if (passageFirst.getType().equals("elevator")) {
                                passage = "";
                            } else if (passageFirst.getType().equals("escalator")) {
                                passage = "";
                            }
                            // Takes the orientation name of this floor's units in order and stops
                            // at the first that is not straight, so the bubble uses the first
                            // turn's name, or the last unit's if all are straight.
                            for (int j = 0; j < roadBook.size(); j++) {
                                if (roadBook.get(j).getFloorId().equals(floorId)) {
                                    orientationName = roadBook.get(j).getOrientationName();
                                    if (roadBook.get(j).getOrientationType() != RoadBookUnit.ORIENTATION_TYPE_STRAIGHT) {
                                        break;
                                    }
                                }
                            }
                            infoText.setText(String.format("\u51fa%s\u540e%s\uff0c\u6309\u8def\u5f84\u884c\u8d70\u81f3\u7ec8\u70b9", passage, orientationName));

                            infoText.setTextColor(Color.WHITE);
                            infoText.setTextSize(16);
                            textBitmap = ArrayUtils.viewToBitmap(infoText);

                            MapOverlayPainter.drawBitmapRotated(textBitmap, canvas, screenPoints.get(0).x, screenPoints.get(0).y - floorChangeBitmap.getHeight() - textBitmap.getHeight() / 2, -rotationDegrees);
                        }
                        MapOverlayPainter.drawBitmapRotated(floorChangeBitmap, canvas, screenPoints.get(0).x, screenPoints.get(0).y - floorChangeBitmap.getHeight() / 2 + 5, -rotationDegrees);
                    }
                    isFirst = true;
                }

                MapOverlayPainter.drawMarchingRoute(canvas, screenPoints, paint);

                if (highlightUnit != null && floorId.equals(highlightUnit.getFloorId())) {
                    ArrayList<TDPointF> tdPointFs = new ArrayList<TDPointF>();
                    // indexOf matches by equals; if the start point is not on this track it
                    // returns -1, the loop does not run and only an empty list is drawn.
                    int index = track.getPoints().indexOf(highlightUnit.getStartPoint());
                    for (int j = 0; j <= index; j++) {
                        tdPointFs.add((TDPointF) track.getPoints().get(j));
                        if (j == index) {
                            tdPointFs.add(new TDPointF(highlightUnit.getLandmark().getPosX(), highlightUnit.getLandmark().getPosY()));
                        }
                    }
                    MapOverlayPainter.drawRoute(canvas, MapOverlayPainter.toScreenPoints(vis, rect, tdPointFs), paint);
                }

                // The track's last screen point anchors either the end marker or the marker and
                // bubble naming the next floor.
                int x = screenPoints.get(screenPoints.size() - 1).x;
                int y = screenPoints.get(screenPoints.size() - 1).y;

                if (i == routeSize - 1) {
                    MapOverlayPainter.drawBitmapRotated(endMarkBitmap, canvas, x, y - endMarkBitmap.getHeight() / 2 + 5, 0);
                } else {
                    isFirst = false;
                    infoText = new TextView(getContext());
                    infoText.setPadding(20, 10, 20, 10);
                    infoText.setBackgroundColor(Color.parseColor(""));
                    if (i == 0) {
                        infoText.setText(String.format("", getFloorName(((PointTrack) trackList.get(i + 1)).getIndex())));
                    } else {
                        infoText.setText(String.format("\u4ece\u5f53\u524d\u4f4d\u7f6e\u524d\u5f80%s", getFloorName(((PointTrack) trackList.get(i + 1)).getIndex())));
                    }

                    infoText.setTextColor(Color.WHITE);
                    infoText.setTextSize(16);

                    textBitmap = ArrayUtils.viewToBitmap(infoText);
                    MapOverlayPainter.drawBitmapRotated(segmentMarkBitmap, canvas, x, y - segmentMarkBitmap.getHeight() / 2 + 5, -rotationDegrees);
                    MapOverlayPainter.drawBitmapRotated(textBitmap, canvas, x, y - segmentMarkBitmap.getHeight() - textBitmap.getHeight() / 2, -rotationDegrees);
                }
            }
        }
    }

    /**
     * Compares each FloorInfo id with the integer written as a string; returns an empty string
     * when the list is empty or nothing matches.
     */
    public String getFloorName(int index) {
        String floorName = "";
        if (floorInfos != null && floorInfos.size() != 0) {
            for (int i = 0; i < floorInfos.size(); i++) {
                if (floorInfos.get(i).getFloorId().equals(index + "")) {
                    floorName = floorInfos.get(i).getFloorName();
                    return floorName;
                }
            }
        }
        return floorName;
    }

    /**
     * infoText is created only while drawPathTracks draws a bubble, so this must not be called
     * before a route with a floor change or multiple tracks has been drawn.
     */
    public String getTextChange() {
        return TextUtils.isEmpty(infoText.getText()) ? "" : infoText.getText().toString();
    }

    private void drawRouteLines(Canvas canvas, Paint paint, RectF vis, Rect rect) {
        Iterator<PathInfo> iterator = routeLines.iterator();
        while (iterator.hasNext()) {
            PathInfo iPathInfo = iterator.next();
            ArrayList<Point> pathList = new ArrayList<Point>();
            Point pI = MapOverlayPainter.toScreenPoint(vis, rect, new TDPointF(iPathInfo.getIVertex()[0], iPathInfo.getIVertex()[1]));
            Point pJ = MapOverlayPainter.toScreenPoint(vis, rect, new TDPointF(iPathInfo.getJVertex()[0], iPathInfo.getJVertex()[1]));
            pathList.add(pI);
            pathList.add(pJ);
            MapOverlayPainter.drawMarchingRoute(canvas, pathList, paint);
        }
    }

    /**
     * In offline mode, or with no connection, the version step is marked done but failed, so
     * needUpdate later reports that updates are needed and the chain goes on at once. Otherwise
     * the chain resumes in the LOAD_VERSION_JSON branch of onSuccess.
     */
    private void getVersionJson() {
        if (!JalroVanConfig.isNetworkMode()) {
            versionChecked = true;
            versionSuccess = false;
            loadNextJson();
            return;
        }
        if (ArrayUtils.isNetworkConnected(getContext())) {// 网络连接时从网络获取，否则从缓存获取
            request(LOAD_VERSION_JSON, MapServiceUrls.mapVersionUrl(mapName), new VersionResponse());
        } else {
            versionChecked = true;
            versionSuccess = false;
            loadNextJson();
        }
    }

    /**
     * 获取楼层列表，结果通过监听器返回.
     */
    public void loadMapData(String city, MapDataListener listener) {
        this.mapDataListener = listener;
        if (floorInfos == null) {
            floorInfos = new ArrayList<FloorInfo>();
        } else {
            floorInfos.clear();
        }

        if (!JalroVanConfig.isNetworkMode()) {
            String jsonStr = MapFileLoader.readMapText(JalroVanConfig.getContext(), String.format("%s_mapdata/%s_floor.json", city, city));
            if (!TextUtils.isEmpty(jsonStr)) {
                JsonArrayResponse res = new JsonArrayResponse();
                res.onText(jsonStr);
                onSuccess(LOAD_FLOOR_JSON, res);
            } else {
                listener.onRelease();
            }
        } else {
            if (ArrayUtils.isNetworkConnected(getContext())) {
                request(LOAD_FLOOR_JSON, MapServiceUrls.floorsUrl(city), new JsonArrayResponse());
            } else {
                listener.onRelease();
            }
        }
    }

    /**
     * Offline mode reads the bundled POI file. Online, checkCache decides between a fresh request
     * and the cached file; a missing or unparsable cache reports ELoadBuildingJsonErr through
     * EError.
     */
    private void getBuildingJson() {
        if (!JalroVanConfig.isNetworkMode()) {
            String jsonStr = MapFileLoader.readMapText(JalroVanConfig.getContext(), String.format("%s_mapdata/%s_poi.json", mapName, mapName));
            if (!TextUtils.isEmpty(jsonStr)) {
                DefaultJsonResponse res = new DefaultJsonResponse();
                res.onText(jsonStr);
                onSuccess(LOAD_BUILDING_JSON, res);
            } else {
                loadError = LoadError.ELoadBuildingJsonErr;
                setMapState(MapState.EError);
            }
        } else {
            // checkCache also makes needUpdate store the new building version, so the decision is
            // made once per version.
            if (checkCache("interval_building_json_" + mapName, CachePaths.buildingPath(mapName))) {
                request(LOAD_BUILDING_JSON, MapServiceUrls.poiUrl(mapName), new DefaultJsonResponse());
            } else {
                String buildingStr = FileUtils.readText(CachePaths.buildingPath(mapName));
                if (buildingStr == null) {
                    loadError = LoadError.ELoadBuildingJsonErr;
                    setMapState(MapState.EError);
                } else {
                    try {
                        JSONObject buildingJson = new JSONObject(buildingStr);
                        onBuildingJson(buildingJson);
                    } catch (JSONException e) {
                        Logger.d(TAG, e);
                        loadError = LoadError.ELoadBuildingJsonErr;
                        setMapState(MapState.EError);
                    }
                }
            }
        }
    }

    /**
     * Same pattern as getBuildingJson for the path graph, with ELoadAdsorbErr on failure. Results
     * reach onPathJson but do not move the loading chain forward.
     */
    private void getPathJson() {
        if (!JalroVanConfig.isNetworkMode()) {
            String jsonStr = MapFileLoader.readMapText(JalroVanConfig.getContext(), String.format("%s_mapdata/%s_path.json", mapName, mapName));
            if (!TextUtils.isEmpty(jsonStr)) {
                FloorResponse res = new FloorResponse();
                res.onText(jsonStr);
                onSuccess(LOAD_PATH_JSON, res);
            } else {
                loadError = LoadError.ELoadAdsorbErr;
                setMapState(MapState.EError);
            }
        } else {
            if (checkCache("interval_adsorb_" + mapName, CachePaths.adsorbPath(mapName))) {
                request(LOAD_PATH_JSON, MapServiceUrls.mapJsonUrl(mapName), new FloorResponse());
            } else {
                String jsonStr = FileUtils.readText(CachePaths.adsorbPath(mapName));
                if (jsonStr == null) {
                    loadError = LoadError.ELoadAdsorbErr;
                    setMapState(MapState.EError);
                } else {
                    try {
                        JSONObject pathJson = new JSONObject(jsonStr);
                        onPathJson(pathJson);
                    } catch (JSONException e) {
                        Logger.d(TAG, e);
                        loadError = LoadError.ELoadAdsorbErr;
                        setMapState(MapState.EError);
                    }
                }
            }
        }
    }

    /**
     * Same pattern for the passage connections, with ELoadPassageErr on failure; success only
     * fills allPassage.
     */
    private void getPassagePointJson() {
        if (!JalroVanConfig.isNetworkMode()) {
            String jsonStr = MapFileLoader.readMapText(JalroVanConfig.getContext(), String.format("%s_mapdata/%s_path_connection.json", mapName, mapName));
            if (!TextUtils.isEmpty(jsonStr)) {
                ArrayDataResponse res = new ArrayDataResponse();
                res.onText(jsonStr);
                onSuccess(LOAD_PASSAGE_JSON, res);
            } else {
                loadError = LoadError.ELoadPassageErr;
                setMapState(MapState.EError);
            }
        } else {
            if (checkCache("interval_passage_json_" + mapName, CachePaths.passagePath(mapName))) {
                request(LOAD_PASSAGE_JSON, MapServiceUrls.connectUrl(mapName), new ArrayDataResponse());
            } else {
                String jsonStr = FileUtils.readText(CachePaths.passagePath(mapName));
                if (jsonStr == null) {
                    loadError = LoadError.ELoadPassageErr;
                    setMapState(MapState.EError);
                } else {
                    try {
                        JSONArray passageJson = new JSONArray(jsonStr);
                        onPassageJson(passageJson);
                    } catch (JSONException e) {
                        Logger.d(TAG, e);
                        loadError = LoadError.ELoadPassageErr;
                        setMapState(MapState.EError);
                    }
                }
            }

        }
    }

    /**
     * 检查服务器离线地图版本信息.
     */
    public void loadMap(int type, StatusListener listener) {
        if (ArrayUtils.isNetworkConnected(getContext())) {
            statusListener = listener;
            mapType = type;
            request(LOAD_OFFLINE_VERSION, MapServiceUrls.offlineVersionUrl("" + type),
                    new UpdateResponse());
        } else {
            listener.onStateChanged(273);
        }
    }

    /**
     * 下载文件.
     *
     * @param url
     *            The url address.
     */
    public void updateMap(String url, LifecycleListener listener) {
        // The download runs on a new thread, so the listener is called on that thread, not the UI
        // thread.
        lifecycleListener = listener;
        new FileDownloadThread(url).start();
    }

    /**
     * Offline mode streams the bundled common.svg into onSuccess. Online, a fresh request goes
     * through onSuccess, while cached text is handed to an IconLoader thread. Only a successful
     * icons step in onSuccess moves the chain on to the floor SVG.
     */
    private void getCommenIcons() {
        if (!JalroVanConfig.isNetworkMode()) {
            InputStream icons = MapFileLoader.openMapStream(JalroVanConfig.getContext(), String.format("%s_mapdata/common.svg", mapName));
            if (icons != null) {
                StreamResponse res = new StreamResponse();
                res.onStream(icons);
                onSuccess(LOAD_COMMEN_ICONS, res);
            } else {
                loadError = LoadError.ELoadCommenIconErr;
                // Offline failures here go through the handler with message 1 instead of calling
                // setMapState directly.
                handler.sendEmptyMessage(1);
            }
        } else {
            if (checkCache("interval_commen_icon_" + mapName, CachePaths.commonXmlPath())) {
                request(LOAD_COMMEN_ICONS, MapServiceUrls.mapSvgUrl(), new StreamResponse());
            } else {
                String icons = FileUtils.readText(CachePaths.commonXmlPath());
                if (icons == null) {
                    loadError = LoadError.ELoadCommenIconErr;
                    setMapState(MapState.EError);
                } else {
                    new IconLoader(this, icons).start();
                }
            }
        }
    }

    /**
     * Offline mode opens the bundled floor SVG and parses it in SvgLoadTask. Online, a fresh or
     * changed version is downloaded; otherwise an existing cache file is parsed in the background,
     * and a missing file is downloaded anyway. Exceptions from building the request are only
     * logged.
     */
    private void getMapSvg() {
        if (!JalroVanConfig.isNetworkMode()) {
            svgStream = MapFileLoader.openMapStream(JalroVanConfig.getContext(), String.format("%s_mapdata/", mapName) + svgFileName);
            if (svgStream != null) {
                startSvgLoad();
            } else {
                loadError = LoadError.ELoadMapSvgErr;
                handler.sendEmptyMessage(1);
            }
        } else {
            if (checkCache("interval_map_svg_" + mapName, CachePaths.svgMapPath(svgFileName))) {
                try {
                    request(LOAD_MAP_SVG, MapServiceUrls.mapFileUrl(svgFileName), new StreamResponse());
                } catch (Exception e) {
                    Logger.d(TAG, e);
                }
            } else {
                if (FileUtils.fileExists(CachePaths.svgMapPath(svgFileName))) {
                    startSvgLoad();
                } else {
                    try {
                        request(LOAD_MAP_SVG, MapServiceUrls.mapFileUrl(svgFileName), new StreamResponse());
                    } catch (Exception e) {
                        Logger.d(TAG, e);
                    }
                }
            }
        }
    }

    /**
     * An unfinished previous task is cancelled; by the AsyncTask contract a cancelled task's
     * onPostExecute does not run, so only the newest load posts its result to the handler.
     */
    private void startSvgLoad() {
        if (svgLoadTask != null) {
            if (svgLoadTask.getStatus() != AsyncTask.Status.FINISHED) {
                svgLoadTask.cancel(true);
                svgLoadTask = null;
            }
        }
        svgLoadTask = new SvgLoadTask();
        svgLoadTask.execute();
    }

    /**
     * Returns the versionid of the entry whose integer floorid, written as a string, equals the
     * current floor's id; -1 when no entry matches or the text is not a JSON array. Example:
     * [{"floorid":3,"versionid":7}] with floor "3" returns 7.
     */
    private int getVersionFromJson(String jsonArray) {
        String region = buildingInfo.getFloor(floorId).getFloorId();
        JSONArray jsonArray2;
        try {
            jsonArray2 = new JSONArray(jsonArray);
            for (int i = 0; i < jsonArray2.length(); i++) {
                JSONObject jsonObject = (JSONObject) jsonArray2.get(i);
                if (region.equals(jsonObject.getInt(floorIdKey) + "")) {
                    return jsonObject.getInt(versionIdKey);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Always true when the version request failed. Otherwise the key's prefix picks which version
     * to compare with the value stored in SvgPrefs, and a difference both returns true and stores
     * the new value, so the next call for the same version returns false. Example: buildingVersion
     * 5 against a stored 4 stores 5 and returns true. The SVG key compares the current floor's
     * entry in the fresh array with the one in the stored array text. Unknown keys return false.
     */
    private boolean needUpdate(String key) {
        boolean update = true;
        if (versionSuccess) {// 获取版本成功
            if (key.contains("interval_map_svg")) {// 获取地图svg版本
                if (getVersionFromJson(versionJson.toString()) == getVersionFromJson(SvgPrefs.getInstance().getString(key, ""))) {
                    update = false;
                } else {
                    SvgPrefs.getInstance().put("interval_map_svg_" + mapName, versionJson.toString());
                }
            } else if (key.contains("interval_building_json")) {// 获取建筑物信息版本
                if (buildingVersion == SvgPrefs.getInstance().getInt(key, -1)) {
                    update = false;
                } else {
                    SvgPrefs.getInstance().put("interval_building_json_" + mapName, buildingVersion);
                }
            } else if (key.contains("interval_adsorb")) {// 获取地图吸附版本
                if (adsorbVersion == SvgPrefs.getInstance().getInt(key, -1)) {
                    update = false;
                } else {
                    SvgPrefs.getInstance().put("interval_adsorb_" + mapName, adsorbVersion);
                }
            } else if (key.contains("interval_passage_json")) {// 获取地图passage版本
                if (passageVersion == SvgPrefs.getInstance().getInt(key, -1)) {
                    update = false;
                } else {
                    SvgPrefs.getInstance().put("interval_passage_json_" + mapName, passageVersion);
                }
            } else if (key.contains("interval_commen_icon")) {// 获取地图图例版本
                if (commenIconVersion == SvgPrefs.getInstance().getInt(key, -1)) {
                    update = false;
                } else {
                    SvgPrefs.getInstance().put("interval_commen_icon_" + mapName, commenIconVersion);
                }
            } else {
                update = false;
            }
        }
        return update;
    }

    private boolean checkCache(String key, String path) {
        // True only with a connection and either a changed version or a missing file; needUpdate
        // runs first, so its SvgPrefs write happens even when the file is missing.
        return ArrayUtils.isNetworkConnected(getContext()) && (needUpdate(key) || !FileUtils.fileExists(path));
    }

    /**
     * 接口请求成功的回调处理.
     */
    @Override
    public void onSuccess(int key, ResponseHandler cache) {
        super.onSuccess(key, cache);
        switch (key) {
            case LOAD_BUILDING_JSON: {
                DefaultJsonResponse res = (DefaultJsonResponse) cache;
                if (res.isSuccess()) {
                    JSONObject data = res.getData();
                    // onBuildingJson continues the loading chain before the cache write below
                    // runs.
                    onBuildingJson(data);
                    CachePaths.writeBuilding(mapName, data.toString());
                    break;
                }
                Logger.w(TAG, "KHttpWhatGetBuildingJson = " + res.isSuccess());
                loadError = LoadError.ELoadBuildingJsonErr;
                setMapState(MapState.EError);
                break;
            }
            case LOAD_MAP_SVG: {
                StreamResponse res = (StreamResponse) cache;
                if (res.isSuccess()) {
                    // The old layer is released only after the new one replaces it, so svgDocument
                    // never points at a released layer. Parsing happens on the thread that
                    // delivered the reply.
                    SvgLayer prevLayer = svgDocument;
                    String str = res.getContent();
                    svgDocument = parseSvg(str);
                    if (svgDocument == null) {
                        loadError = LoadError.ELoadMapSvgErr;
                        setMapState(MapState.EError);
                    } else {
                        CachePaths.writeSvgMap(svgFileName, str);
                        setMapState(MapState.EMapSvgReady);
                    }
                    if (prevLayer != null) {
                        prevLayer.release();
                    }
                } else {
                    loadError = LoadError.ELoadMapSvgErr;
                    setMapState(MapState.EError);
                }
                break;
            }
            case LOAD_COMMEN_ICONS: {
                StreamResponse commonSvg = (StreamResponse) cache;
                if (commonSvg.isSuccess()) {
                    String xml = commonSvg.getContent();
                    // The icons are parsed only to check they are valid; the resulting layer is
                    // not kept.
                    if (parseSvg(xml) == null) {
                        loadError = LoadError.ELoadCommenIconErr;
                        setMapState(MapState.EError);
                        break;
                    }
                    commenIconsLoaded = true;
                    CachePaths.writeCommonXml(xml);
                    // This is the only branch in which icons loading advances the chain, so the
                    // floor SVG waits for the icons but not for the path or passage data.
                    setMapState(MapState.ELoadingMapSvg);
                } else {
                    loadError = LoadError.ELoadCommenIconErr;
                    setMapState(MapState.EError);
                }
                break;
            }
            case LOAD_PATH_JSON: {
                FloorResponse res = (FloorResponse) cache;
                if (res.isSuccess()) {
                    JSONObject data = res.getData();
                    onPathJson(data);
                    CachePaths.writeAdsorb(mapName, data.toString());
                    break;
                }
                Logger.w(TAG, "KHttpWhatGetPathJson = " + res.isSuccess());
                loadError = LoadError.ELoadAdsorbErr;
                setMapState(MapState.EError);
                break;
            }
            case LOAD_PASSAGE_JSON: {
                ArrayDataResponse res = (ArrayDataResponse) cache;
                if (res.isSuccess()) {
                    JSONArray data = res.getData();
                    onPassageJson(data);
                    CachePaths.writePassage(mapName, data.toString());
                    break;
                }
                Logger.w(TAG, "KHttpWhatGetPassageJson = " + res.isSuccess());
                loadError = LoadError.ELoadPassageErr;
                setMapState(MapState.EError);
                break;
            }
            case LOAD_VERSION_JSON: {
                VersionResponse cacheJson = (VersionResponse) cache;
                if (cacheJson.isSuccess()) {
                    // Fills the four version numbers and the per-floor array used by needUpdate,
                    // then continues the chain whether or not the reply succeeded.
                    buildingVersion = cacheJson.getConnVersion();
                    adsorbVersion = cacheJson.getPathVersion();
                    passageVersion = cacheJson.getPoiVersion();
                    commenIconVersion = cacheJson.getCommonVersion();
                    versionJson = cacheJson.getMapVersions();
                    versionSuccess = true;
                } else {
                    versionSuccess = false;
                    Logger.w(TAG, "KHttpWhatGetVersionJson = " + cacheJson.isSuccess());
                }
                versionChecked = true;
                loadNextJson();
                break;
            }
            case LOAD_FLOOR_JSON: {
                JsonArrayResponse cacheJson = (JsonArrayResponse) cache;
                if (cacheJson.isSuccess()) {
                    parseFloorJson(cacheJson.getArray());
                    break;
                }
                mapDataListener.onRelease();
                break;
            }
            case LOAD_OFFLINE_VERSION: {
                UpdateResponse updateRes = (UpdateResponse) cache;
                if (updateRes.isSuccess()) {
                    // An update is offered only when the server version is newer than the local
                    // one; the flag says whether Wi-Fi is connected. Otherwise the listener gets
                    // 272, or 273 when the reply failed.
                    if (MapFileLoader.latestMapVersion(getContext(), mapType) < updateRes.getVersion()) {
                        statusListener.onResult(updateRes.getUpdateUrl(), ArrayUtils.isWifiConnected(getContext()));
                        break;
                    }
                    statusListener.onStateChanged(272);
                    break;
                }
                statusListener.onStateChanged(273);
                break;
            }
            default:
                break;
        }
    }

    /**
     * 接口请求失败的回调处理.
     */
    @Override
    public void onError(int key, int netErrorCode) { // 网络请求失败时
        // Every failed request, including the floor list and the offline check, reports
        // ENetworkErr to the map load listener.
        Logger.e(TAG, "onHttpTaskFailed = " + key + ": failedCode = " + netErrorCode);
        loadError = LoadError.ENetworkErr;
        setMapState(MapState.EError);
    }

    /**
     * Returns null on any parse exception, which callers treat as a load failure.
     */
    public SvgLayer parseSvg(String text) {
        SvgLayer svg = null;
        try {
            svg = SvgParser.parse(text);
        } catch (Exception ex) {
            Logger.w(TAG, "getSvg", ex);
        }
        return svg;
    }

    private SvgLayer parseSvgStream(InputStream in) {
        SvgLayer svg = null;
        try {
            svg = SvgParser.parse(in);
        } catch (Exception ex) {
            Logger.w(TAG, "getSvg", ex);
        }
        return svg;
    }

    public void setOnMapLoadListener(MapLoadListener onMapLoadListener) {
        this.onMapLoadListener = onMapLoadListener;
    }

    /**
     * Chooses the next step from the progress flags: version check, building, then icons with the
     * path and passage data, then the floor SVG once icons are loaded. It is re-entered after each
     * step, and onStarted fires on every entry, so a listener sees it several times per load. A
     * second map load with all flags set goes straight to the SVG.
     */
    private void loadNextJson() {
        if (onMapLoadListener != null) {
            onMapLoadListener.onStarted();
        }

        if (versionChecked) {
            if (buildingLoaded) {
                if (commenIconsLoaded) {
                    setMapState(MapState.ELoadingMapSvg);
                } else {
                    getCommenIcons();
                    getPathJson();
                    getPassagePointJson();
                }
            } else {
                getBuildingJson();
            }
        } else {
            getVersionJson();
        }
    }

    /**
     * Example: building id "B1" and floor id "2" give "B1_2.svg". buildingInfo must be loaded and
     * the floor must exist.
     */
    private String getSvgFileName() {
        return buildingInfo.getBuildingId() + separator + buildingInfo.getFloor(floorId).getFloorId() + svgSuffix;
    }

    private void onSvgLoading() {
        // mapReady is cleared first so gestures and overlays stay inert until the new floor
        // finishes loading.
        mapReady = false;
        if (!checkFloorValid()) {
            loadError = LoadError.EFloorIdNotValid;
            handler.sendEmptyMessage(1);
        } else {
            svgFileName = getSvgFileName();
            getMapSvg();
        }
    }

    /**
     * Side effect: an unknown floor resets floorId to "1" while still returning false, so the
     * error is reported and later loads target floor "1".
     */
    private boolean checkFloorValid() {
        boolean valid = true;
        if (buildingInfo.getFloor(floorId) == null) {
            valid = false;
            floorId = "1";
        }
        return valid;
    }

    /**
     * 地图svg就绪后初始化地图显示.
     */
    private void onMapSvgReady() {
        boolean allowChanged;
        if (mapController == null) {
            mapController = new MapController();
            allowChanged = true;
        } else {
            allowChanged = mapController.isAllowed(floorId);
        }
        if (allowChanged) {
            Landmark showLandmark = new Landmark();
            if (lastLandmark == null) {
                showLandmark.setBuildingId(mapName);
                if (floorId == null) {
                    showLandmark.setFloorId("1");
                } else {
                    showLandmark.setFloorId(floorId);
                }
            } else {
                showLandmark.setBuildingId(mapName);
                showLandmark.setFloorId(lastLandmark.getFloorId());
            }
            mapController.load(svgDocument, showLandmark, 0, buildingInfo, getWidth(), getHeight());
            if (onMapChangedListener != null) {
                onMapChangedListener.onMessage(mapName, floorId);
            }
            setPoiFocusById(pendingPoiId);
            pendingPoiId = null;
        }
        if (pendingLocationSet) {
            setLocation(noAbsorbLocation);
            pendingLocationSet = false;
        }

        mapReady = true;
        if (onMapLoadListener != null) {
            surfaceReady = true;
            RectF f = mapController.getMapData().getBounds();
            // Initial zoom is 1.4 for a map taller than wide; a wider map scales it by
            // width/height and again by 1.4. Example: bounds 2000x1000 give 2·1.4·1.4 = 3.92, and
            // 1000x2000 gives 1.4.
            float r = 1.4f;
            if (f.height() < f.width()) {
                r = f.width() / f.height() * 1.4f;
                r = r * 1.4f;
            }
            setRotateRate(r);
            onMapLoadListener.onLoaded();
        }
    }

    private void onMapError() {
        if (onMapLoadListener != null)
            onMapLoadListener.onError(loadError);
    }

    /**
     * Entries without an integer FloorID are skipped after their exception is printed.
     */
    public List<Integer> parseFloorIds(JSONArray json) {
        List<Integer> floorIds = new ArrayList<Integer>();
        for (int i = 0; i < json.length(); i++) {
            try {
                floorIds.add(json.getJSONObject(i).getInt("FloorID"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return floorIds;
    }

    public List<RoadBookUnit> getRoadBook() {
        return roadBook;
    }

    /**
     * Returns a center and a value for the entry with the given FloorID, whose Points hold "x,y"
     * strings. None gives null, one point gives that point with 2, and more give the midpoint of
     * the first and last points with the larger map side divided by their distance, then by 1.4.
     * Example: bounds 1000x800 and points "0,0" and "300,400" give center (150,200), 1000/500 = 2,
     * and about 1.43. Needs mapController.
     */
    public VexDistance parseFloorPoints(JSONArray json, int id) {
        for (int i = 0; i < json.length(); i++) {
            try {
                if (json.getJSONObject(i).getInt("FloorID") == id) {
                    JSONArray pointArray = json.getJSONObject(i).getJSONArray("Points");
                    if (pointArray.length() == 0) {
                        return null;
                    }
                    if (pointArray.length() == 1) {
                        String pointString = pointArray.getString(0);
                        TDPointF pointF = new TDPointF(Float.parseFloat(pointString.split(",")[0]), Float.parseFloat(pointString.split(",")[1]));
                        return new VexDistance(pointF, 2f);
                    }
                    String pointStart = pointArray.getString(0);
                    String pointEnd = pointArray.getString(pointArray.length() - 1);
                    TDPointF pointFs = new TDPointF(Float.parseFloat(pointStart.split(",")[0]), Float.parseFloat(pointStart.split(",")[1]));
                    TDPointF pointFe = new TDPointF(Float.parseFloat(pointEnd.split(",")[0]), Float.parseFloat(pointEnd.split(",")[1]));
                    TDPointF pointFc = new TDPointF((pointFs.xCoord + pointFe.xCoord) / 2, (pointFs.yCoord + pointFe.yCoord) / 2);

                    double distance = distance(pointFs.xCoord, pointFs.yCoord, pointFe.xCoord, pointFe.yCoord);
                    float rate = (float) (Math.max(mapController.getOriginalBounds().height(), mapController.getOriginalBounds().width()) / distance);
                    return new VexDistance(pointFc, rate / 1.4f);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Returns null for an empty file name, an unreadable file or unparsable text.
     */
    private SvgLayer loadSvgFromCache(String fileName) {
        SvgLayer layer = null;
        if (!fileName.isEmpty()) {
            String str = FileUtils.readText(fileName);
            if (str != null) {
                layer = parseSvg(str);
            }
        }
        return layer;
    }

    /**
     * Because loadNextJson runs inside the try, an exception thrown further along the chain is
     * also reported as ELoadBuildingJsonErr.
     */
    private void onBuildingJson(JSONObject json) {
        try {
            buildingInfo = MapDataParser.parseBuilding(json);
            buildingLoaded = true;
            loadNextJson();
        } catch (Exception e) {
            Logger.d(TAG, e);
            buildingLoaded = false;
            loadError = LoadError.ELoadBuildingJsonErr;
            setMapState(MapState.EError);
        }
    }

    /**
     * An empty result calls onRelease. A parse exception is only logged, and the listener is not
     * told.
     */
    private void parseFloorJson(JSONArray json) {
        try {
            floorInfos = MapDataParser.parseFloorInfos(json);
            if (floorInfos.isEmpty()) {
                mapDataListener.onRelease();
            } else {
                mapDataListener.onDataLoaded(floorInfos);
            }
        } catch (Exception e) {
            Logger.d(TAG, e);
        }
    }

    private void onPassageJson(JSONArray json) {
        try {
            allPassage = MapDataParser.parseNodeMap(json);
        } catch (Exception e) {
            Logger.d(TAG, e);
            loadError = LoadError.ELoadPassageErr;
            setMapState(MapState.EError);
        }
    }

    /**
     * In offline mode an extra bundled newpath file, when present and non-empty, is merged into
     * the parsed graph.
     */
    private void onPathJson(JSONObject json) {
        try {
            parsedPaths = MapDataParser.parseNavGraph(json);
            if (!JalroVanConfig.isNetworkMode()) {
                String jsonStr = MapFileLoader.readMapText(JalroVanConfig.getContext(), String.format("%s_mapdata/%s_newpath.json", mapName, mapName));
                if (!TextUtils.isEmpty(jsonStr)) {
                    parsedPaths = MapDataParser.mergeVexAndPath(parsedPaths, jsonStr);
                }
            }
        } catch (Exception e) {
            Logger.d(TAG, e);
            loadError = LoadError.ELoadAdsorbErr;
            setMapState(MapState.EError);
        }
    }

    public void showPoiNames(String[] poiNames, String floorId) {
        // Needs buildingInfo; a floor unknown to the building is ignored.
        if (buildingInfo.getFloor(floorId) != null) {
            mapController.getMapData().showByCategory(poiNames);
        }
    }

    /**
     * Names are stored per floor even when not shown yet; they are shown at once only for the
     * current, ready floor, and setClickPoiOnScreen later matches long-tapped POIs against them.
     */
    public void setFloorPoiNames(String[] poiNames, String floorId) {
        if (floorId != null && poiNames != null) {
            poiNamesByFloor.put(floorId, poiNames);
            if (this.floorId.equals(floorId) && isMapReady()) {
                showPoiNames(poiNames, floorId);
            }
        }
    }

    public void setPoiOnScreen(Point point) {
        if (isMapReady()) {
            try {
                mapController.selectFocus(MapOverlayPainter.toMapPoint(getMapVisibleArea(), getViewUsedArea(), point), point);
            } catch (Exception e) {
                Logger.d(TAG, e);
            }
        }
    }

    /**
     * Rotates relativePt about mapCenterPt by degree using the standard rotation matrix; in y-down
     * screen coordinates a positive angle turns clockwise. Example: center (0,0), point (1,0) and
     * 90 give (0,1).
     */
    private TDPointF rotateVector(TDPointF mapCenterPt, TDPointF relativePt, double degree) {
        TDPointF dstPt = new TDPointF();
        float dstX = (float) (Math.cos(Math.toRadians(degree)) * (relativePt.xCoord - mapCenterPt.xCoord) - Math.sin(Math.toRadians(degree)) * (relativePt.yCoord - mapCenterPt.yCoord)
                + mapCenterPt.xCoord);
        float dstY = (float) (Math.cos(Math.toRadians(degree)) * (relativePt.yCoord - mapCenterPt.yCoord) + Math.sin(Math.toRadians(degree)) * (relativePt.xCoord - mapCenterPt.xCoord)
                + mapCenterPt.yCoord);
        dstPt.setPosition(dstX, dstY);
        return dstPt;
    }

    /**
     * After the controller picks the long-tapped focus, the flag is true when its display name is
     * among the current floor's names, or else its id among the floor's ids. The listener is
     * called even when no focus was found.
     */
    public void setClickPoiOnScreen(Point screenPoint) {
        if (!isMapReady())
            return;
        TDPointF virtualPoint = MapOverlayPainter.toMapPoint(getMapVisibleArea(), getViewUsedArea(), screenPoint);

        try {
            mapController.selectLongFocus(virtualPoint, screenPoint);
            if (onPoiChangedListener != null) {
                boolean hasPoi = false;
                if (mapController.getLongTappedFocus() != null) {
                    String[] poiNames = poiNamesByFloor.get(floorId);
                    if (poiNames != null) {
                        for (int i = 0; i < poiNames.length; ++i) {
                            if (poiNames[i].equals(mapController.getLongTappedFocus().getDisplayName())) {
                                hasPoi = true;
                                break;
                            }
                        }
                    }
                    if (!hasPoi) {
                        String[] poiIds = poiIdsByFloor.get(floorId);
                        if (poiIds != null) {
                            for (int i = 0; i < poiIds.length; ++i) {
                                if (poiIds[i].equals(mapController.getLongTappedFocus().getId())) {
                                    hasPoi = true;
                                    break;
                                }
                            }
                        }
                    }
                }

                onPoiChangedListener.onPositionChanged(mapController.getLongTappedFocus(), screenPoint, hasPoi);
            }
        } catch (Exception e) {
            Logger.d(TAG, e);
        }

    }

    public Poi2 getPoiAt(Point point) {
        if (!isMapReady())
            return null;

        TDPointF mapPoint = toMapPoint(point);
        // Points that map to negative coordinates are rejected before selection is tried.
        if (mapPoint.xCoord < 0 || mapPoint.yCoord < 0)
            return null;

        TDPointF virtualPoint = MapOverlayPainter.toMapPoint(getMapVisibleArea(), getViewUsedArea(), point);
        return mapController.selectFocus(virtualPoint, point);
    }

    /**
     * Only marks on the displayed floor are kept. Coordinates are cut to whole numbers before
     * deduplication, so e.g. 12.7 and 12.2 give the same x of 12.
     */
    public void addMark(String floorId, float x, float y) {
        if (this.floorId.equals(floorId)) {
            markEnabled = true;
            markPoints.add(new TDPointF((int) x, (int) y));
            removeDuplicatePoints(markPoints);
        }
    }

    /**
     * Goes through a HashSet, so the surviving order follows the set's iteration order, not
     * insertion order.
     */
    private void removeDuplicatePoints(List<TDPointF> points) {
        HashSet<TDPointF> h = new HashSet<TDPointF>(points);
        points.clear();
        points.addAll(h);
    }

    public void clearMarks() {
        markEnabled = false;
        markPoints.clear();
    }

    public void setMarkBmpById(int markRes) {
        markBitmap = BitmapFactory.decodeResource(getResources(), markRes);
    }

    public void setArrowMarkById(int markRes) {
        arrowMarkBitmap = BitmapFactory.decodeResource(getResources(), markRes);
    }

    public void setMarkBmpByView(View view) {
        markBitmap = ArrayUtils.viewToBitmap(view);
    }

    public void setMarkBmp(Bitmap bitmap) {
        markBitmap = bitmap;
    }

    public void setOnMapChangedListener(MapEventListener onMapChangedListener) {
        this.onMapChangedListener = onMapChangedListener;
    }

    public void setOnPoiChangedListener(PositionListener onPoiChangedListener) {
        this.onPoiChangedListener = onPoiChangedListener;
    }

    /**
     * Goes through every floor and sets each POI's floor id to its floor key before collecting it;
     * returns an empty list before buildingInfo is loaded.
     */
    public List<Poi2> getMerchantByAreaId() {
        List<Poi2> merchants = new ArrayList<Poi2>();
        if (buildingInfo != null) {
            for (Map.Entry<String, Floor> entry : buildingInfo.getFloors().entrySet()) {
                String floorId = entry.getKey();
                for (Map.Entry<String, Poi2> iPoi : entry.getValue().getPoiByMapArea().entrySet()) {
                    Poi2 poi = iPoi.getValue();
                    poi.setFloorId(floorId);
                    merchants.add(poi);
                }
            }
        }
        return merchants;
    }

    public HashMap<String, Passage> getAllPassage() {
        return allPassage;
    }

    public String getVersionName() {
        return "";
    }

    float pointDistance(TDPointF p1, TDPointF p2) {
        return (float) Math.sqrt((p1.xCoord - p2.xCoord) * (p1.xCoord - p2.xCoord) + (p1.yCoord - p2.yCoord) * (p1.yCoord - p2.yCoord));
    }

    /**
     * allPassage must be loaded; the passage's floor id is compared as a string.
     */
    private ArrayList<Passage> getPassagesByFloor(String floorId) {
        ArrayList<Passage> floorPassage = new ArrayList<Passage>();
        for (Map.Entry<String, Passage> next : allPassage.entrySet()) {
            Passage passage = next.getValue();
            if (passage.getFloorId().equals(floorId)) {
                floorPassage.add(passage);
            }
        }
        return floorPassage;
    }

    /**
     * Without a type, or with "direct", every passage on the current floor is kept; any other type
     * keeps only that type. The list is sorted with DistanceComparator against location. For
     * "direct", the first passage for which findNearestFloor, given the code, toFloor and
     * curFloor, returns toFloor is returned alone.
     */
    private ArrayList<Passage> findPassages(TDPointF location, String curFloor, String toFloor, String passageType) {
        ArrayList<Passage> floorPassage = getPassagesByFloor(curFloor);

        ArrayList<Passage> floorPassageReal = new ArrayList<Passage>();

        // 确定passage的类型，分为直达和具体类型
        if (passageType != null && !passageType.equals("direct")) {
            for (int i = 0; i < floorPassage.size(); i++) {
                Passage passage = floorPassage.get(i);
                if (passage.getType().equals(passageType)) {
                    floorPassageReal.add(passage);
                }
            }
        } else {
            floorPassageReal.addAll(floorPassage);
        }
        // 对passage按距离排序
        Collections.sort(floorPassageReal, new DistanceComparator(this, location));

        if (passageType != null && passageType.equals("direct")) {
            for (int i = 0; i < floorPassageReal.size(); i++) {
                if (findNearestFloor(floorPassageReal.get(i).getCode(), toFloor, curFloor).equals(toFloor)) {
                    ArrayList<Passage> res = new ArrayList<Passage>();
                    res.add(floorPassageReal.get(i));
                    return res;
                }
            }
        }
        return floorPassageReal;
    }

    /**
     * Codes are read as a floor prefix, then an underscore and a suffix; the result holds the
     * prefixes of all passages sharing the target's suffix. Example: codes "3_E1", "5_E1" and
     * "3_S2" with target "3_E1" give "3" and "5" in map order. A code without an underscore makes
     * substring throw.
     */
    private ArrayList<String> getFloorNumbers(String targetPassageCode) {
        ArrayList<String> floorNumbers = new ArrayList<String>();
        for (Map.Entry<String, Passage> next : allPassage.entrySet()) {
            String code = next.getValue().getCode();
            if (code.substring(code.indexOf("_")).equals(targetPassageCode.substring(targetPassageCode.indexOf("_")))) {
                floorNumbers.add(code.split("_")[0]);
            }
        }
        return floorNumbers;
    }

    /**
     * Between the floors served by the passage, going down it keeps the highest floor above the
     * end and no higher than the start, going up the lowest floor below the end and no lower than
     * the start. Example: curFloor "5", toFloor "2" and served floors 1, 3, 4, 6 give "4". When no
     * floor qualifies, "0" is returned.
     */
    private String findNearestFloor(String id, String curFloor, String toFloor) {
        int target = 0;
        int startId = Integer.parseInt(curFloor);
        int endId = Integer.parseInt(toFloor);
        ArrayList<String> floorNums = getFloorNumbers(id);
        int nearest = endId;
        if (startId > endId) {
            for (int i = 0; i < floorNums.size(); i++) {
                if (Integer.parseInt(floorNums.get(i)) > nearest && Integer.parseInt(floorNums.get(i)) <= startId) {
                    nearest = Integer.parseInt(floorNums.get(i));
                }
            }
        } else {
            for (int i = 0; i < floorNums.size(); i++) {
                if (Integer.parseInt(floorNums.get(i)) < nearest && Integer.parseInt(floorNums.get(i)) >= startId) {
                    nearest = Integer.parseInt(floorNums.get(i));
                }
            }
        }
        return "" + (nearest != endId ? nearest : target);
    }

    /**
     * Linear search by equals; returns the first match in the map's iteration order, or null.
     */
    private String findKeyOfPoint(Map<String, TDPointF> pathPointMap, TDPointF point) {
        for (Iterator<String> iterator = pathPointMap.keySet().iterator(); iterator.hasNext();) {
            String key = iterator.next();
            if (pathPointMap.get(key).equals(point)) {
                return key;
            }
        }
        return null;
    }

    /**
     * Returns a graph vertex near location for use as a routing waypoint. If the nearest vertex is
     * strictly closer than the nearest foot on a segment, it wins; otherwise the closer end of
     * that foot's segment (kept in extraInfo) is chosen, and a foot with no segment falls back to
     * the nearest vertex. With no parsed paths an empty point is returned.
     */
    private TDPointF nearestNodeOnFloor(String mcurFloor, TDPointF location) {
        TDPointF nearestPt;
        if (parsedPaths == null) {
            nearestPt = new TDPointF();
        } else {
            HashMap<String, TDPointF> pathPointMap = parsedPaths.getPointMaps().get(mcurFloor).getPoints();
            TDPointF nearestPathPoint = nearestOnPath(location, mcurFloor);
            nearestPt = nearestVertex(mcurFloor, location);
            if (!(distance(location.xCoord, location.yCoord, nearestPt.xCoord, nearestPt.yCoord) < distance(location.xCoord, location.yCoord, nearestPathPoint.xCoord, nearestPathPoint.yCoord))) {
                nearestPt = null;
                if (nearestPathPoint.extraInfo != null) {
                    TDPointF endTempPt = pathPointMap.get(nearestPathPoint.extraInfo.getEndPointId());
                    nearestPt = pathPointMap.get(nearestPathPoint.extraInfo.getStartPointId());
                    if (!(distance(location.xCoord, location.yCoord, nearestPt.xCoord, nearestPt.yCoord) < distance(location.xCoord, location.yCoord, endTempPt.xCoord, endTempPt.yCoord))) {
                        nearestPt = endTempPt;
                    }
                }
                if (nearestPathPoint.extraInfo == null) {
                    nearestPt = nearestVertex(mcurFloor, location);
                }
            }
        }
        return nearestPt;
    }

    /**
     * Keeps only feet that fall within their segment and sorts them by distance, so index 0 is the
     * closest segment to location.
     */
    private List<PathPoint> findNearbySegments(String curFloor, TDPointF location) {
        if (parsedPaths == null) {
            return new ArrayList<PathPoint>();
        }
        List<PathPoint> nearbySegments;
        HashMap<String, PointMap> pointMaps = parsedPaths.getPointMaps();
        HashMap<String, Segment[]> segments = parsedPaths.getSegments();
        HashMap<String, TDPointF> pathPointMap = pointMaps.get(curFloor).getPoints();
        Segment[] segmentsMap = segments.get(curFloor);

        nearbySegments = new ArrayList<PathPoint>();

        for (Segment segment : segmentsMap) {
            String startId = segment.getStartPointId();
            String endId = segment.getEndPointId();
            TDPointF p = perpendicularFoot(location.xCoord, location.yCoord, pathPointMap.get(startId).xCoord, pathPointMap.get(startId).yCoord, pathPointMap.get(endId).xCoord,
                    pathPointMap.get(endId).yCoord);

            if (isOnSegment(p.xCoord, p.yCoord, pathPointMap.get(startId).xCoord, pathPointMap.get(startId).yCoord, pathPointMap.get(endId).xCoord, pathPointMap.get(endId).yCoord)) {
                double distance = distance(p.xCoord, p.yCoord, location.xCoord, location.yCoord);
                nearbySegments.add(new PathPoint(segment, p, distance));
            }
        }
        Collections.sort(nearbySegments);

        return nearbySegments;
    }

    /**
     * Returns vertex ids of the route ordered from the destination back to the start, with the
     * start id last; planRoute walks the list backwards. Temporary edges go into the graph
     * returned by deepCopy of layer firstId. With waypoints, every order that keeps start first
     * (and the end last, if given) is tried, and each leg's cost is cached for both directions.
     * With only an end, one shortest path is returned; with neither, just the start id.
     */
    private List<String> computeRoute(String firstId, Poi2 startPoi, Poi2 endPoi, List<TDPointF> pts) {
        if (parsedPaths == null) {
            return null;
        }
        if (parsedPaths.getLayers() == null || parsedPaths.getLayers().get(firstId) == null) {
            return null;
        }
        Graph graph;
        try {
            graph = (Graph) ((Graph) parsedPaths.getLayers().get(firstId)).deepCopy();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        String startId = addPoiNode(firstId, startPoi, graph, null);
        String endId;
        if (endPoi != null) {
            endId = addPoiNode(firstId, endPoi, graph, startPoi);
        } else {
            endId = "";
        }

        HashMap<String, TDPointF> pathPointMap = parsedPaths.getPointMaps().get(firstId).getPoints();

        List<String> result;
        if (pts != null && !pts.isEmpty()) {
            /* 指定多点路由路径：关键点转化到路径上 */
            List<String> pointIds = new ArrayList<String>();
            for (TDPointF tdPointF : pts) {
                // Each waypoint is replaced by the id of a nearby graph vertex, so the route is
                // made of vertices already in the graph.
                pointIds.add(findKeyOfPoint(pathPointMap, nearestNodeOnFloor(firstId, tdPointF)));
            }
            HashMap<Endpoints, Route> routeMap = new HashMap<Endpoints, Route>();
            List<List<String>> perm;
            if (endPoi == null) {
                perm = Permutations.permuteWithPrefix(startId, pointIds);
            } else {
                perm = Permutations.permuteWithPrefixSuffix(startId, endId, pointIds);
            }
            Route bestroute = null;
            float bestcost = Float.MAX_VALUE;
            List<String> bestpath = new ArrayList<String>();
            for (List<String> route : perm) {
                float cost = 0.f;
                bestpath.clear();
                for (int j = route.size() - 1; j > 0; --j) {
                    Endpoints key1 = new Endpoints(route.get(j - 1), route.get(j));
                    Endpoints key2 = new Endpoints(route.get(j), route.get(j - 1));
                    Route cachedRoute;
                    if (routeMap.containsKey(key1)) {
                        cachedRoute = routeMap.get(key1);
                    } else if (routeMap.containsKey(key2)) {
                        // A leg already solved in the other direction is reused with its path
                        // reversed and the same cost, so each unordered pair is searched at most
                        // once.
                        Route reversed = routeMap.get(key2);
                        cachedRoute = new Route(route.get(j - 1), route.get(j), reversed.getReversedPath(), reversed.getCost());
                        routeMap.put(key1, cachedRoute);
                    } else {
                        List<String> shortestPath = PathFinder.shortestPath(graph, route.get(j - 1), route.get(j));

                        ArrayList<TDPointF> pathPoints = new ArrayList<TDPointF>();
                        // The leg's length is measured over its starting point followed by the
                        // shortest-path ids taken from last to first.
                        pathPoints.add(pathPointMap.get("" + route.get(j - 1)));
                        for (int k = shortestPath.size() - 1; k >= 0; --k) {
                            pathPoints.add(pathPointMap.get("" + shortestPath.get(k)));
                        }
                        // 累加路径长度
                        float start = 0;
                        for (int i1 = 0; i1 < pathPoints.size(); i1++) {
                            if (i1 + 1 < pathPoints.size()) {
                                start = start + pointDistance(pathPoints.get(i1), pathPoints.get(i1 + 1));
                            }
                        }
                        cachedRoute = new Route(route.get(j - 1), route.get(j), shortestPath, start);
                        routeMap.put(key1, cachedRoute);
                    }
                    bestpath.addAll(cachedRoute.getPath());
                    cost += cachedRoute.getCost();
                }
                if (cost < bestcost) {
                    bestroute = new Route(route.get(0), route.get(route.size() - 1), bestpath, cost);
                } else {
                    cost = bestcost;
                }
                bestcost = cost;
            }

            if (bestroute != null) {
                result = bestroute.getPath();
            } else {
                result = null;
            }
            if (result != null) {
                result.add(startId);
            }
        } else if (endPoi != null) {
            result = PathFinder.shortestPath(graph, startId, endId);
            if (result != null) {
                result.add(startId);
            }
        } else {
            result = new ArrayList<String>();
            result.add(startId);
        }
        return result;
    }

    /**
     * Returns the first entry whose value equals value and whose key contains the floor id
     * followed by "_"; used on layer "0", whose keys carry a floor prefix.
     */
    public String findKeyByValue(Map map, Object value, String floorId) {
        Iterator entries = map.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry entry = (Map.Entry) entries.next();
            Object obj = entry.getValue();
            if (obj != null && obj.equals(value) && ((String) entry.getKey()).contains(floorId + "_")) {
                return (String) entry.getKey();
            }
        }
        return null;
    }

    /**
     * Links a POI into testGraph and returns the id routing should start from. The POI point gets
     * a vertex id, existing or temporary. Without a segment foot it returns the nearest vertex's
     * id and adds no edges. Otherwise the foot on the closest segment is linked both ways to the
     * POI and to both segment ends, and the foot's id is returned when within 2 units, else the
     * POI's id. computeRoute calls this a second time for the destination, with the origin as
     * endPoi.
     */
    private String addPoiNode(String firstId, Poi2 startPoi, Graph testGraph, Poi2 endPoi) {
        String vertexId;

        HashMap<String, PointMap> pointMaps = parsedPaths.getPointMaps();
        HashMap<String, TDPointF> pathPointMap = pointMaps.get(firstId).getPoints();

        // Layer "0" holds points for all floors, so keys are looked up with the POI's floor
        // prefix; other layers use a plain value lookup.
        if (firstId.equals("0")) {
            vertexId = findKeyByValue(pathPointMap, startPoi.getNavPoint(), startPoi.getFloorId());
            if (vertexId == null) {
                vertexId = parsedPaths.generateTempId(startPoi.getFloorId());
                pathPointMap.put(vertexId, startPoi.getNavPoint());
            }
        } else if (!pathPointMap.containsValue(startPoi.getNavPoint())) {
            vertexId = parsedPaths.generateTempId(startPoi.getFloorId());
            pathPointMap.put(vertexId, startPoi.getNavPoint());
        } else {
            vertexId = findKeyOfPoint(pathPointMap, startPoi.getNavPoint());
        }

        List<PathPoint> startNearbySegments = findNearbySegments(startPoi.getFloorId(), startPoi.getNavPoint());

        String startId;
        if (startNearbySegments.size() == 0) {
            TDPointF nearestToStart = nearestVertex(startPoi.getFloorId(), startPoi.getNavPoint());
            if (firstId.equals("0")) {
                startId = findKeyByValue(pathPointMap, nearestToStart, startPoi.getFloorId());
            } else {
                startId = findKeyOfPoint(pathPointMap, nearestToStart);
            }
        } else {
            TDPointF startTempPt = pathPointMap.get(vertexId + "");

            PathPoint nearestStartPathPoint = startNearbySegments.get(0);
            TDPointF starP = nearestStartPathPoint.point;

            boolean pointFoot = false;
            if (nearestStartPathPoint.distance <= 2) {
                pointFoot = true;
            }
            // 垂足不在路径点中时作为新的临时点加入
            if (!pathPointMap.containsValue(starP)) {
                // A foot not already in the point map is added under a temporary id, so the shared
                // point map gains that entry.
                startId = parsedPaths.generateTempId(startPoi.getFloorId());
                pathPointMap.put(startId + "", starP);
            } else if (firstId.equals("0")) {
                startId = findKeyByValue(pathPointMap, starP, startPoi.getFloorId());
            } else {
                startId = findKeyOfPoint(pathPointMap, starP);
            }

            TDPointF spE = pointMaps.get(startPoi.getFloorId()).getPoints().get(nearestStartPathPoint.segment.getEndPointId());
            TDPointF spS = pointMaps.get(startPoi.getFloorId()).getPoints().get(nearestStartPathPoint.segment.getStartPointId());

            String segmentEndId;
            String segmentStartId;
            if (firstId.equals("0")) {
                segmentEndId = findKeyByValue(pathPointMap, spE, startPoi.getFloorId());
            } else {
                segmentEndId = nearestStartPathPoint.segment.getEndPointId();
            }
            if (firstId.equals("0")) {
                segmentStartId = findKeyByValue(pathPointMap, spS, startPoi.getFloorId());
            } else {
                segmentStartId = nearestStartPathPoint.segment.getStartPointId();
            }
            // 计算垂足到当前点及线段两端的距离。
            float endDistance = (float) distance(starP.xCoord, starP.yCoord, startTempPt.xCoord, startTempPt.yCoord);
            float endPathStartDistance = (float) distance(starP.xCoord, starP.yCoord, spE.xCoord, spE.yCoord);
            float endPathEndDistance = (float) distance(starP.xCoord, starP.yCoord, spS.xCoord, spS.yCoord);
            testGraph.addEdge(vertexId, new Vertex(startId, endDistance));
            testGraph.addEdge(startId, new Vertex(vertexId, endDistance));
            testGraph.addEdge(segmentEndId, new Vertex(startId, endPathStartDistance));
            testGraph.addEdge(startId, new Vertex(segmentEndId, endPathStartDistance));
            testGraph.addEdge(segmentStartId, new Vertex(startId, endPathEndDistance));
            testGraph.addEdge(startId, new Vertex(segmentStartId, endPathEndDistance));

            if (!pointFoot) {
                startId = vertexId;
            }
        }

        // On the second call, up to two nearest feet of the origin and of the destination are
        // compared, and feet on the same segment are joined by a direct edge, so both points can
        // be linked along that segment instead of through its ends. Feet whose ids cannot be found
        // get no edge.
        if (endPoi != null) {
            List<PathPoint> endNearbySegments = findNearbySegments(endPoi.getFloorId(), endPoi.getNavPoint());
            if (startNearbySegments.size() > 0 && endNearbySegments.size() > 0) {
                List<PathPoint> startNearbySegmentsNew;
                List<PathPoint> endNearbySegmentsNew;
                // 选出起点和终点在同一条线段上的垂足，并连接它们。
                if (startNearbySegments.size() == 1) {
                    startNearbySegmentsNew = startNearbySegments.subList(0, 1);
                } else {
                    startNearbySegmentsNew = startNearbySegments.subList(0, 2);
                }
                if (endNearbySegments.size() == 1) {
                    endNearbySegmentsNew = endNearbySegments.subList(0, 1);
                } else {
                    endNearbySegmentsNew = endNearbySegments.subList(0, 2);
                }
                for (PathPoint ii : startNearbySegmentsNew) {
                    for (PathPoint jj : endNearbySegmentsNew) {
                        if (ii.segment.equals(jj.segment)) {
                            TDPointF endTempPt = ii.point;
                            TDPointF startTempPt = jj.point;
                            float distance = (float) distance(endTempPt.xCoord, endTempPt.yCoord, startTempPt.xCoord, startTempPt.yCoord);

                            String startStartId;
                            if (firstId.equals("0")) {
                                startStartId = findKeyByValue(pathPointMap, endTempPt, endPoi.getFloorId());
                            } else {
                                startStartId = findKeyOfPoint(pathPointMap, endTempPt);
                            }
                            String startEndId;
                            if (firstId.equals("0")) {
                                startEndId = findKeyByValue(pathPointMap, startTempPt, endPoi.getFloorId());
                            } else {
                                startEndId = findKeyOfPoint(pathPointMap, startTempPt);
                            }
                            if (startStartId != null && startEndId != null) {
                                testGraph.addEdge(startStartId, new Vertex(startEndId, distance));
                                testGraph.addEdge(startEndId, new Vertex(startStartId, distance));
                            }
                        }
                    }
                }
            }
        }

        return startId;
    }

    // 创建路径点坐标和距离
    private List<RoadBookUnit> buildRoadBookUnits(String curFloor, PathPlanData pathPlan, boolean print) {
        ArrayList<TDPointF> pathPoints = pathPlan.getVertices();
        float total = pathPlan.getTotalDistance();
        List<RoadBookUnit> units = new ArrayList<RoadBookUnit>();
        if (pathPoints.size() == 0) {
            units = null;
        } else if (pathPoints.size() == 2) {
            units.add(PathGeometry.createSegment(curFloor, pathPoints.get(0), pathPoints.get(1), total - (Float) pathPlan.getDistances().get(0)));
        } else {
            for (int i = 0; i < pathPoints.size() - 1; i++) {
                total -= (Float) pathPlan.getDistances().get(i);
                if (i == (pathPoints.size() - 2)) {
                    RoadBookUnit segmentUnit = PathGeometry.createSegment(curFloor, pathPoints.get(i), pathPoints.get(i + 1), total);
                    if (segmentUnit != null) {
                        units.add(segmentUnit);
                    }
                } else {
                    RoadBookUnit iPlanUnit = PathGeometry.createTurn(curFloor, pathPoints.get(i), pathPoints.get(i + 1), pathPoints.get(i + 2), total);
                    if (iPlanUnit != null) {
                        units.add(iPlanUnit);
                    }
                }
            }
        }
        return units;
    }

    /**
     * 路径规划.
     *
     * @param startPoi
     *            The start address.
     * @param endPoi
     *            The end address.
     * @param passCode
     *            The passage type: {@code stair}, {@code escalator} or {@code elevator}; other values pick automatically.
     * @return The path points.
     */
    public JSONArray planRoute(Poi2 startPoi, Poi2 endPoi, String passCode) {
        Graph graph = (Graph) parsedPaths.getLayers().get("0");
        if (graph == null) {
            return null;
        }

        if (passCode.equals("stair")) {
            graph.weightStairs();
        } else if (passCode.equals("escalator")) {
            graph.weightEscalators();
        } else if (passCode.equals("elevator")) {
            graph.weightElevators();
        } else {// 自动选择
            graph.weightVerticals();
        }

        List<PathPlanData> pathPlanDataList = new ArrayList<PathPlanData>();
        List<HashMap<String, Object>> floorList = new ArrayList<HashMap<String, Object>>();

        final List<String> route = computeRoute("0", startPoi, endPoi, null);
        HashMap<String, TDPointF> pathPointMap = parsedPaths.getPointMaps().get("0").getPoints();
        ArrayList<TDPointF> curRoute = null;
        float total = 0;
        String curFloor = "";
        PathPlanData pathPlanData = null;
        if (route != null) {
            // Walks the reversed route from start to end and cuts it into runs wherever the floor
            // prefix before "_" changes; each finished run is stored as a cloned PathPlanData with
            // per-edge distances and its floor list entry. Example: ids "3_1", "3_7", "4_2" in
            // walking order give a floor 3 run of two points and a floor 4 run of one.
            for (int i = route.size() - 1; i >= 0; --i) {
                String floorNo = route.get(i).split("_")[0];
                if (!floorNo.equals(curFloor)) {
                    if (pathPlanData == null) {
                        pathPlanData = new PathPlanData();
                    } else {
                        ArrayList<Float> distanceList = new ArrayList<Float>();
                        float pointDistance = 0;
                        for (int i1 = 0; i1 < curRoute.size(); i1++) {
                            if (i1 + 1 < curRoute.size()) {
                                float pDistance = pointDistance(curRoute.get(i1), curRoute.get(i1 + 1));
                                distanceList.add(pDistance);
                                pointDistance = pointDistance + pDistance;
                            }
                        }

                        pathPlanData.setTotalDistance(pointDistance);
                        pathPlanData.setVertices(curRoute);
                        pathPlanData.setDistances(distanceList);
                        pathPlanData.setFloorId(curFloor);
                        total += pointDistance;
                        PathPlanData planCopy = new PathPlanData();
                        try {
                            planCopy = (PathPlanData) pathPlanData.clone();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        pathPlanDataList.add(planCopy);

                        HashMap<String, Object> floorInfo = new HashMap<String, Object>();
                        floorInfo.put("pointArray", curRoute);
                        floorInfo.put("floorNo", curFloor);
                        floorList.add(floorInfo);
                    }

                    curRoute = new ArrayList<TDPointF>();
                    curFloor = floorNo;
                }
                curRoute.add(pathPointMap.get("" + route.get(i)));
                // The last id closes the final run, which the floor-change test above would
                // otherwise never flush.
                if (i == 0) {
                    ArrayList<Float> distanceList = new ArrayList<Float>();
                    float pointDistance = 0;
                    for (int i1 = 0; i1 < curRoute.size(); i1++) {
                        if (i1 + 1 < curRoute.size()) {
                            float pDistance = pointDistance(curRoute.get(i1), curRoute.get(i1 + 1));
                            distanceList.add(pDistance);
                            pointDistance = pointDistance + pDistance;
                        }
                    }
                    pathPlanData.setTotalDistance(pointDistance);
                    pathPlanData.setVertices(curRoute);
                    pathPlanData.setDistances(distanceList);
                    pathPlanData.setFloorId(curFloor);
                    total = total + pointDistance;

                    PathPlanData planCopy = new PathPlanData();
                    try {
                        planCopy = (PathPlanData) pathPlanData.clone();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    pathPlanDataList.add(planCopy);

                    HashMap<String, Object> floorInfo = new HashMap<String, Object>();
                    floorInfo.put("pointArray", curRoute);
                    floorInfo.put("floorNo", floorNo);
                    floorList.add(floorInfo);
                }
            }
        }

        // Builds [{"FloorID": floor, "Points": ["x,y", ...]}]; minDistance adds up only the edges
        // within each floor.
        JSONArray routePointsArray = new JSONArray();
        double minDistance = 0.0;
        for (int i = 0; i < floorList.size(); i++) {
            JSONObject pathObject = new JSONObject();
            try {
                JSONArray pathArray = new JSONArray();
                StringBuilder pointBuilder = new StringBuilder();
                for (int i1 = 0; i1 < ((ArrayList<TDPointF>) floorList.get(i).get("pointArray")).size(); i1++) {
                    TDPointF point = ((ArrayList<TDPointF>) floorList.get(i).get("pointArray")).get(i1);
                    pointBuilder.setLength(0);
                    pointBuilder.append(point.xCoord).append(",").append(point.yCoord);
                    pathArray.put(pointBuilder.toString());

                    if (i1 != 0) {
                        minDistance = pointDistance(((ArrayList<TDPointF>) floorList.get(i).get("pointArray")).get(i1 - 1), point) + minDistance;
                    }
                }

                pathObject.put("FloorID", floorList.get(i).get("floorNo"));
                pathObject.put("Points", pathArray);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            routePointsArray.put(pathObject);
        }

        JSONObject returnObject = new JSONObject();

        try {
            returnObject.put("array", routePointsArray);
            returnObject.put("minDistance", minDistance);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (roadBook != null) {
            roadBook.clear();
        } else {
            roadBook = new ArrayList<RoadBookUnit>();
        }

        // Each floor's plan is given the distance left from that floor's start to the destination
        // before its units are built. Example: floors of 40 and 60 with a total of 100 give 100 to
        // the first and 60 to the second. The last unit of each floor names the next floor, the
        // final floor's gets an empty string, and the first floor producing no units stops the
        // loop.
        for (int i = 0; i < floorList.size(); i++) {
            float currentFloorDistance = pathPlanDataList.get(i).getTotalDistance();
            pathPlanDataList.get(i).setTotalDistance(total);
            total = total - currentFloorDistance;
            List<RoadBookUnit> unitList = buildRoadBookUnits((String) floorList.get(i).get("floorNo"), pathPlanDataList.get(i), i == floorList.size() - 1);

            if (unitList == null || unitList.size() == 0) {
                break;
            }
            if (i == floorList.size() - 1) {
                unitList.get(unitList.size() - 1).setText("");
            } else {
                unitList.get(unitList.size() - 1).setText("" + getFloorName(Integer.parseInt((String) floorList.get(i + 1).get("floorNo"))));
            }
            roadBook.addAll(unitList);
        }

        mergeRoadBook();
        return routePointsArray;
    }

    /**
     * Marks a unit as a turn group when it and the next two share a floor, it and the next are
     * both non-straight, and the next is shorter than 3. The last two units are never checked. The
     * list is rebuilt in the same order.
     */
    private void mergeRoadBook() {
        List<RoadBookUnit> afterList = new ArrayList<RoadBookUnit>();
        ArrayList<String> floorIds = new ArrayList<String>();
        for (int i = 0; i < roadBook.size(); i++) {
            RoadBookUnit unit = roadBook.get(i);
            if (!floorIds.contains(unit.getFloorId())) {
                floorIds.add(unit.getFloorId());
            }
            if (i < roadBook.size() - 2) {
                RoadBookUnit unit2 = roadBook.get(i + 1);
                RoadBookUnit unit3 = roadBook.get(i + 2);
                if (unit2.getFloorId().equals(unit.getFloorId()) && unit3.getFloorId().equals(unit.getFloorId()) && unit.getOrientationType() != RoadBookUnit.ORIENTATION_TYPE_STRAIGHT
                        && unit2.getOrientationType() != RoadBookUnit.ORIENTATION_TYPE_STRAIGHT && unit2.getDistance() < 3) {
                    unit.setOrientationType(RoadBookUnit.ORIENTATION_TYPE_TURNGROUP);
                }
            }
            afterList.add(unit);
        }

        roadBook.clear();
        roadBook.addAll(afterList);
    }

    // 最近点求导航信息
    private RoadBookUnit findNearestRoadUnit(String curFloor, TDPointF vex, double maxDistanceNoAbsorb, List<RoadBookUnit> roadBook2) {
        if (!pathVisible || pathTracks == null)
            return null;
        List<RoadBookUnit> validUnits = new ArrayList<RoadBookUnit>();

        for (RoadBookUnit iUnit : roadBook2) {
            if (iUnit != null && iUnit.getFloorId().equals(curFloor)) {
                validUnits.add(iUnit);
            }
        }

        if (validUnits.isEmpty()) {
            return null;
        }

        RoadBookUnit foundUnit = null;
        double nearestDistance = Double.MAX_VALUE;
        for (RoadBookUnit unit : validUnits) {
            double distance = distanceToSegment(vex.xCoord, vex.yCoord, unit.getStartPoint().xCoord, unit.getStartPoint().yCoord, unit.getEndPoint().xCoord, unit.getEndPoint().yCoord);
            if (distance <= nearestDistance) {
                if (distance == 0 && vex.equals(unit.getStartPoint())) {
                    nearestDistance = distance;
                    foundUnit = unit;
                    break;
                } else {
                    nearestDistance = distance;
                    foundUnit = unit;
                }
            }
        }

        if (nearestDistance >= maxDistanceNoAbsorb) {
            foundUnit = null;
        }
        try {
            return (RoadBookUnit) foundUnit.clone();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Find the nearest {@link RoadBookUnit} for a vertex.
     * 
     * @param initFloor
     *            The floor id.
     * @param location
     *            The current location
     * @param maxDistanceNoAbsorb
     *            The max distance for absorbing the location onto the route.
     * @return The nearest {@link RoadBookUnit} or null.
     */
    public RoadBookUnit findAdsorbLocation(String initFloor, TDPointF location, double maxDistanceNoAbsorb) {
        maxDistance = maxDistanceNoAbsorb;

        if (roadBook == null) {
            return null;
        }

        List<RoadBookUnit> roadBookClone = new ArrayList<RoadBookUnit>();
        // A snapshot of the list is searched, not roadBook itself.
        roadBookClone.addAll(roadBook);

        // find nearest unit.
        RoadBookUnit nearestUnit = findNearestRoadUnit(initFloor, location, maxDistanceNoAbsorb, roadBookClone);

        if (nearestUnit == null) {
            return null;
        }

        TDPointF currentLocationPoint = perpendicularFoot(location.xCoord, location.yCoord, nearestUnit.getStartPoint().xCoord, nearestUnit.getStartPoint().yCoord, nearestUnit.getEndPoint().xCoord,
                nearestUnit.getEndPoint().yCoord);

        if (isOnSegment(currentLocationPoint.xCoord, currentLocationPoint.yCoord, nearestUnit.getStartPoint().xCoord, nearestUnit.getStartPoint().yCoord, nearestUnit.getEndPoint().xCoord,
                nearestUnit.getEndPoint().yCoord)) {
            float v = (float) distance(currentLocationPoint.xCoord, currentLocationPoint.yCoord, nearestUnit.getStartPoint().xCoord, nearestUnit.getStartPoint().yCoord);
            nearestUnit.setDistance(nearestUnit.getDistance() - v);
            nearestUnit.setLandmark(new Landmark(currentLocationPoint.xCoord, currentLocationPoint.yCoord, initFloor, mapName));
            nearestUnit.setTotalDistance(nearestUnit.getTotalDistance() + nearestUnit.getDistance());
        } else {
            double distannceUnitStartPt = distance(nearestUnit.getStartPoint().xCoord, nearestUnit.getStartPoint().yCoord, currentLocationPoint.xCoord, currentLocationPoint.yCoord);

            double distannceUnitEndPt = distance(nearestUnit.getEndPoint().xCoord, nearestUnit.getEndPoint().yCoord, currentLocationPoint.xCoord, currentLocationPoint.yCoord);

            float v = 0f;
            // Snapping to the end point sets distance to 0; snapping to the start sets it to the
            // full segment length. Either way totalDistance then grows by that distance.
            if (distannceUnitStartPt > distannceUnitEndPt) {
                if (distannceUnitEndPt > maxDistanceNoAbsorb) {
                    return null;
                }
                nearestUnit.setLandmark(new Landmark(nearestUnit.getEndPoint().xCoord, nearestUnit.getEndPoint().yCoord, initFloor, mapName));
            } else {
                if (distannceUnitStartPt > maxDistanceNoAbsorb) {
                    return null;
                }
                v = (float) distance(nearestUnit.getStartPoint().xCoord, nearestUnit.getStartPoint().yCoord, nearestUnit.getEndPoint().xCoord, nearestUnit.getEndPoint().yCoord);
                nearestUnit.setLandmark(new Landmark(nearestUnit.getStartPoint().xCoord, nearestUnit.getStartPoint().yCoord, initFloor, mapName));
            }
            nearestUnit.setDistance(v);
            nearestUnit.setTotalDistance(nearestUnit.getTotalDistance() + nearestUnit.getDistance());
        }
        highlightUnit = nearestUnit;
        return nearestUnit;
    }

    /**
     * Writes the line through both nodes as dy·x + dx·y + c = 0 and returns the foot of the
     * perpendicular from p. Example: nodes (0,0) and (10,0) with p=(4,3) give dy=0, dx=-10, c=0,
     * hence (4,0). Coincident nodes divide 0 by 0 and give NaN coordinates.
     */
    private TDPointF perpendicularFoot(float px, float py, float srcNodeX, float srcNodeY, float targetNodeX, float targetNodeY) {
        float dy = targetNodeY - srcNodeY;
        float dx = srcNodeX - targetNodeX;
        float c = targetNodeX * srcNodeY - srcNodeX * targetNodeY;
        float d = (dx * dx * px - dy * dx * py - dy * c) / (dy * dy + dx * dx);
        float e = (dy * dy * py - dy * dx * px - c * dx) / (dy * dy + dx * dx);
        return new TDPointF(d, e);
    }

    /**
     * Returns a new point holding the closest vertex's position, so extraInfo is never set on it;
     * an empty point when there are no parsed paths. The floor must exist in the point maps.
     */
    private TDPointF nearestVertex(String floorId, TDPointF location) {
        TDPointF nearest = new TDPointF();
        if (parsedPaths != null) {
            float nearestDistance = Float.MAX_VALUE;
            for (Map.Entry<String, TDPointF> next : parsedPaths.getPointMaps().get(floorId).getPoints().entrySet()) {
                TDPointF pointF = next.getValue();
                if (pointDistance(pointF, location) < nearestDistance) {
                    nearestDistance = pointDistance(pointF, location);
                    nearest.setPosition(pointF);
                }
            }
        }
        return nearest;
    }

    /**
     * Returns the nearest perpendicular foot that falls within a segment, with that segment stored
     * in extraInfo. When no foot falls inside any segment, the nearest vertex is returned with no
     * segment info.
     */
    private TDPointF nearestOnPath(TDPointF location, String newFloor) {
        if (parsedPaths == null) {
            return new TDPointF();
        }
        TDPointF nearestPathPoint;
        TDPointF closestPoint;
        HashMap<String, Segment[]> segments = parsedPaths.getSegments();
        HashMap<String, TDPointF> pathPointMap = parsedPaths.getPointMaps().get(newFloor).getPoints();
        Segment[] segmentsMap = segments.get(newFloor);
        double nearestDistance = Integer.MAX_VALUE;
        closestPoint = new TDPointF();
        for (Segment segment : segmentsMap) {
            String startId = segment.getStartPointId();
            String endId = segment.getEndPointId();
            nearestPathPoint = perpendicularFoot(location.xCoord, location.yCoord, pathPointMap.get(startId).xCoord, pathPointMap.get(startId).yCoord, pathPointMap.get(endId).xCoord, pathPointMap.get(endId).yCoord);

            if (isOnSegment(nearestPathPoint.xCoord, nearestPathPoint.yCoord, pathPointMap.get(startId).xCoord, pathPointMap.get(startId).yCoord, pathPointMap.get(endId).xCoord, pathPointMap.get(endId).yCoord)) {
                double distance = distance(nearestPathPoint.xCoord, nearestPathPoint.yCoord, location.xCoord, location.yCoord);
                if (distance < nearestDistance) {
                    nearestDistance = distance;
                    closestPoint = nearestPathPoint;
                    closestPoint.extraInfo = segment;
                }
            }
        }

        TDPointF nearestNode = nearestVertex(newFloor, location);
        if (nearestDistance == Integer.MAX_VALUE) {
            closestPoint = nearestNode;
        }
        return closestPoint;
    }

    /**
     * Uses the triangle inequality: p is on the segment when its distances to both ends add up to
     * the segment length within 0.01. Example: (5,0) on (0,0)-(10,0) sums to exactly 10; (5,1)
     * sums to about 10.198 and fails.
     */
    private boolean isOnSegment(float px, float py, float lng, float lat, float lng2, float lat2) {
        return Math.abs(distance(px, py, lng, lat) + distance(px, py, lng2, lat2) - distance(lng, lat, lng2, lat2)) <= 0.01;
    }

    private double distance(float x, float y, float x2, float y2) {
        return Math.sqrt((x - x2) * (x - x2) + (y - y2) * (y - y2));
    }

    /**
     * Parses the floor SVG off the UI thread, from the cache file online or from svgStream
     * offline. On success svgDocument is replaced in the background and message 0 is sent. The
     * previous layer is released in onPostExecute, after the swap. On failure ELoadMapSvgErr is
     * recorded and message 1 is sent.
     */
    private class SvgLoadTask extends AsyncTask<Void, Void, Boolean> {
        private SvgLayer previousSvg;

        @Override
        protected Boolean doInBackground(Void... params) {
            previousSvg = svgDocument;
            SvgLayer svgData;
            if (JalroVanConfig.isNetworkMode()) {
                String svgPath = CachePaths.svgMapPath(svgFileName);
                Logger.w(TAG, "mSvg = " + previousSvg);
                Logger.w(TAG, "mSvgFileName = " + svgPath);
                svgData = loadSvgFromCache(svgPath);
            } else {
                svgData = parseSvgStream(svgStream);
            }
            boolean ret;
            if (svgData != null) {
                svgDocument = svgData;
                ret = true;
            } else {
                ret = false;
            }
            return ret;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                handler.sendEmptyMessage(0);
                if (previousSvg != null) {
                    previousSvg.release();
                    previousSvg = null;
                }
            } else {
                loadError = LoadError.ELoadMapSvgErr;
                handler.sendEmptyMessage(1);
            }
        }
    }

    /**
     * Each event goes to the rotation detector first, then flags running animations as
     * interrupted. The two-finger detector is next, and while a two-finger gesture is active the
     * single-finger detector never sees the event.
     */
    private class TouchListener implements View.OnTouchListener {

        private GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureHandler(this));
        private TwoFingerDetector scaleDetector = new TwoFingerDetector(new ScaleGestureHandler());

        TouchListener() {
            rotationDetector = new RotationGestureDetector(getContext(), new RotateGestureListener());
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            rotationDetector.onTouchEvent(event);
            // The mask 255 shares no bit with mode 256, so a RefreshLoop started by moveToPoint is
            // not flagged here.
            animationController.isActive(255); // Any animation will stop
            return scaleDetector.onTouchEvent(event) || scaleDetector.isTwoFingerActive() || gestureDetector.onTouchEvent(event);
        }

        boolean isScaling() {
            return scaleDetector.isTwoFingerActive();
        }
    }

    private class RotateGestureListener extends RotationGestureDetector.SimpleRotationListener {

        @Override
        public boolean onRotationBegin(RotationGestureDetector detector) {
            return true;
        }

        @Override
        public void onRotationEnd(RotationGestureDetector detector) {
        }

        /**
         * A rotation gesture changes both angles by the same amount, but only when the map is
         * ready and heading is not locked.
         */
        @Override
        public boolean onRotate(RotationGestureDetector detector) {
            if (isMapReady() && !headingLocked) {
                rotationDegrees = rotationDegrees - detector.getRotationAngle();
                rotationDegreesTarget = rotationDegrees;
                return true;
            }
            return false;
        }
    }

    /**
     * At gesture start it records the finger distance, the midpoint in screen and map coordinates,
     * and the zoom level. Each update then zooms to the start zoom times the ratio of current to
     * starting distance, anchored at that midpoint. Example: 200 px apart at zoom 2, now 300 px,
     * gives zoom 3 before clamping.
     */
    private class ScaleGestureHandler implements ViewportListener {

        private Point pcenter;
        private TDPointF mcenter;
        private float startZoom = 1f;
        private float startWidth = 0f;

        ScaleGestureHandler() {
        }

        @Override
        public void onBoundsChanged(float x, float y, float x2, float y2) {
            if (isMapReady()) {
                // Setting this stops any running ZoomTask at its next tick.
                gestureScaling = true;
                float dx = x2 - x;
                float dy = y2 - y;
                startWidth = (float) Math.sqrt(dx * dx + dy * dy);
                pcenter = new Point((int) (x + x2) / 2, (int) (y + y2) / 2);
                mcenter = MapOverlayPainter.toMapPoint(getMapVisibleArea(), getViewUsedArea(), pcenter);
                startZoom = getZoomLevel();
            }
        }

        @Override
        public void onPan(float x, float y, float x2, float y2) {
            if (isMapReady()) {
                float dx = x2 - x;
                float dy = y2 - y;
                float width = (float) Math.sqrt(dx * dx + dy * dy);
                zoomAt(width / startWidth * startZoom, pcenter, mcenter);
            }
        }

        @Override
        public void onReset() {
        }

        @Override
        public void onRotate(float x, float y, float x2, float y2) {
            if (isMapReady()) {
                onPan(x, y, x2, y2);
            }
        }
    }

    class GestureHandler extends GestureDetector.SimpleOnGestureListener {
        final MapView mapView = MapView.this;
        /**
         * Posted 2.5 s after the last scroll by onScroll and removed again on each new scroll.
         */
        Runnable scrollEndTask = new FlagClearTask(this);
        TouchListener touchListener;

        GestureHandler(TouchListener touchListener) {
            this.touchListener = touchListener;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return isMapReady() && userGestureListener != null && userGestureListener.onDown(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
            // Returns true while ignoring the fling if the map is not ready or either event is
            // missing.
            if (!isMapReady() || animationController == null || e1 == null || e2 == null) {
                return true;
            }
            if (userGestureListener != null) {
                userGestureListener.onFling(e1, e2, vx, vy);
            }

            // The velocity is quartered and rotated by 360 minus the map angle, so the fling
            // follows the finger on a rotated canvas.
            TDPointF vector = rotateVector(new TDPointF(0, 0), new TDPointF(vx / 4.0f, vy / 4.0f), (360 - rotationDegrees));
            animationController.fling(vector.xCoord, vector.yCoord, e1.getX(), e1.getY(), e2.getX(), e2.getY());
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // A long press during a two-finger gesture is ignored; a custom gesture listener
            // replaces the default POI selection.
            if (!isMapReady() || touchListener.isScaling()) {
                return;
            }
            if (userGestureListener != null) {
                userGestureListener.onLongPress(e);
            } else {
                int curX = Math.round(e.getX());
                int curY = Math.round(e.getY());
                setPoiOnScreen(new Point(curX, curY));
            }
        }

        /**
         * Drag the map.
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
            if (!isMapReady())
                return false;
            if (userGestureListener != null) {
                userGestureListener.onScroll(e1, e2, dx, dy);
            }
            // Each scroll re-posts the end task and sets bit 0x10 on the controller mode, which
            // makes adjustIntoView stop recentering during a drag.
            MapView.this.removeCallbacks(scrollEndTask);
            MapView.this.postDelayed(scrollEndTask, 2500);
            mapController.setMode(mapController.getMode() | 0x10);

            // Undoes the canvas rotation so the drag follows the finger. Example: at 90 degrees
            // the rotation by 270 maps a delta (10,0) to (0,-10).
            TDPointF pd = rotateVector(new TDPointF(0, 0), new TDPointF(dx, dy), (360 - rotationDegrees));
            if (moveMap(pd.xCoord, pd.yCoord)) {
            }

            return true;
        }

        @Override
        public void onShowPress(MotionEvent e) {
            if (!isMapReady()) {
                return;
            }
            if (userGestureListener != null) {
                userGestureListener.onShowPress(e);
            }
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Taps are forwarded only to a custom listener, with the point rotated about the view
            // center into the unrotated frame; the event object itself is changed through
            // setLocation.
            if (!isMapReady() || mapCenter == null || userGestureListener == null) {
                return true;
            }
            TDPointF pt = rotateVector(mapCenter, new TDPointF(e.getX(), e.getY()), (360 - rotationDegrees));
            e.setLocation(pt.xCoord, pt.yCoord);
            return userGestureListener.onSingleTapUp(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // The event is rotated the same way; without a custom listener a double tap zooms in
            // at the rotated point.
            if (!isMapReady() || mapCenter == null) {
                return true;
            }
            TDPointF pt = rotateVector(mapCenter, new TDPointF(e.getX(), e.getY()), (360 - rotationDegrees));
            e.setLocation(pt.xCoord, pt.yCoord);
            if (userGestureListener != null) {
                return userGestureListener.onDoubleTap(e);
            }
            zoomInAt(new Point((int) e.getX(), (int) e.getY()));
            return true;
        }
    }

    /**
     * Runs at most one animation thread at a time. mode is a bit mask of the current kind, and an
     * animation started with 256 can only be replaced by another 256.
     */
    class AnimationController {
        volatile boolean interrupted;
        int mode = 0;
        volatile Thread thread = null;

        MapView mapView;

        AnimationController(MapView kMapView) {
            mapView = kMapView;
        }

        /**
         * 惯性滑动.
         */
        void fling(float vx, float vy, float cx, float cy, float vx2, float vy2) {
            // Starts a fling in mode 1 with the given velocity; only the velocity reaches
            // FlingRunnable.
            startAnimation(1, new FlingRunnable(this, vx, vy));
        }

        /**
         * 移动到指定点.
         */
        void moveToPoint(TDPointF point) {
            // The frame update always happens. The low four bits of renderMode decide whether a
            // RefreshLoop of that many counts runs in mode 256 or adjustIntoView is called at
            // once; e.g. 0x23 gives a count of 3.
            mapView.mapController.updateFrames(point);

            int count = MapConfig.renderMode & 0xF;
            if (count > 0) {
                startAnimation(256, new RefreshLoop(this, count));
            } else {
                mapView.adjustIntoView();
            }
        }

        void startAnimation(int kMode, Runnable task) {
            // While mode is 256, requests of other kinds are dropped. Otherwise the running thread
            // is flagged and joined (mask 65535 covers every mode used here) before the flag is
            // cleared and the new thread starts.
            if (mode != 256 || kMode == 256) {
                stopAndJoin(65535);
                interrupted = false;
                mode = kMode;
                // 动画在独立线程中运行
                thread = new Thread(new AnimationTask(this, task), "Animating Thread");
                thread.start();
            }
        }

        /**
         * Flags the running animation as interrupted when its mode shares a bit with kMode, and
         * reports whether it did.
         */
        Boolean isActive(int kMode) {
            Boolean result = (mode & kMode) != 0;
            if (result) {
                interrupted = true;
                result = true;
            }
            return result;
        }

        /**
         * Blocks the caller until the animation thread ends; an InterruptedException from the wait
         * is swallowed.
         */
        Boolean stopAndJoin(int kMode) {
            if (isActive(kMode)) {
                Thread current = thread;
                if (current != null) {
                    try {
                        current.join();
                    } catch (InterruptedException e) {
                    }
                }
                return true;
            } else {
                return false;
            }
        }
    }

    private class MapLoadTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            // Runs on an AsyncTask thread and creates the render thread only once, so later
            // surface creations reuse it.
            if (mapThread == null) {
                mapThread = new DrawThread(surfaceHolder, MapView.this);
                mapThread.start();
            }
            return null;
        }
    }

    /**
     * Runs on the zoom timer's thread in at most ten ticks of 25 ms, stopping early within 0.02 of
     * the target or once a pinch begins. It cancels itself through the zoomTask field. Example:
     * from 1 to 2, the first tick asks for about 1.012 and the last for 2.
     */
    private class ZoomTask extends TimerTask {
        private int step = 25;
        private float from;
        private float to;

        ZoomTask(float from, float to) {
            this.from = from;
            this.to = to;
            step = 25;
        }

        @Override
        public void run() {
            // step runs from 25 to 250 against a duration of 250, so the easing reaches its full
            // change on the last tick.
            if (!(Math.abs(getZoomLevel() - to) <= 0.02) && !gestureScaling && step <= 250) {
                float deltaZoomLevel = easeOut(step, from, to - from, 250.0f);
                step += 25;
                zoomAt(deltaZoomLevel, null, null);
            } else {
                zoomTask.cancel();
            }
        }
    }

    /**
     * Same easing as ZoomTask, applied separately to map x and y and sent to scrollMap; it stops
     * within 0.2 map units of the target or after the tenth tick.
     */
    private class PanTask extends TimerTask {
        private int step = 25;
        private TDPointF start;
        private TDPointF end;

        PanTask(TDPointF start, TDPointF end) {
            this.start = start;
            this.end = end;
            step = 25;
        }

        @Override
        public void run() {
            // 当前地图中心对应的地图坐标
            TDPointF pMapCenter = toMapPoint(new Point((int) mapCenter.xCoord, (int) mapCenter.yCoord));

            if (!(distance(pMapCenter.xCoord, pMapCenter.yCoord, end.xCoord, end.yCoord) <= 0.2) && step <= 250) {
                float deltaPointX = easeOut(step, start.xCoord, end.xCoord - start.xCoord, 250.0f);
                float deltaPointY = easeOut(step, start.yCoord, end.yCoord - start.yCoord, 250.0f);
                step += 25;
                scrollMap(deltaPointX, deltaPointY);
            } else {
                panTask.cancel();
            }
        }
    }

    /**
     * A segment, the perpendicular foot on it and that foot's distance from a location;
     * Collections.sort orders these by increasing distance through compareTo.
     */
    private class PathPoint implements Comparable {

        Segment segment;

        TDPointF point;

        public double distance;

        @Override
        public int compareTo(Object another) {
            return compareDistance((PathPoint) another);
        }

        PathPoint(Segment segment, TDPointF point, double distance) {
            this.segment = segment;
            this.point = point;
            this.distance = distance;
        }

        public int compareDistance(PathPoint another) {
            return distance > another.distance ? 1 : distance == another.distance ? 0 : -1;
        }
    }

    private class FileDownloadThread extends Thread {
        private String url;

        FileDownloadThread(String url) {
            this.url = url;
        }

        /**
         * The file name is the text after the last slash, e.g. ".../pack.zip" gives "pack.zip". A
         * download result of 0 calls onStart and any other result onStop, both on this thread.
         */
        @Override
        public void run() {
            MapDownloader mapDownloader = new MapDownloader();
            String fileName = url.substring(url.lastIndexOf("/") + 1);
            if (mapDownloader.download(url, CachePaths.zipDirPath(), fileName) == 0) {
                lifecycleListener.onStart();
            } else {
                lifecycleListener.onStop();
            }
        }
    }

    /**
     * Only EPrepare, ELoadingMapSvg, EMapSvgReady and EError have handlers in setMapState.
     */
    enum MapState {
        EUnKnow,
        EPrepare,
        ELoadingMapSvg,
        EMapSvgReady,
        EError,
        EEnd
    }
}
