/*
 * Turns road geometry into driving instructions: each constant carries a spoken instruction, a
 * short form for when the turn is close, and an Android mipmap icon id. The valueOf overloads get
 * each road's angle from MapUtil.calcAngle and reduce the difference between consecutive roads to
 * STRAIGHT, LEFT or RIGHT. The three-road form combines two such turns into a compound constant.
 */
package com.zt.map.navi.model;

import com.selvevex.selvevex.R;

/**
 * 方向枚举类，指导用户行车方向
 *
 */
public enum DirectionEnum {

    /**
     * The %s placeholder takes the distance in metres, for example String.format on LEFT's
     * directive with 200.
     */
    LEFT("前方%s米左转", "前方左转", R.mipmap.ic_navigation_left_turn),
    RIGHT("前方%s米右转", "前方右转", R.mipmap.ic_navigation_right_turn),
    /**
     * STRAIGHT's directive has no %s, so String.format with a distance leaves it unchanged,
     * because extra arguments are ignored.
     */
    STRAIGHT("保持直行", "直行通过", R.mipmap.ic_navigation_line_turn),
    LEFT_RIGHT("前方%s米左转后右转", "前方左转", R.mipmap.ic_navigation_left_right),
    RIGHT_LEFT("前方%s米右转后左转", "前方右转", R.mipmap.ic_navigation_right_left),
    LEFT_LEFT("前方%s米左转后左转", "前方左转", R.mipmap.ic_navigation_left_left),
    RIGHT_RIGHT("前方%s米右转后右转", "前方右转", R.mipmap.ic_navigation_right_right);

    private String directive; // 方向指导语，需要使用格式化
    private String shortDirective;  // 距目标拐弯点比较近时，不需要读距离
    private int icon; // 图标

    DirectionEnum(String directive, String shortDirective, int icon) {
        this.directive = directive;
        this.shortDirective = shortDirective;
        this.icon = icon;
    }

    public String getDirective() {
        return directive;
    }

    public String getShortDirective() {
        return shortDirective;
    }

    public int getIcon() {
        return icon;
    }

    /**
     * 根据两条路线之间的夹角获取简单的转弯方向
     *
     * @param road 与用户方向相交的道路
     * @param nextRaod 当前道路角度 - 用户方向角
     * @return
     */
    public static DirectionEnum valueOf(Road road, Road nextRaod) {
        float angle = roadAngle(road, nextRaod);
        return getSimpleDirection(angle);
    }

    /**
     * 根据行车道路的角度动态的获取位置替换方向,三条道路
     * @param road1
     * @param road2
     * @param road3
     * @return
     */
    public static DirectionEnum valueOf(Road road1, Road road2, Road road3) {
        // The result stays null unless both turns are LEFT or RIGHT, so a straight segment or an
        // angle of exactly 180 yields null.
        DirectionEnum thisDirection = null;
        DirectionEnum simpleDirection1 = getSimpleDirection(roadAngle(road1, road2));
        DirectionEnum simpleDirection2 = getSimpleDirection(roadAngle(road2, road3));
        if (simpleDirection1 == LEFT) {
            if (simpleDirection2 == LEFT) {
                thisDirection = LEFT_LEFT;
            } else if (simpleDirection2 == RIGHT) {
                thisDirection = LEFT_RIGHT;
            }
        } else if (simpleDirection1 == RIGHT) {
            if (simpleDirection2 == LEFT) {
                thisDirection = RIGHT_LEFT;
            } else if (simpleDirection2 == RIGHT) {
                thisDirection = RIGHT_RIGHT;
            }
        }
        return thisDirection;
    }

    /**
     * 根据角度获取简单的方向枚举
     *
     * @param angle
     * @return
     */
    private static DirectionEnum getSimpleDirection(float angle) {
        DirectionEnum direction = null;
        // Any angle within 15 degrees of 0 counts as straight. For example, 200 gives RIGHT and 90
        // gives LEFT, while exactly 180 matches no branch and returns null.
        if (angle <= 15 || angle >= 345) {
            direction = STRAIGHT;
        } else if (angle < 180) {
            direction = LEFT;
        } else if (angle > 180) {
            direction = RIGHT;
        }
        return direction;
    }

    /**
     * 求两条道路的角度差
     *
     * @param road 与用户方向相交的道路
     * @param nextRaod 当前道路角度 - 用户方向角
     * @return
     */
    private static float roadAngle(Road road, Road nextRaod) {
        float preAngle = getLineAngle(nextRaod);
        float curAngle = getLineAngle(road);

        // The difference is the next road's angle minus the current road's angle. A negative value
        // is shifted by 360, so 0 minus 10 gives 350, which counts as STRAIGHT.
        float angle = preAngle - curAngle;
        if (angle < 0) {
            angle += 360;
        }
        return angle;
    }

    /**
     * 求北偏角，经纬度未转成弧度
     *
     * @param road
     * @return
     */
    private static float calcNorthAngle(Road road) {
        Point start = road.getStart();
        Point end = road.getEnd();

        double lat1 = start.getLat();
        double lng1 = start.getLng();
        double lat2 = end.getLat();
        double lng2 = end.getLng();

        double angle = Math.atan2(Math.sin(lng2 - lng1) * Math.cos(lat2),
                (Math.cos(lat1) * Math.sin(lat2)) - (Math.sin(lat1) * Math.cos(lat2) * Math.cos(lng2 - lng1)));
        // atan2 yields radians in [-π, π]. After conversion to degrees, negative values are
        // shifted up by 360, so the result lies in [0, 360).
        angle = Math.toDegrees(angle);
        if (angle < 0) {
            angle += 360;
        }
        return Double.valueOf(angle).floatValue();
    }

    /**
     * Every direction choice depends on this angle, since roadAngle uses it for both roads.
     */
    private static float getLineAngle(Road road) {
        Point start = road.getStart();
        Point end = road.getEnd();
        return MapUtil.calcAngle(start.getLat(), start.getLng(), end.getLat(), end.getLng());
    }
}
