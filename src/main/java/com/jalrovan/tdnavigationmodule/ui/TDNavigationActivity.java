/*
 * Runs the indoor turn-by-turn navigation screen for a drive or walk. The start/destination pair
 * arrives as a sticky EventBus event, which loads the map floor. The map's onStarted callback then
 * plans and draws the route, and a 200 ms delayed task clears navigationFinished. Only after that
 * does each location fix get snapped to the route, move and rotate the map, and update the
 * remaining-distance text and the spoken turn prompts. navigationFinished, followLocation,
 * lastTurnPoint and deviationLocation carry state between fixes. Two daemon Timers and the main
 * Handler drive recentering, the marker animation, the startup location retries and the delayed
 * close.
 */
package com.jalrovan.tdnavigationmodule.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvevex.selvevex.AppLogger;
import com.selvevex.selvevex.MainActivity;
import com.selvevex.selvevex.R;
import com.selvevex.selvevex.third.ifly.IflyVoiceHelper;
import com.selvevex.selvevex.third.tapadoo.alerter.Alert;
import com.selvevex.selvevex.third.tapadoo.alerter.AlertBuilder;
import com.jalrovan.hybridlocationservice.IndoorLocation;
import com.jalrovan.tdmap.bean.Poi2;
import com.jalrovan.tdmap.bean.RoadBookUnit;
import com.jalrovan.tdmap.bean.TDPointF;
import com.jalrovan.tdmap.bean.VexDistance;
import com.jalrovan.tdmap.bean.landmark.Landmark;
import com.jalrovan.tdmap.config.MapConfig;
import com.jalrovan.tdmap.map.MapView;
import com.jalrovan.tdmap.map.callback.MapLoadListener;
import com.jalrovan.tdnavigationmodule.NavigationConfig;
import com.jalrovan.tdnavigationmodule.bean.data.PointPair;
import com.jalrovan.tdnavigationmodule.map.TDNavigationGestureListener;
import com.jalrovan.tdnavigationmodule.util.AngleUtil;
import com.jalrovan.tdnavigationmodule.util.ImageUtils;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLayoutActivity;
import com.zhy.autolayout.utils.AutoUtils;
import com.zt.map.navi.model.NavigationParam;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

public class TDNavigationActivity extends AutoLayoutActivity implements View.OnClickListener, MapLoadListener {
    /**
     * Static, so the mode is shared by every instance and stays set after this screen closes;
     * onCreate resets it from the intent, and the mode button toggles it.
     */
    public static int navigationMode = 1;  // 1; 驾车导航  2：步行导航
    private IflyVoiceHelper voiceNavigator;
    @BindView(R.id.zoom_out_btn)
    ImageView zoomOutBtn;
    @BindView(R.id.zoom_in_btn)
    ImageView zoomInBtn;
    @BindView(R.id.locate_btn)
    ImageView locateBtn;
    @BindView(R.id.iv_navigation_mode)
    ImageView ivNavigationMode;
    @BindView(R.id.navigation_journey_iv)
    ImageView navigationJourneyIv;
    @BindView(R.id.navigation_hint_iv)
    ImageView navigationHintIv;
    @BindView(R.id.navigation_journey_tv)
    TextView navigationJourneyTv;
    @BindView(R.id.navigation_hint_tv)
    TextView navigationHintTv;
    @BindView(R.id.navigation_hint_layout)
    AutoFrameLayout navigationHintLayout;
    @BindView(R.id.td_map_view)
    MapView tdMapView;
    /**
     * True while no route is being followed, both before the first route is drawn and after
     * arrival; while true, receiveLocation only switches floors and returns.
     */
    boolean navigationFinished = true;
    /**
     * Cleared by scheduleRecenter and set again five seconds later; while false, fixes neither pan
     * nor rotate the map.
     */
    boolean followLocation = true;
    NavigationParam navigationParam;
    JSONArray routePath;
    Timer recenterTimer;
    TimerTask recenterTask;
    Alert alerter;
    int floorId;
    PointPair navigationElements;    // 当前两点之间的导航的两个兴趣点  第一个兴趣点为定位点或起始点
    /**
     * Position of the marker on the route; reset to null on each map start so the next fix places
     * it directly instead of animating from another floor.
     */
    private Landmark currentLocation;
    IndoorLocation lastLocation;
    /**
     * Last route segment that was announced; isSameTurn against it keeps one segment from being
     * spoken repeatedly.
     */
    RoadBookUnit lastTurnPoint;
    Handler handler = new Handler();
    private Runnable startupRunnable = new LocationRetryTask(this);
    /**
     * Number of LocationRetryTask runs so far; it is never reset, so the retries happen once per
     * instance.
     */
    int counter;
    /**
     * Set once the drive-mode slow-down warning has been spoken, and never cleared.
     */
    private boolean arrivingHintShown;
    QuitNavigationDialog quitDialog;
    /**
     * Anchor of the first off-route fix; later off-route fixes are measured from it to decide when
     * to replan.
     */
    private IndoorLocation deviationLocation;
    private Timer routeTimer;      // 定位动画定时器
    private TimerTask routeTask;    // 定位动画任务
    private String turnLeftText;
    private String turnRightText;
    private String[] parkSpaces;
    private static Map<String, String> mapIdReplacements = new HashMap<>();
    /**
     * Set by finish() so onPause can tell a real exit from the app going to the background.
     */
    private boolean finishing;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_td_navigation);
        ButterKnife.bind(this);
        // The intent must carry a NavigationParam under "navigationParam", or the next line
        // throws; a find-car request selects walking mode, anything else selects driving.
        navigationParam = (NavigationParam) getIntent().getSerializableExtra("navigationParam");  //获取当前导航信息
        if (!navigationParam.isFindCar()) {
            navigationMode = 1;
        } else {
            navigationMode = 2;
        }
        initMapView();
        initState();
        // Daemon timer that runs the marker animation frames scheduled by animateLocation.
        routeTimer = new Timer(true);
        turnLeftText = getString(R.string.turn_left);
        turnRightText = getString(R.string.turn_right);
        voiceNavigator = IflyVoiceHelper.getInstance(getApplicationContext());
        voiceNavigator.init();      // 开始语音合成进程服务
        // Kept in a static field so closeActivity can finish this screen from outside.
        instance = this;
        // First retry runs after 2 s; onDestroy removes the pending runnable.
        handler.postDelayed(startupRunnable, 2000);
    }

    private static TDNavigationActivity instance = null;   //定义静态对象

    // 由外部调用，关闭当前Activity
    public static void closeActivity() {
        // Clearing the reference makes a second call do nothing until a new instance is created.
        if (instance != null) {
            instance.finish();
            instance = null;
        }
    }

    static {
        mapIdReplacements.put("10153", "10163");
        mapIdReplacements.put("10206", "10207");
    }

    protected void speakText(String text) {
        // Stops any prompt that is still playing, so the newest instruction is always the one
        // heard.
        voiceNavigator.stopSpeaking();         // 停止一切播报
        voiceNavigator.onGetNavigationText(text);  // 播报请求
    }

    private void initState() {
    }

    /**
     * Sticky, so a value posted before this screen subscribed is still delivered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)  //接收停车位 是否停车发来的事件
    public void refreshParkSpace(String[] o) {
        parkSpaces = o;
    }

    /**
     * Sticky, so a pair posted before this screen subscribed is still delivered. The first point's
     * floor number must parse as an int, or the floor cannot load.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)  //接收两点差以及起点终点发来的 组合事件
    public void receivedNavigationElements(PointPair o) {
        EventBus.getDefault().removeStickyEvent(o);
        navigationElements = o;
        loadMapFloor(Integer.parseInt(o.getFirst().getFloorId()));
    }

    /**
     * 加载某个楼层
     */
    private void loadMapFloor(int floorId) {
        // Stored so receiveLocation can tell when a fix is on another floor.
        this.floorId = floorId;               // 确定要加载的是哪一层
        // The map id depends on navigationMode through getMapIdFor, so it is re-evaluated on every
        // floor load.
        tdMapView.setMapName(getMapIdFor(navigationParam), String.valueOf(floorId)); // 根据传入的建筑id 切换地图
    }


    /**
     * 显示提示
     *
     * @param drawableId 图标
     * @param hint       提示文字
     * @param detainHint 为 false 时显示 60 秒
     */
    private void showAlert(int drawableId, String hint, boolean detainHint) {  //显示警告文件  Tapadoo alerter 类
        // At most one alert is tracked; any previous one is handled and its reference dropped
        // before the next one is built.
        if (alerter != null) {   //对话框是否被打开
            alerter.hide();
            alerter = null;
        }
        if (detainHint) {//对话框显示时间
            alerter = AlertBuilder.create(this).setText(hint).setBackgroundColor(R.color.colorPrimary).setIcon(drawableId).show();
        } else {
            alerter = AlertBuilder.create(this).setText(hint).setBackgroundColor(R.color.colorPrimary).setIcon(drawableId).setDuration(60000L).show();
        }
    }


    private boolean isSameTurn(RoadBookUnit oldPoint, RoadBookUnit newPoint) {  //判断转折点是否相同
        // A null on either side counts as a new turn, so the first segment after startup is always
        // announced.
        return oldPoint != null && newPoint != null
                && oldPoint.getEndPoint().equals(newPoint.getEndPoint())
                && oldPoint.getStartPoint().equals(newPoint.getStartPoint());
    }

    /**
     * @param guideAdsorbPointKey ,零以下为0
     */
    private int clampNonNegative(int guideAdsorbPointKey) {     // int 与0之间比较大小
        // Clamps negatives to zero; for example, -2 becomes 0 and 7 stays 7.
        return (guideAdsorbPointKey < 0) ? 0 : guideAdsorbPointKey;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveLocation(IndoorLocation p) // 根据原有坐标和新坐标
    {
        // Published to the shared static so LocationRetryTask can read the latest fix.
        MainActivity.hybridLocation = p;
        lastLocation = p;
        int floorNo = Integer.parseInt(p.getFloorNo());
        // Floor switching runs even when navigation is inactive, so the map follows the user
        // between floors.
        if (floorNo != floorId) {     // 不再同一楼层，切换地图
            loadMapFloor(floorNo);
        }
        if (navigationFinished) {
            return;
        }
        if (followLocation) {
            TDPointF pf = new TDPointF(p.getX(), p.getY());     // 原点
            Point sp = tdMapView.toScreenPoint(pf);    //原点的屏幕坐标
            // Pans only when the fix is off-center, which avoids restarting a pan animation on
            // every update.
            boolean f = tdMapView.isPointInCenter(sp);    // 判断原点屏幕坐标是不是中心
            if (!f) {
                tdMapView.animatePanTo(p.getX(), p.getY());
            }
        }
        // Snaps the fix to a route segment within driftHintMinDistance; the returned unit supplies
        // the segment ends, distances and turn type used below.
        RoadBookUnit item = tdMapView.findAdsorbLocation(lastLocation.getFloorNo(), new TDPointF(lastLocation.getX(), lastLocation.getY()), NavigationConfig.driftHintMinDistance);
        if (item == null) {//偏离导航路径
            tdMapView.setLocation(new Landmark(p.getX(), p.getY(), p.getFloorNo(), p.getBuildingId()));
            navigationHintIv.setImageDrawable(null);
            navigationHintTv.setText(R.string.deviate_from_the_path);
            navigationJourneyTv.setText("");

            // The anchor stays fixed at the first off-route fix, so the drift is measured from
            // there and not from fix to fix.
            if (deviationLocation == null) {     //获取原先新添加的偏离坐标，以判断是否偏离太远
                deviationLocation = p;
            } else {
                AppLogger.logInfo("deviationLocation X:" + p.getX() + " Y:" + p.getY());
                // For example, with the anchor at (10,10), a fix at (13,14) is 5.0 away and does
                // not replan, while (14,14) is about 5.66 away and does.
                if (distance(deviationLocation.getX(), deviationLocation.getY(), p.getX(), p.getY()) > 5) {  // 偏离坐标继续偏离超过5米
                    speakText("正在重新规划路径");    //语音播报
                    // 从当前位置重新规划到目的地的路径
                    navigationElements = new PointPair(new Poi2(p.getFloorNo(), p.getX(), p.getY()), TDMapViewActivity.destPoint);
                    tdMapView.stopGesture();                            //阻止任何手势
                    // Because navigationFinished is false here, drawRoute skips the start prompt
                    // and only replans and redraws.
                    drawRoute();
                    deviationLocation = null;
                }
            }
        } else {

            // Returning to the route clears the anchor, so a later drift starts measuring afresh.
            deviationLocation = null;
            // The first on-route fix after a map start places the marker at once; later fixes
            // animate from the marker's current spot.
            if (currentLocation == null) {
                tdMapView.setLocation(item.getLandmark());
                currentLocation = item.getLandmark();
            } else {
                animateLocation(currentLocation, item.getLandmark());
            }


            // 根据路段方向旋转地图
            TDPointF start = item.getStartPoint();
            TDPointF end = item.getEndPoint();
            // The bearing picks the rotation below: 270 gives 0, 90 gives 180, 0 gives 270 if the
            // segment runs toward larger x and 90 otherwise, and any other value gives bearing +
            // 180. For example, 45 becomes 225.
            double bearing = AngleUtil.computeBearing(start.xCoord, start.yCoord, end.xCoord, end.yCoord);
            // Segment length, truncated to an int; short segments do not rotate the map unless
            // they are straight-ahead segments, which avoids spinning at tight corners.
            int distance = (int) Math.sqrt(Math.pow(item.getStartPoint().xCoord - item.getEndPoint().xCoord, 2) + Math.pow(item.getStartPoint().yCoord - item.getEndPoint().yCoord, 2));
            if (followLocation && (distance >= NavigationConfig.autoTurnMinDistance || item.getOrientationType() == RoadBookUnit.ORIENTATION_TYPE_STRAIGHT)) {

                // The 1e-7 tolerance treats bearings that come out as tiny floating-point errors
                // as exact.
                if (Math.abs(bearing - 270) <= 1e-7) {
                    tdMapView.setRotationDegreesAnim(0);
                } else if (Math.abs(bearing - 90) <= 1e-7) {
                    tdMapView.setRotationDegreesAnim(180);
                } else if (Math.abs(bearing - 0) <= 1e-7) {
                    if (end.xCoord > start.xCoord)
                        tdMapView.setRotationDegreesAnim(270);
                    else
                        tdMapView.setRotationDegreesAnim(90);
                } else {
                    tdMapView.setRotationDegreesAnim((float) bearing + 180);
                }

            }

            // 状态栏剩余路程
            int remainingDistance = (int) (item.getTotalDistance() + 0.5 - NavigationConfig.roadOffset);       // 四舍五入
            // Minutes are roughly distance/60 when walking and distance/120 when driving, with a
            // minimum of 1. For example, 150 m walking gives (int)(2.5 - 0.5) + 1 = 3, and driving
            // gives (int)(1.25 - 0.5) + 1 = 1.
            if (navigationMode == 2)   //步行
                navigationJourneyTv.setText(String.format(getString(R.string.all_the_rest_of_the_path), remainingDistance, (int) ((remainingDistance / 60f) - 0.5) + 1));
            else
                navigationJourneyTv.setText(String.format(getString(R.string.all_the_rest_of_the_path), remainingDistance, (int) ((remainingDistance / 120f) - 0.5) + 1));

            // 到达目的地附近

            int reachHintMinDistance = NavigationConfig.reachHintMinDistanceDrive;
            int minTurnDistance = NavigationConfig.minTurnDistanceDrive;

            // The arrival and turn-prompt thresholds come in drive and walk pairs; walking mode
            // swaps in the walk values.
            if (navigationMode == 2) {   //步行或车
                reachHintMinDistance = NavigationConfig.reachHintMinDistanceWalk;
                minTurnDistance = NavigationConfig.minTurnDistanceWalk;
            }
            // Arrival ends navigation: the flag is set so later fixes return early, and the screen
            // closes after 4 s so the final prompt can play.
            if (remainingDistance < (reachHintMinDistance)) {  // 与终点距离
                sendBroadcast(new Intent("REFRSH_UNLOCK_ACTION")); //发送广播
                navigationHintIv.setImageResource(R.mipmap.ic_navigation_end);  //导航图标
                navigationHintTv.setText(R.string.have_reached_near_the_end);
                speakText("到达目的地附近，导航结束");
                navigationFinished = true;
                EventBus.getDefault().post("complete");
                new Handler().postDelayed(new FinishActivityTask(this), 4000);
                return;
            }
            // Distance to the next turn, rounded up by one and reduced by roadOffset; for example,
            // 3.7 with an offset of 2 gives 3 + 1 - 2 = 2, and a larger offset clamps to 0.
            int distanceInteger = clampNonNegative(Float.valueOf(item.getDistance()).intValue() + 1 - NavigationConfig.roadOffset);
            // This warning is only for driving and is spoken at most once per instance.
            if (navigationMode == 1 && remainingDistance < NavigationConfig.driveCloseDistance) {
                if (!arrivingHintShown) {
                    arrivingHintShown = true;
                    speakText("即将到达，请减速");
                }
            }
            if ((item.getOrientationType() == RoadBookUnit.ORIENTATION_TYPE_STRAIGHT)) {  // 直行
                navigationHintIv.setImageResource(R.mipmap.ic_navigation_line_turn);
                navigationHintTv.setText(R.string.go_straight_ahead);

                // The straight-ahead prompt is spoken only when the previous announced segment was
                // not also straight, so consecutive straight segments stay silent.
                if (!isSameTurn(item, lastTurnPoint)) {
                    if (lastTurnPoint == null || lastTurnPoint.getOrientationType() != RoadBookUnit.ORIENTATION_TYPE_STRAIGHT) {
                        speakText(getString(R.string.go_straight_ahead));  //语音播报
                    }
                    lastTurnPoint = item;
                }


            } else if ((item.getOrientationType() == RoadBookUnit.ORIENTATION_TYPE_TURNGROUP)) { //连续转弯

                navigationHintIv.setImageResource(R.mipmap.ic_navigation_linking_turn);

                navigationHintTv.setText(String.format(getString(R.string.consecutive_turns), distanceInteger));

                // lastTurnPoint is updated only when the prompt is actually spoken, so a turn
                // first seen from farther away is still announced once it comes within range.
                if (!isSameTurn(item, lastTurnPoint) && distanceInteger < minTurnDistance) {
                    speakText(String.format("前方%s米连续转弯", distanceInteger));
                    lastTurnPoint = item;

                }

            } else if ((item.getOrientationType() == RoadBookUnit.ORIENTATION_TYPE_LEFT)) { //左转

                navigationHintIv.setImageResource(R.mipmap.ic_navigation_left_turn);
                // Near the turn, the plain "turn left" text is shown; farther away, the distance
                // is included. Either way the segment is spoken once, so a turn already announced
                // at a distance is not repeated when it gets close.
                if (distanceInteger < minTurnDistance) {
                    navigationHintTv.setText(turnLeftText);
                    if (!isSameTurn(item, lastTurnPoint)) {
                        lastTurnPoint = item;
                        speakText(turnLeftText);

                    }
                } else {
                    navigationHintTv.setText(String.format(getString(R.string.left_handed_rotation), distanceInteger));
                    if (!isSameTurn(item, lastTurnPoint)) {
                        lastTurnPoint = item;
                        speakText(String.format("前方%s米左转", distanceInteger));
                    }

                }

            } else if ((item.getOrientationType() == RoadBookUnit.ORIENTATION_TYPE_RIGHT)) { //右转

                navigationHintIv.setImageResource(R.mipmap.ic_navigation_right_turn);
                // Same near/far and speak-once handling as the left-turn branch.
                if (distanceInteger < minTurnDistance) {
                    navigationHintTv.setText(turnRightText);
                    if (!isSameTurn(item, lastTurnPoint)) {
                        lastTurnPoint = item;
                        speakText(turnRightText);

                    }
                } else {
                    navigationHintTv.setText(String.format(getString(R.string.right_turn), distanceInteger));
                    if (!isSameTurn(item, lastTurnPoint)) {
                        lastTurnPoint = item;
                        speakText(String.format("前方%s米右转", distanceInteger));
                    }

                }
            }

        }
    }


    /**
     * Feeds the shared last known fix into receiveLocation every 2 s during startup, in case no
     * location event arrives.
     */
    public class LocationRetryTask implements Runnable {
        private TDNavigationActivity PositioningActivity;

        public LocationRetryTask(TDNavigationActivity positioningActivity) {
            PositioningActivity = positioningActivity;
        }

        @Override
        public void run() {
            // counter runs from 1 to 4 on the re-posting runs, so with the first run at 2 s the
            // fix is fed four times and the fifth run stops the chain.
            if (++counter < 5) {
                handler.postDelayed(this, 2000);
                IndoorLocation location = MainActivity.hybridLocation;
                if (location != null) {
                    receiveLocation(location);
                } else {
                    Toast.makeText(PositioningActivity, "没有获取定位", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Posted 650 ms after a route is drawn, so the last fix is processed again once navigation has
     * been switched on at 200 ms.
     */
    public class LocationRefreshTask extends TimerTask {

        private TDNavigationActivity PositioningActivity;

        public LocationRefreshTask(TDNavigationActivity positioningActivity) {
            PositioningActivity = positioningActivity;
        }

        @Override
        public void run() {
            // Skipped when no fix has arrived yet.
            if (PositioningActivity.lastLocation != null) {
                PositioningActivity.receiveLocation(PositioningActivity.lastLocation);
            }
        }
    }

    /**
     * Marks navigation as active; it is posted after drawRoute so that receiveLocation only starts
     * handling fixes once a route exists.
     */
    public class LocationStartTask extends TimerTask {

        private TDNavigationActivity PositioningActivity;

        public LocationStartTask(TDNavigationActivity positioningActivity) {
            PositioningActivity = positioningActivity;
        }

        @Override
        public void run() {
            PositioningActivity.navigationFinished = false;
        }
    }

    /**
     * Runs on the recenter timer thread five seconds after scheduleRecenter and turns following
     * back on.
     */
    public class LocationTimerTask extends TimerTask {

        private TDNavigationActivity positioningActivity;

        public LocationTimerTask(TDNavigationActivity positioningActivity) {
            this.positioningActivity = positioningActivity;
        }

        @Override
        public void run() {
            positioningActivity.followLocation = true;
        }
    }

    private class FinishActivityTask extends TimerTask {
        private TDNavigationActivity PositioningActivity;

        public FinishActivityTask(TDNavigationActivity positioningActivity) {
            PositioningActivity = positioningActivity;
        }

        @Override
        public void run() {
            // Skipped if the screen is already closing, for example after the quit dialog was
            // confirmed during the 4 s wait.
            if (!PositioningActivity.isFinishing()) {
                PositioningActivity.finish();
            }
        }
    }

    /**
     * One marker animation: each timer tick moves currentLocation one step from fromLocation
     * toward toLocation.
     */
    private class LocationAnimTask extends TimerTask {
        private Landmark fromLocation;
        private Landmark toLocation;
        /**
         * The animation runs over a virtual 1000-unit timeline in steps of 100, so at most ten
         * frames are drawn.
         */
        private int animationStep = 100;
        float animX = 0;
        float animY = 0;

        LocationAnimTask(Landmark fromLocation, Landmark toLocation) {
            this.fromLocation = fromLocation;
            this.toLocation = toLocation;
            animationStep = 100;
        }

        @Override
        public void run() {
            // Stops once the marker is within 0.2 of the target or the timeline is used up.
            // Cancelling routeTask stops this task, since animateLocation stores it there before
            // scheduling.
            if (distance(animX, animY, toLocation.getPosX(), toLocation.getPosY()) <= 0.2 || animationStep > 1000) {
                TDNavigationActivity.this.routeTask.cancel();
            } else {
                // Each frame computes its position from the fixed start and end, not from the
                // previous frame, so rounding errors do not build up between frames.
                animX = easeOutValue(animationStep, fromLocation.getPosX(), toLocation.getPosX() - fromLocation.getPosX(), 1000);
                animY = easeOutValue(animationStep, fromLocation.getPosY(), toLocation.getPosY() - fromLocation.getPosY(), 1000);
                animationStep += 100;
                // The floor and building are taken from the target, so every frame is on the
                // destination floor.
                TDNavigationActivity.this.currentLocation = new Landmark(animX, animY, toLocation.getFloorId(), toLocation.getBuildingId());
                // Updates the marker position directly in the map.
                TDNavigationActivity.this.tdMapView.setLocationWithoutChange(TDNavigationActivity.this.currentLocation);
            }
        }
    }

    public void animateLocation(Landmark fromLocation, Landmark toLocation) {
        // Any running animation is cancelled first, so a new fix always animates from wherever the
        // marker currently is.
        if (routeTimer != null) {
            if (routeTask != null) {
                routeTask.cancel();
            }
            routeTask = new LocationAnimTask(fromLocation, toLocation);
            // Frames run every tenth of bleScanPeriod, so the ten steps fit within one scan
            // period.
            routeTimer.schedule(routeTask, 0, NavigationConfig.bleScanPeriod / 10);

        }

    }


    /**
     * Plain Euclidean distance, in map units.
     */
    public static float distance(float x1, float y1, float x2, float y2) { // 算坐标距离
        return (float) Math.sqrt((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1));
    }

    private float easeOutValue(float i, float a, float h, float d) {  // 计算动画移动距离

        // At i = 0 the result is a; at i = d it is a + h, the target. For example, at i = 500 and
        // d = 1000, cos(π/4) ≈ 0.707 gives a + 0.293h.
        return -h * (float) Math.cos(i / d * (Math.PI / 2)) + h + a;
    }


    private void initMapView() {
        // 加地图
        showAlert(R.mipmap.ic_alert_loading, "正在进入导航模式", false);
        MapView.setLocationCircleRadius(4f);  // 默认半径 ，单位米
        tdMapView.setCompassIcon(R.mipmap.ic_compass, NavigationConfig.compassDeflection);   // 指南针偏移角度
        // One map id uses the NavigationConfig.compass deflection instead of the default set just
        // above.
        if (NavigationConfig.mapId.equals("10153")) {
            tdMapView.setCompassIcon(R.mipmap.ic_compass, NavigationConfig.compass);
        }
        tdMapView.setCompassHigh(-100);  // 默认高度

        tdMapView.setLocationIconResId(R.mipmap.ic_navigation_arrow);   //导航箭头图标

        // The route overlay draws the planned path on the map.
        tdMapView.setAreaDrawer(new RouteOverlay(this));   // 画路径

        // Overrides the 4 m radius set above, so 2 is the value in effect after setup.
        MapView.setLocationCircleRadius(2);  // 半径默认米

        tdMapView.setOnGestureListener(new TDNavigationGestureListener(this));   // 改变手势监听

        tdMapView.setOnMapLoadListener(this);

        tdMapView.setMapMinZoomLevel(NavigationConfig.minZoomLevel); // 最小缩放级别
        tdMapView.setMapMaxZoomLevel(NavigationConfig.maxZoomLevel); // 最大缩放级别
        // Daemon timer used only by scheduleRecenter; it must exist before any gesture calls that
        // method.
        recenterTimer = new Timer(true);
        updateModeIcon();
    }

    @OnClick(R.id.iv_navigation_mode)
    public void changeNavigationMode(View view) {  // 导航模式变换 1：表示驾车，2：表示步行
        // Toggles between drive (1) and walk (2), announces the new mode, and redraws the route
        // from the same start and end. The map id is only re-chosen on the next floor load.
        if (navigationMode == 1) {
            navigationMode = 2;
            speakText("步行导航模式");
        } else {
            navigationMode = 1;
            speakText("行车导航模式");
        }
        updateModeIcon();
        drawRoute();
    }

    private void updateModeIcon() { //修改导航模式图标
        // The icon shows the mode a tap would switch to, not the current one.
        if (navigationMode == 1) {
            ivNavigationMode.setImageResource(R.drawable.navigation_button_walk);
        } else {
            ivNavigationMode.setImageResource(R.drawable.navigation_button_car);
        }

    }

    @Override
    @OnClick({R.id.navigation_journey_layout, R.id.locate_layout,
            R.id.zoom_in_btn, R.id.zoom_out_btn, R.id.stop_navigation_btn})
    public void onClick(View v) {  //分别绑定控件及点击事件
        switch (v.getId()) {
            case R.id.navigation_journey_layout: {    //控制行车及步行导航图标在导航路程信息框的上下滑动显示
                // Toggles the hint panel and flips the arrow icon to match.
                if (navigationHintLayout.getVisibility() == View.VISIBLE) {
                    navigationJourneyIv.setImageResource(R.mipmap.ic_navigation_down);
                    navigationHintLayout.setVisibility(View.GONE);
                } else {
                    navigationJourneyIv.setImageResource(R.mipmap.ic_navigation_up);
                    navigationHintLayout.setVisibility(View.VISIBLE);
                }
                break;
            }
            case R.id.locate_layout: {    //地图显示定位及重新刷新定位图标事件
                tdMapView.setLocationMode(146);
                // Re-feeds the last fix so the marker and hints refresh immediately instead of
                // waiting for the next location event.
                if (lastLocation != null) {
                    receiveLocation(lastLocation);
                    tdMapView.animatePanTo(lastLocation.getX(), lastLocation.getY());
                }
                // Also ends any pause started by scheduleRecenter; the pending timer task will set
                // this flag again anyway.
                followLocation = true;
                break;
            }
            case R.id.zoom_in_btn: { //放大地图
                zoomIn();
                break;
            }
            case R.id.zoom_out_btn: { //缩小地图
                zoomOut();
                break;
            }
            case R.id.stop_navigation_btn: { //停止 结束导航
                showQuitDialog();
                break;
            }
        }
    }

    private class DismissAndFinishClickListener implements View.OnClickListener {
        private QuitNavigationDialog dialog;

        public DismissAndFinishClickListener(QuitNavigationDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            // Confirming dismisses the dialog and closes the navigation screen.
            dialog.dismiss();
            TDNavigationActivity.this.finish();
        }
    }

    private class DismissDialogClickListener implements View.OnClickListener {
        private AlertDialog dialog;

        public DismissDialogClickListener(AlertDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }

    public class QuitNavigationDialog extends AlertDialog {
        final TDNavigationActivity activity = TDNavigationActivity.this;
        public QuitNavigationDialog(Context context, int themeResId) {
            super(context, themeResId);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The dialog cannot be cancelled by back or an outside touch, so only its two buttons
            // close it.
            View contentView = View.inflate(getBaseContext(), R.layout.dialog_quit_navigation, null);
            AutoUtils.auto(contentView);
            setContentView(contentView);
            setCancelable(false);
            setCanceledOnTouchOutside(false);
            contentView.findViewById(R.id.dialog_cancel_btn).setOnClickListener(new DismissDialogClickListener(this));
            contentView.findViewById(R.id.dialog_confirm_btn).setOnClickListener(new DismissAndFinishClickListener(this));
        }
    }

    private void showQuitDialog() {
        // Any previous dialog is hidden and replaced, so at most one quit dialog is tracked.
        if (quitDialog != null) {
            quitDialog.hide();
            quitDialog = null;
        }
        quitDialog = new QuitNavigationDialog(this, R.style.dialog);    //使用警告对话框
        quitDialog.show();
    }

    /**
     * Pauses map following for five seconds; each call cancels the pending task, so the five
     * seconds restart from the latest call.
     */
    public void scheduleRecenter() {
        followLocation = false;
        if (recenterTask != null) {
            recenterTask.cancel();
            recenterTask = null;
        }
        recenterTask = new LocationTimerTask(this);
        recenterTimer.schedule(recenterTask, 5000);
    }

    @Override
    public void onBackPressed() {
        // Back does not close directly; the user must confirm in the quit dialog.
        showQuitDialog();
    }

    @Override
    public void finish() {
        // Set before super.finish() so onPause, which runs during the close, skips the "still
        // serving you" prompt.
        finishing = true;
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        tdMapView.destroyMap();
        // Stops pending startup retries from reaching a destroyed screen.
        handler.removeCallbacks(startupRunnable);

    }

    @Override
    protected void onResume() {   //恢复地图的展示和渲染
        super.onResume();
        tdMapView.resumeMap();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        tdMapView.pauseMap();
        EventBus.getDefault().unregister(this);
        // Speaks only when leaving for the background, not when navigation is being closed.
        if (!finishing) {
            speakText(getString(com.calnevan.pay.R.string.app_name) + "持续为您服务");
        }
    }

    private void zoomOut() {
        tdMapView.zoomOut();
        // After zooming, a level within 0.02 of the minimum switches the zoom-out icon to its
        // limit state; zoom-in is always re-enabled.
        if (Math.abs(tdMapView.getZoomLevel() - MapConfig.getBorderWidth()) < .02) {
            zoomOutBtn.setImageResource(R.mipmap.ic_zoom_bar_out_max);
        }
        zoomInBtn.setImageResource(R.drawable.ic_zoom_bar_in_selector);
    }

    private void zoomIn() {
        tdMapView.zoomIn();
        // Mirror of zoomOut, checked against the maximum zoom level.
        if (Math.abs(tdMapView.getZoomLevel() - MapConfig.getPathWidth()) < .02) {
            zoomInBtn.setImageResource(R.mipmap.ic_zoom_bar_in_max);
        }
        zoomOutBtn.setImageResource(R.drawable.ic_zoom_bar_out_selector);

    }

    @Override
    public void onLoaded() {
        // The first load, before navigation is active, is what draws the initial route (once the
        // floor and its road graph are in).
        if (navigationFinished) {
            drawRoute();
        }
    }

    @Override
    public void onStarted() {
        // Forces the next on-route fix to place the marker directly on the newly loaded floor.
        currentLocation = null;

        if (alerter != null) {
            alerter.hide();
        }

        // On later loads, for example after a floor change, the existing route's vertex on this
        // floor is used to pan the map and set the rotate rate.
        if (routePath != null) {
            VexDistance vexDistance = tdMapView.parseFloorPoints(routePath, floorId);
            tdMapView.animatePanTo(vexDistance.getVertex().xCoord, vexDistance.getVertex().yCoord);
            tdMapView.setRotateRate(vexDistance.getDistance());
        }

    }

    private void drawRoute() {  //画路径
        // Returns without drawing if either end is missing. navigationElements itself must already
        // be set by receivedNavigationElements.
        if (navigationElements.getFirst() == null || navigationElements.getSecond() == null) return;  // 当前两点组合有空值
        // The route is stored so onStarted can recenter on it after later floor loads.
        routePath = tdMapView.planRoute(navigationElements.getFirst(), navigationElements.getSecond(), "");  //内部起点及终点设置

        // The start prompt is spoken only when navigation is not yet running, so replans and mode
        // changes that happen mid-route stay quiet.
        if (navigationFinished) {
            if (navigationMode == 1) {
                speakText(getString(R.string.navigation_start_drive));
            } else {
                speakText(getString(R.string.navigation_start_walk));
            }
        }
        Paint paint = new Paint();   //画路径
        //1.绘制开始点 icon_nav_start,结束点 icon_nav_end，楼层变化点 ic_floor_change_up/ic_floor_change_down，分离路口点 icon_nav_change
        //2.Paint类，又称画笔，代表颜色，样式等信息
        if (Integer.parseInt(navigationElements.getFirst().getFloorId()) < Integer.parseInt(navigationElements.getSecond().getFloorId())) {
            tdMapView.setPathBitmaps(ImageUtils.getBitmap(getBaseContext(), R.drawable.icon_nav_start), ImageUtils.getBitmap(getBaseContext(), R.drawable.icon_nav_end), ImageUtils.getBitmap(getBaseContext(), R.drawable.ic_floor_change_up), ImageUtils.getBitmap(getBaseContext(), R.drawable.icon_nav_change), paint, routePath);
        } else {
            tdMapView.setPathBitmaps(ImageUtils.getBitmap(getBaseContext(), R.drawable.icon_nav_start), ImageUtils.getBitmap(getBaseContext(), R.drawable.icon_nav_end), ImageUtils.getBitmap(getBaseContext(), R.drawable.ic_floor_change_down), ImageUtils.getBitmap(getBaseContext(), R.drawable.icon_nav_change), paint, routePath);
        }
        // Posted to the map view, so both tasks run on the main thread: navigation turns on at 200
        // ms, and the last fix is re-run at 650 ms.
        tdMapView.postDelayed(new LocationStartTask(TDNavigationActivity.this), 200);
        tdMapView.postDelayed(new LocationRefreshTask(TDNavigationActivity.this), 650);

    }

    // 查找导航地图
    public String getMapIdFor(NavigationParam navigationParam) {
        // The building's map id is the default; the car map id replaces it only in drive mode and
        // when StringUtils.isNotEmpty accepts it.
        currentMapId = navigationParam.getMapId();   //取出导航地图ID
        if (StringUtils.isNotEmpty(navigationParam.getCarMapId()) && navigationMode == 1)
            currentMapId = navigationParam.getCarMapId();
        return currentMapId;
    }

    /**
     * Static, so the last chosen id is shared across instances.
     */
    private static String currentMapId;

    @Override
    public void onError(MapLoadListener.LoadError error) {
        // A load failure only handles the loading alert; navigation stays inactive because
        // onStarted never draws the route.
        if (alerter != null) {
            alerter.hide();
        }
    }

}
