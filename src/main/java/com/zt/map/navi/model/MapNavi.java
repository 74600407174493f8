/*
 * Guides a user along a road network drawn on an AMap map. load (or an init method) fills the
 * roads and POIs, and startNavi resets per-trip state, plans a route with calculateRoute and draws
 * it. receiveLocation is then fed each location fix; it snaps the fix onto the planned roads,
 * updates the direction and remaining-distance views, speaks prompts, and moves the camera and an
 * arrow marker. Route planning splits the start and end roads at the projected positions, links
 * the points into an adjacency graph and runs a recursive shortest-distance search over the shared
 * close, path and pathInfo fields. calculateRoute clears those fields again after use.
 */
package com.zt.map.navi.model;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.selvevex.selvevex.AppLogger;
import com.selvevex.selvevex.R;
import com.selvevex.selvevex.third.ifly.VoiceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MapNavi {
    /**
     * POIs keyed by id, replaced wholesale by load or the init methods and read by getPoi.
     */
    private Map<String, Poi> poiMap;
    /**
     * Road network as loaded; calculateRoute works on a cloned list so the splitting it does never
     * changes which roads this list holds.
     */
    private List<Road> roadList;
    /**
     * Ordered points of the last computed route, or null when no route was found.
     */
    private List<Point> pointList;
    /**
     * Planned route as directed road segments in travel order; receiveLocation matches fixes only
     * against these, so their order drives the total-remaining sum.
     */
    private List<Road> planRoadList;
    private OrientationHelper orientationHelper;
    private VoiceHelper ttsManager;
    private Activity activity;
    private AMap aMap;


    /**
     * Largest distance in meters allowed between a fix and its projection for a road to count as a
     * match.
     */
    public static int MAX_OFFSET = 15;

    /**
     * A road's remaining distance must exceed this before any directive for it is spoken.
     */
    private static final int MIN_SPEAK_DISTANCE = 0;
    /**
     * A planned segment shorter than this, in meters, is folded into a combined direction with the
     * segment after it.
     */
    private static final int MIN_MORE_TURN_DISTANCE = 4;
    //全程剩余小于15米，表示已经到达目的地
    private static final int NO_INDOOR_ARRIVE_DISTANCE = 15;
    //全程剩余小于20米，表示已经到达目的地
    private static final int HAS_INDOOR_ARRIVE_DISTANCE = 20;
    /**
     * Compared with the total remaining distance to detect arrival; setHasIndoorNavigation
     * switches it between 15 and 20.
     */
    private int arriveDistance = NO_INDOOR_ARRIVE_DISTANCE;
    /**
     * Points already expanded by computePath; a point is taken out again when a cheaper path to it
     * is found, so it gets re-expanded.
     */
    private Set<Point> close = new HashSet<>();
    /**
     * Best known distance from the route start, keyed by point name, so point names must be unique
     * within one search.
     */
    private Map<String, Float> path = new HashMap<>();
    /**
     * Point sequence of the best known path to each point name, updated in step with path.
     */
    private Map<String, List<Point>> pathInfo = new HashMap<>();
    /**
     * Camera tilt used for every camera update; zero keeps the map viewed straight down.
     */
    private static final float TILT = 0;
    /**
     * Becomes true on arrival; after that, receiveLocation only shows the remaining distance and
     * follows the raw fix.
     */
    public boolean navigationStop = false;
    private LinearLayout llDirectionTitle;
    private TextView remainDistance;
    private TextView tvDirection;
    private ImageView ivDirection;
    /**
     * Roads whose full directive has already been spoken, so each is announced once; membership
     * uses Road's equals and hashCode.
     */
    private Set<Road> speakSet = new HashSet<>();
    /**
     * Roads whose short directive has been spoken once they were under 50 m from their end.
     */
    private Set<Road> shortSpeakSet = new HashSet<>();
    /**
     * Guards the single slow-down prompt given when less than 50 m remain in total.
     */
    private boolean hasSpeadedClose = false;
    /**
     * Whether the camera follows the user; a map touch clears it and tapping tvContinueNavi sets
     * it again.
     */
    boolean centerPosition = true;
    TextView tvContinueNavi;
    /**
     * The longitude and latitude offsets are read from the map data by load and exposed through
     * the getters.
     */
    private float lngOffset;
    private float latOffset;
    private boolean hasIndoorNavigation;
    /**
     * Called on arrival when there is no indoor navigation to hand over to.
     */
    private CallBackUnlock callBackUnlock;

    public CallBackUnlock getCallBackUnlock() {
        return callBackUnlock;
    }

    public void setCallBackUnlock(CallBackUnlock callBackUnlock) {
        this.callBackUnlock = callBackUnlock;
    }

    /**
     * Invoked from receiveLocation at outdoor arrival; it runs once per trip because
     * navigationStop blocks the arrival branch afterwards.
     */
    public interface CallBackUnlock {
        void lock();
    }

    private NavigationListener navigationListener;

    public NavigationListener getNavigationListener() {
        return navigationListener;
    }

    public void setNavigationListener(NavigationListener navigationListener) {
        this.navigationListener = navigationListener;
    }

    /**
     * Notified at outdoor arrival, after the end-of-navigation prompt has been spoken.
     */
    public interface NavigationListener {

        void onArriveDestination();
    }


    public boolean isHasIndoorNavigation() {
        return hasIndoorNavigation;
    }

    /**
     * Must be set before arrival, since it picks both the arrival threshold and whether arrival
     * hands over to indoor navigation or ends the trip.
     */
    public void setHasIndoorNavigation(boolean hasIndoorNavigation) {
        this.hasIndoorNavigation = hasIndoorNavigation;
        if (hasIndoorNavigation) {
            arriveDistance = HAS_INDOOR_ARRIVE_DISTANCE;
        } else {
            arriveDistance = NO_INDOOR_ARRIVE_DISTANCE;
        }
    }

    public float getLngOffset() {
        return lngOffset;
    }

    public void setLngOffset(float lngOffset) {
        this.lngOffset = lngOffset;
    }

    public float getLatOffset() {
        return latOffset;
    }

    public void setLatOffset(float latOffset) {
        this.latOffset = latOffset;
    }

    /**
     * Looks up its views by id in the activity's layout, so that layout must contain all five ids
     * before construction.
     */
    public MapNavi(Activity activity, AMap aMap, VoiceHelper ttsManager, String applicationName) {

        this.activity = activity;
        orientationHelper = new OrientationHelper(activity);
        llDirectionTitle = activity.findViewById(R.id.llDirectionTitle);
        remainDistance = activity.findViewById(R.id.remainDistance);
        ivDirection = activity.findViewById(R.id.ivDirection);
        tvDirection = activity.findViewById(R.id.tvDirection);
        tvContinueNavi = activity.findViewById(R.id.tvContinueNavi);
        this.aMap = aMap;
        setUp(aMap);
        // Any touch on the map pauses camera following and shows the control that resumes it.
        aMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                centerPosition = false;
                tvContinueNavi.setVisibility(View.VISIBLE);
            }
        });
        tvContinueNavi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerPosition = true;
                tvContinueNavi.setVisibility(View.GONE);
            }
        });
        this.ttsManager = ttsManager;
    }


    /**
     * Hides the indoor map, the location button and the zoom buttons, and shows the compass and
     * scale bar.
     */
    private void setUp(AMap aMap) {
        UiSettings settings = aMap.getUiSettings();
        aMap.showIndoorMap(false);
        //显示指南针
        settings.setCompassEnabled(true);
        //显示比例尺
        settings.setScaleControlsEnabled(true);
        //隐藏定位按钮
        settings.setMyLocationButtonEnabled(false);
        //隐藏放大缩小
        settings.setZoomControlsEnabled(false);
    }

    /**
     * Replaces roads, POIs and offsets with those parsed by MapInfo; it does not touch a route
     * already planned.
     */
    public void load(JSONObject mapJson) {
        MapInfo mapInfo = new MapInfo(mapJson);
        this.poiMap = mapInfo.getPoiMap();
        this.roadList = mapInfo.getRoadList();
        lngOffset = mapInfo.getLngOffset();
        latOffset = mapInfo.getLatOffset();
    }

    /**
     * Builds a fixed network: Point takes the name, then longitude, then latitude, while LatLng
     * takes latitude first. The four-argument Road for i to l matches the (start, end, oneWay,
     * corner) order used in createPlanRoad, so that segment is two-way and marked as a corner.
     */
    private void initNJ() {
        Point a = new Point("A", 118.919382, 32.025555);
        Point c = new Point("C", 118.92201, 32.027874);
        Point d = new Point("D", 118.922394, 32.028197);
        Point f = new Point("F", 118.922171, 32.027746);
        Point g = new Point("G", 118.923003, 32.02847);
        Point h = new Point("H", 118.923453, 32.028283);
        Point i = new Point("I", 118.920401, 32.026214);
        Point j = new Point("J", 118.921957, 32.025268);
        Point k = new Point("K", 118.922681, 32.025973);
        Point l = new Point("L", 118.920395, 32.026105);
        roadList = new ArrayList<>();
        roadList.add(new Road(a, c));
        roadList.add(new Road(c, d));
        roadList.add(new Road(c, f));
        roadList.add(new Road(f, i));
        roadList.add(new Road(f, g));
        roadList.add(new Road(g, h));
        roadList.add(new Road(i, l, false, true));
        roadList.add(new Road(l, j));
        roadList.add(new Road(j, k));
        poiMap = new HashMap<>();
        poiMap.put("001", new Poi("001", new LatLng(32.027073, 118.921363)));
        poiMap.put("013", new Poi("013", new LatLng(32.027073, 118.921363)));
        poiMap.put("135", new Poi("135", new LatLng(32.027074, 118.921404)));
    }

    /**
     * Builds another fixed network and POI set, replacing whatever load or initNJ stored before.
     */
    public void initGKYH() {
        Point c = new Point("C", 106.647829, 26.619644);
        Point d = new Point("D", 106.647850, 26.618187);
        Point e = new Point("E", 106.647721, 26.618176);
        Point f = new Point("F", 106.64762722439237, 26.61810356987847);
        Point g = new Point("G", 106.645747, 26.618045);

        roadList = new ArrayList<>();
        roadList.add(new Road(c, d, true));
        roadList.add(new Road(d, e));
        roadList.add(new Road(e, f));
        roadList.add(new Road(f, g));
        poiMap = new HashMap<>();

        poiMap.put("013", new Poi("013", new LatLng(26.61797309027778, 106.646902)));
        poiMap.put("018", new Poi("018", new LatLng(26.61797309027778, 106.646751)));
    }

    /**
     * Clones every road into a new list so routing can remove and add roads without altering the
     * stored list; null in gives null out.
     */
    private List<Road> copyRoadList(List<Road> originList) {
        List<Road> roads = null;
        if (originList != null) {
            roads = new ArrayList<>();
            for (Road road : originList) {
                roads.add(road.clone());
            }
        }
        return roads;
    }

    /**
     * Snaps source and destination to their nearest roads and plans between the projected points.
     * It returns the point list, or null when either end matches no road or no path exists;
     * pointList and planRoadList are reset to null first so a failed plan leaves no stale route.
     */
    public List<Point> calculateRoute(LatLng source, LatLng destination) {
        List<Road> roadList = this.copyRoadList(this.roadList);
        Road naviRoad = getNaviPostion(roadList, source);
        Road currRoad = getNaviPostion(roadList, destination);
        Point sp;
        Point ep;
        this.pointList = null;
        planRoadList = null;
        if (naviRoad != null && currRoad != null) {
            sp = naviRoad.getLocation();
            ep = currRoad.getLocation();
            // Both ends on the same road: the plan is a single straight segment and no graph
            // search is needed.
            if (naviRoad.equals(currRoad)) {
                //当前位置和终点位置在同一路径
                planRoadList = new ArrayList<>(1);
                MapUtil.calcAngle(sp.getLat(), sp.getLng(), ep.getLat(), ep.getLng());
                Road plan;
                //行驶方向与路径方向相同时从起点出发，否则从终点出发
                if ((naviRoad.getStart().getLat() - naviRoad.getEnd().getLat()) * (sp.getLat() - ep.getLat()) >= 0) {
                    plan = new Road(naviRoad.getStart(), ep);
                } else {
                    plan = new Road(naviRoad.getEnd(), ep);
                }
                plan.setDirection(DirectionEnum.STRAIGHT);
                planRoadList.add(plan);
                pointList = new ArrayList<>(2);
                pointList.add(sp);
                pointList.add(ep);
            } else {
                //当前位置和终点位置不在同一路径
                this.addPointToRoad(roadList, naviRoad);
                this.addPointToRoad(roadList, currRoad);
                this.initRoadPoint(roadList, sp);
                // computePath seeds the start distance only while close is empty, so it must be
                // cleared before each search.
                close.clear();
                this.computePath(sp);
                this.pointList = this.pathInfo.get(ep.getName());
                // Clears the search results so the next route starts from empty maps.
                this.path.clear();
                this.pathInfo.clear();
                if (pointList != null) {
                    planRoadList = buildRoadRoute(naviRoad, pointList, roadList);
                }
            }
        }
        return this.pointList;
    }

    /**
     * Expects at least two points. The first planned road is the whole unsplit road the user is
     * on, taken from this.roadList and oriented toward pointList[1]; the rest join consecutive
     * points from pointList[1] on, so [sp, X, Y, ep] gives naviRoad, X to Y, and Y to ep.
     */
    private List<Road> buildRoadRoute(Road naviRoad, List<Point> pointList, List<Road> roadList) {
        int size = pointList.size() - 1;
        List<Road> planRoadList = new ArrayList<>(pointList.size() - 1);
        Road plan;
        if (naviRoad.getStart().equals(pointList.get(1))) {
            //行驶方向从END到START
            plan = createPlanRoad(naviRoad.getEnd(), naviRoad.getStart(), this.roadList);
        } else {
            plan = createPlanRoad(naviRoad.getStart(), naviRoad.getEnd(), this.roadList);
        }
        planRoadList.add(plan);
        for (int i = 1; i < size; i++) {
            plan = createPlanRoad(pointList.get(i), pointList.get(i + 1), roadList);
            planRoadList.add(plan);
        }
        size = planRoadList.size();

        // Each road gets its direction from the first non-corner road after it, and skipped corner
        // roads get none of their own. Example: A, then B of 3 m, then C gives A the direction
        // valueOf(A, B, C), and B is skipped.
        for (int i = 0; i < size; i++) {
            Road plan2 = planRoadList.get(i);
            while ((i + 1) < size && (planRoadList.get(i + 1).isCorner())) {
                i++;
            }
            if ((i + 1) < size) {
                Road next = planRoadList.get(i + 1);
                if (next.getDistance() < MIN_MORE_TURN_DISTANCE && (i + 2) < size) {
                    DirectionEnum dir = DirectionEnum.valueOf(plan2, next, planRoadList.get(i + 2));
                    plan2.setDirection(dir);
                    i++;
                } else {
                    DirectionEnum dir = DirectionEnum.valueOf(plan2, next);
                    plan2.setDirection(dir);
                }

            }
        }

        // The final segment always ends straight, overriding anything set in the loop.
        Road last = planRoadList.get(planRoadList.size() - 1);
        last.setDirection(DirectionEnum.STRAIGHT);

        return planRoadList;
    }

    /**
     * Returns a new road oriented p1 to p2, copying one-way and corner flags from the first road
     * that equals(p1, p2) matches, or null if none matches.
     */
    private Road createPlanRoad(Point p1, Point p2, List<Road> roadList) {
        Road plan = null;
        for (Road item : roadList) {
            if (item.equals(p1, p2)) {
                plan = new Road(p1, p2, item.isOneWay(), item.isCorner());
                break;
            }
        }
        return plan;
    }

    /**
     * Replaces the road with two halves meeting at its projected location, both keeping the road's
     * flags. The middle point is named by joining the end names, e.g. A and C give AC, so
     * computePath's name-keyed maps can hold it.
     */
    private void addPointToRoad(List<Road> roads, Road selfRoad) {
        Point startp = selfRoad.getStart();
        Point endp = selfRoad.getEnd();
        Point midp = selfRoad.getLocation();
        midp.setName(startp.getName() + endp.getName());
        roads.remove(selfRoad);
        roads.add(new Road(startp, midp, selfRoad.isOneWay(), selfRoad.isCorner()));
        roads.add(new Road(midp, endp, selfRoad.isOneWay(), selfRoad.isCorner()));
    }

    /**
     * Builds adjacency on Point objects for computePath to read through getLineMap. temp maps
     * equal points to one shared instance, and begin is seeded so the start is that instance. Each
     * road adds a start-to-end link, plus end-to-start unless it is one-way.
     */
    private void initRoadPoint(List<Road> roads, Point begin) {
        Map<Point, Point> temp = new HashMap<>();
        temp.put(begin, begin);
        Point start;
        Point end;
        for (Road item : roads) {
            start = getPointFromMap(item.getStart(), temp);
            end = getPointFromMap(item.getEnd(), temp);
            start.addPoint(end);
            if (!item.isOneWay()) {
                end.addPoint(start);
            }
        }
    }

    /**
     * Returns the instance already recorded for an equal point; otherwise it records this one,
     * naming unnamed points P plus the map size, e.g. P2 when two points are already recorded.
     */
    private Point getPointFromMap(Point point, Map<Point, Point> temp) {
        Point point2;
        if (temp.containsKey(point)) {
            point2 = temp.get(point);
        } else {
            if (point.getName() == null) {
                point.setName("P" + temp.size());
            }
            temp.put(point, point);
            point2 = point;
        }
        return point2;
    }

    /**
     * Matches against the full network rather than the plan, and sets no total remaining distance.
     */
    public Road getNaviPosition(LatLng location) {
        return getCurrentRoad(roadList, location);
    }

    /**
     * Projects the location onto each road's line, skips roads farther than MAX_OFFSET meters or
     * whose projection falls outside the segment, and keeps the closest; on an exact tie the
     * earlier road wins. The winner's location is set to the projection and a clone is returned; a
     * null list or no match gives null.
     */
    private Road getCurrentRoad(List<Road> roadList, LatLng location) {
        Point start;
        Point end;
        Road navi = null;
        LatLng naviLocation = null;
        if (roadList != null) {
            float min = Float.MAX_VALUE;
            for (Road item : roadList) {
                start = item.getStart();
                end = item.getEnd();
                LatLng footfall = getFootfall(location, start, end);
                float offset = AMapUtils.calculateLineDistance(location, footfall);
                StringBuilder logBuilder = new StringBuilder();
                logBuilder.append("Road start:" + start.getName());
                logBuilder.append(" end:" + end.getName());
                logBuilder.append(" distance:" + offset);
                logBuilder.append(" MAX_OFFSET:" + MAX_OFFSET);
                logBuilder.append(" location:");
                logBuilder.append(location);
                logBuilder.append(" footfall:");
                logBuilder.append(footfall);
                AppLogger.logInfo(logBuilder.toString());

                if (offset > MAX_OFFSET) {
                    continue;
                }
                if (inLine(start, end, footfall)) {
                    AppLogger.logInfo("In Line " + logBuilder.toString());
                    if (!(min > offset)) {
                        continue;
                    }
                    min = offset;
                    navi = item;
                    naviLocation = footfall;
                }
            }
            if (navi != null) {
                navi.setLocation(new Point(naviLocation.longitude, naviLocation.latitude));
                navi = navi.clone();
            }
        }
        return navi;
    }

    /**
     * Total remaining is the matched road's remaining distance plus every road after it in list
     * order. Example: planned lengths 30, 40 and 50 with 10 m left on the second give 10 + 50 =
     * 60.
     */
    private Road getNaviPostion(List<Road> roadList, LatLng location) {
        Road currentRoad = getCurrentRoad(roadList, location);
        if (currentRoad != null) {
            float d = 0;
            boolean b = false;
            for (Road item : roadList) {
                if (item.equals(currentRoad)) {
                    d = currentRoad.getRemain();
                    b = true;
                } else if (b) {
                    d += item.getDistance();
                }
            }
            currentRoad.setTotalRemain(d);
        }
        return currentRoad;
    }

    /**
     * True when the point lies between the endpoints in both latitude and longitude; a product of
     * differences that is zero or negative means between or on an end. Example: lat 1 and 3 with
     * point at 2 gives -1.
     */
    private boolean inLine(Point st, Point ed, LatLng temp) {
        return ((st.getLat() - temp.latitude) * (ed.getLat() - temp.latitude) <= 0)
                && ((st.getLng() - temp.longitude) * (ed.getLng() - temp.longitude) <= 0);
    }

    /**
     * @param pt1 现在坐标
     * @param pt2 路线起点坐标
     * @param pt3 路线终点坐标
     * @desc 获取垂点。
     */
    private LatLng getFootfall(LatLng pt1, Point pt2, Point pt3) {
        // Treats longitude and latitude as planar: ug is the dot product over the squared segment
        // length. Example: road (0,0) to (2,0) and point (1,1) give 2/4 = 0.5, so the foot is
        // (1,0); ug outside 0 to 1 lies beyond an end, which inLine rejects.
        double other = Math.pow(pt2.getLng() - pt3.getLng(), 2) + Math.pow(pt2.getLat() - pt3.getLat(), 2);
        double ug = ((pt1.longitude - pt2.getLng()) * (pt3.getLng() - pt2.getLng())
                + (pt1.latitude - pt2.getLat()) * (pt3.getLat() - pt2.getLat())) / other;
        double lng = pt2.getLng() + (pt3.getLng() - pt2.getLng()) * ug;
        double lat = pt2.getLat() + ug * (pt3.getLat() - pt2.getLat());
        LatLng retLatLng = new LatLng(lat, lng);
        return retLatLng;
    }

    /**
     * Recursive depth-first relaxation: it updates each neighbor's best distance and path, reopens
     * neighbors that got cheaper, then recurses into unexpanded neighbors. Example: S-A 5, S-B 2,
     * B-A 1 first give A 5; visiting B lowers A to 3 via S, B, A and re-expands A. Recursion depth
     * grows with the size of the graph.
     */
    private void computePath(Point begin) {
        Map<Point, Float> neighbors = begin.getLineMap();
        if (neighbors != null) {
            String name = begin.getName();
            if (close.isEmpty()) {
                path.put(name, 0f);
                List<Point> points = new ArrayList<>(1);
                points.add(begin);
                pathInfo.put(name, points);
            }

            for (Point next : neighbors.keySet()) {
                String nextName = next.getName();
                Float w = path.get(nextName);
                if (w == null) {
                    path.put(nextName, path.get(begin.getName()) + neighbors.get(next));
                    this.resetPath(nextName, begin, next);
                } else {
                    float cost = path.get(begin.getName()) + neighbors.get(next);
                    if (cost < w) {
                        this.resetPath(nextName, begin, next);
                        path.put(nextName, cost);
                        this.resetClose(next);
                    }
                }
            }
            close.add(begin);
            for (Point next : neighbors.keySet()) {
                if (!close.contains(next)) {
                    this.computePath(next);
                }
            }
        }
    }

    /**
     * Lets a point whose distance just dropped be expanded again so its neighbors are updated too.
     */
    private void resetClose(Point point) {
        if (close.contains(point)) {
            close.remove(point);
        }
    }

    /**
     * Sets the path to target as a copy of the source's path plus target, reusing the target's
     * existing list when there is one.
     */
    private void resetPath(String name, Point source, Point target) {
        List<Point> points = pathInfo.get(name);
        if (points == null) {
            points = new ArrayList<>();
        } else {
            points.clear();
        }
        points.addAll(pathInfo.get(source.getName()));
        points.add(target);
        pathInfo.put(name, points);
    }

    /**
     * @param location 坐标
     * @param angle    角度
     * @desc 设置导航水平状态
     */
    private Marker arrorMarker;

    /**
     * An angle of exactly zero leaves the previous rotation in place.
     */
    private void setLocationMarker(LatLng location, float angle) {
        if (arrorMarker == null) {
            BitmapDescriptor navigationArrow = BitmapDescriptorFactory.fromResource(R.mipmap.ic_navigation_arrow);
            MarkerOptions options = new MarkerOptions();
            options.visible(true);
            options.icon(navigationArrow);
            options.anchor(0.5f, 0.5f);
            arrorMarker = aMap.addMarker(options);
        }
        if (angle != 0) {
            arrorMarker.setRotateAngle(angle);
        }
        arrorMarker.setPosition(location);
    }

    /**
     * @desc 设置当前水平定位状态
     */
    private Marker locationMarker;

    /**
     * Lazily creates the locate marker, then rotates it to the fix's bearing and moves it to the
     * fix.
     */
    private void setCurrentLocationMarker(AMapLocation aMapLocation) {
        if (locationMarker == null) {
            BitmapDescriptor mBitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.ic_locate);
            MarkerOptions options = new MarkerOptions();
            options.visible(true);
            options.icon(mBitmapDescriptor);
            options.anchor(0.5f, 0.5f);
            locationMarker = aMap.addMarker(options);
        }
        locationMarker.setRotateAngle(aMapLocation.getBearing());
        locationMarker.setPosition(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()));
    }

    /**
     * Handles one fix, using planRoadList from startNavi. Matches on the plan update the texts,
     * prompts and arrival state, and place the arrow at the projected point. No match shows the
     * off-route message at the raw fix. A match rejected by the speed check returns before the
     * camera or marker move.
     */
    public void receiveLocation(AMapLocation aMapLocation) {
        LatLng location = null;
        Road naviRoad = getNaviPostion(planRoadList, new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()));
        int zoom;
        // The camera keeps its current bearing unless a long, non-corner road supplies one below.
        float angle = aMap.getCameraPosition().bearing;
        if (this.navigationStop) {
            location = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            if (naviRoad != null) {
                this.remainDistance.setText(String.format("全程剩余%s米", naviRoad.getTotalRemain()));
            }
        } else {
            if (naviRoad != null) {
                // Timestamp read by isIgnoreLocation to estimate speed between matched fixes.
                naviRoad.setCreateTime(System.currentTimeMillis());
                if (isIgnoreLocation(naviRoad, aMapLocation)) {
                    return;
                }

                int totalRemain = naviRoad.getTotalRemain();
                remainDistance.setText(String.format("全程剩余%s米", totalRemain));
                if (!this.navigationStop) {
                    DirectionEnum directionEnum = naviRoad.getDirection();
                    if (directionEnum != null) {
                        // With distance left, the directive's placeholder gets whole meters;
                        // otherwise the placeholder and its meter unit are stripped from the text.
                        if (Float.valueOf(naviRoad.getRemain()) > 0) {
                            tvDirection.setText(String.format(directionEnum.getDirective(), Float.valueOf(naviRoad.getRemain()).intValue()));
                        } else {
                            tvDirection.setText(directionEnum.getDirective().replace("%s米", ""));
                        }
                        ivDirection.setVisibility(View.VISIBLE);
                        tvDirection.setVisibility(View.VISIBLE);
                        ivDirection.setImageResource(directionEnum.getIcon());
                        if (!speakSet.contains(naviRoad) && (naviRoad.getRemain() > MIN_SPEAK_DISTANCE)) {
                            String dir = String.format(directionEnum.getDirective(), Float.valueOf(naviRoad.getRemain()).intValue());
                            ttsManager.speak(dir);
                            speakSet.add(naviRoad);
                        }
                        // The short directive is spoken once per road, only while under 50 m of it
                        // remain.
                        if (!shortSpeakSet.contains(naviRoad) && (naviRoad.getRemain() < 50) && (naviRoad.getRemain() > MIN_SPEAK_DISTANCE)) {
                            ttsManager.speak(directionEnum.getShortDirective());
                            shortSpeakSet.add(naviRoad);
                        }
                    }
                    location = naviRoad.getLocation().toLatLng();
                    // Arrival stops guidance: with indoor navigation it announces the handover,
                    // otherwise it calls callBackUnlock, speaks the end prompt and notifies
                    // navigationListener.
                    if (totalRemain < arriveDistance) {
                        this.navigationStop = true;
                        ivDirection.setVisibility(View.GONE);
                        if (hasIndoorNavigation) {
                            ttsManager.speak("室内导航继续为您服务");
                            tvDirection.setText("室内导航继续为您服务");
                        } else {
                            if (callBackUnlock != null) {
                                callBackUnlock.lock();
                            }
                            ttsManager.speak("到达目的地附近，导航结束");
                            tvDirection.setText("到达目的地附近，导航结束");
                            if (navigationListener != null) {
                                navigationListener.onArriveDestination();
                            }
                        }
                    } else if (!hasSpeadedClose && totalRemain < 50) {
                        hasSpeadedClose = true;
                        ttsManager.speak("即将到达，请减速");
                    }
                }
                // Only non-corner roads longer than 50 m turn the camera to the road's own angle.
                if (!naviRoad.isCorner() && (naviRoad.getDistance() > 50)) {
                    angle = naviRoad.getAngle();
                }


            } else {
                location = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                remainDistance.setText("已偏离导航路径");
                ivDirection.setVisibility(View.GONE);
                tvDirection.setVisibility(View.GONE);
            }
        }
        // Zoom is 19 after arrival and 18 while guiding; the camera animates over 800 ms and only
        // while following is on.
        if (centerPosition) {
            zoom = this.navigationStop ? 19 : 18;
            CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(
                    new CameraPosition(location, zoom, TILT, angle));
            aMap.animateCamera(cameraUpdate, 800, null);
        }
        // The arrow turns by the camera bearing minus the device orientation, normalized by
        // formatAngle.
        setLocationMarker(location, formatAngle(angle - orientationHelper.getOrientation()));
    }

    /**
     * Last accepted match, used for the speed check; startNavi resets it so a new trip starts
     * without one.
     */
    private Road lastRoad = null;

    /**
     * @return 如果返回true则忽略当前定位点
     */
    private boolean isIgnoreLocation(Road naviRoad, AMapLocation aMapLocation) {
        // Speed is the drop in total remaining times 1000 over the elapsed milliseconds. Example:
        // 200 to 170 m in 1500 ms gives 20, above 60/3.6 (about 16.7), so the fix is ignored and
        // lastRoad kept. Moving away gives a negative speed, which is accepted.
        if (lastRoad != null) {
            float speed = (lastRoad.getTotalRemain() - naviRoad.getTotalRemain()) * 1000 /
                    (naviRoad.getCreateTime() - lastRoad.getCreateTime());
            if (speed > 60f / 3.6) {
                return true;
            }
            AppLogger.logInfo("speed:" + speed + " location speed:" + aMapLocation.getSpeed());
        }
        lastRoad = naviRoad;
        return false;
    }

    private float formatAngle(float angle) {
        // Brings negative angles into range, e.g. -30 becomes 330.
        if (angle < 0) {
            angle += 360;
        }
        if (angle > 360) {
            angle = 360 - angle;
        }
        return angle;
    }

    /**
     * Resets all per-trip prompt, arrival and speed-check state before planning, so it must run
     * before location updates for a new trip.
     */
    public void startNavi(LatLng source, LatLng target) {
        this.navigationStop = false;
        hasSpeadedClose = false;
        speakSet.clear();
        shortSpeakSet.clear();
        lastRoad = null;
        llDirectionTitle.setVisibility(View.VISIBLE);
        this.initPath(source, target);
    }

    /**
     * Draws the route plus the exact target as a textured polyline 50 wide; with no route, only
     * the target point is added.
     */
    private void initPath(LatLng source, LatLng target) {
        List<LatLng> latLngs = new ArrayList<>();
        List<Point> points = this.calculateRoute(source, target);
        if (points != null) {
            for (Point p : points) {
                latLngs.add(new LatLng(p.getLat(), p.getLng()));
            }
        }
        latLngs.add(target);
        aMap.addPolyline(new PolylineOptions().
                addAll(latLngs).width(50).setCustomTexture(BitmapDescriptorFactory
                .fromResource(R.mipmap.custtexture)));
    }

    /**
     * Returns null when no map has been loaded or the id is not present.
     */
    public Poi getPoi(String poiId) {
        if (this.poiMap != null)
            return this.poiMap.get(poiId);
        return null;
    }

}
