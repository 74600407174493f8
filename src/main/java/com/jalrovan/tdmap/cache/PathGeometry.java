/*
 * Turns route points into RoadBookUnit steps: a straight step from two points, or a turn at p2
 * from three points. createTurn measures the angle between vectors p1→p2 and p2→p3. From that
 * angle it picks an angle code, and from where p3 lies relative to the line through p1 and p2 it
 * picks left or right. Both methods return null when the first leg is shorter than 0.2 units, so
 * callers must handle null.
 */
package com.jalrovan.tdmap.cache;

import com.jalrovan.tdmap.bean.RoadBookUnit;
import com.jalrovan.tdmap.bean.TDPointF;

// step codes: type 3000x, orientation 1000x, angle 2000x
public class PathGeometry {

    // 创建直走步骤
    public static RoadBookUnit createSegment(String strText, TDPointF p1,
                                             TDPointF p2, float distance) {
        // Legs shorter than 0.2 units produce no step.
        if (pointDistance(p1.xCoord, p1.yCoord, p2.xCoord, p2.yCoord) < 0.2) {
            return null;
        }

        return new RoadBookUnit(strText, p1, p2, 30002, RoadBookUnit.ORIENTATION_TYPE_STRAIGHT, 20002, distance);
    }

    // 创建转弯步骤
    public static RoadBookUnit createTurn(String strText, TDPointF p1,
                                          TDPointF p2, TDPointF p3, float distance) {
        // Repeated points, as TDPointF.equals decides, produce no step.
        if (p1.equals(p2) || p2.equals(p3)) {
            return null;
        }

        if (pointDistance(p1.xCoord, p1.yCoord, p2.xCoord, p2.yCoord) < 0.2) {
            return null;
        }

        // These are 110°, 70° and 20° expressed in radians (degrees × π / 180).
        final double C_110_DEGREE_IN_ARC = 1.9198621771937625;
        final double C_70_DEGREE_IN_ARC = 1.2217304763960306;
        final double C_20_DEGREE_IN_ARC = 0.3490658503988659;
        // Example: p1(0,0), p2(1,0), p3(1,1) give vectors (1,0) and (0,1). Their dot product is 0,
        // so alpha = π/2 ≈ 1.571.
        final double alpha = angleBetween(p1, p2, p3);

        // nearly straight: p2 lies on segment p1p3 or the angle is below 20 degrees
        if (isOnSegment(p1.xCoord, p1.yCoord, p2.xCoord, p2.yCoord, p3.xCoord,
                p3.yCoord)
                || alpha < C_20_DEGREE_IN_ARC) {
            return new RoadBookUnit(strText, p1, p2, 30001, RoadBookUnit.ORIENTATION_TYPE_STRAIGHT, 20001, distance);
        }

        int angle;
        // Angles between 20° and 70° give 20002, angles above 110° give 20003, and angles from 70°
        // to 110° give 20001. For example, π/2 ≈ 1.571 lies between 1.222 and 1.920, so it gets
        // 20001.
        if (alpha < C_20_DEGREE_IN_ARC) {
            angle = 20001;
        } else if (alpha > C_110_DEGREE_IN_ARC) {
            angle = 20003;
        } else if (alpha < C_70_DEGREE_IN_ARC) {
            angle = 20002;
        } else {
            angle = 20001;
        }

        // 判断左转右转
        int ori;
        // AB segment parallel to Y axis
        if (p1.xCoord == p2.xCoord) {
            // A vertical first leg would make the slope formula below divide by zero, so the side
            // is decided from x alone plus the travel direction along y. Example: p1(0,0),
            // p2(0,1), p3(-1,1) has p2.x > p3.x and p1.y < p2.y, so the result is RIGHT.
            if (p2.xCoord > p3.xCoord) {
                if (p1.yCoord < p2.yCoord) {
                    ori = RoadBookUnit.ORIENTATION_TYPE_RIGHT;
                } else {
                    ori = RoadBookUnit.ORIENTATION_TYPE_LEFT;
                }
            } else {
                if (p1.yCoord > p2.yCoord) {
                    ori = RoadBookUnit.ORIENTATION_TYPE_RIGHT;
                } else {
                    ori = RoadBookUnit.ORIENTATION_TYPE_LEFT;
                }
            }

            return new RoadBookUnit(strText, p1, p2, 30001,
                    ori, angle, distance);
        }

        // y1 is the Y of line AB at the X of p3
        float y1 = (p3.xCoord - p1.xCoord) / (p2.xCoord - p1.xCoord) * (p2.yCoord - p1.yCoord) + p1.yCoord;
        // This is true when the first leg moves toward smaller x.
        boolean bRightOfAB = isRightOf(p1, p2);

        // Tracing the example: p1.x < p2.x makes bRightOfAB false, and y1 = 0 < p3.y = 1, so ori
        // is RIGHT.
        if (bRightOfAB) {
            if (y1 > p3.yCoord) {
                ori = RoadBookUnit.ORIENTATION_TYPE_RIGHT;
            } else {
                ori = RoadBookUnit.ORIENTATION_TYPE_LEFT;
            }
        } else {
            if (y1 < p3.yCoord) {
                ori = RoadBookUnit.ORIENTATION_TYPE_RIGHT;
            } else {
                ori = RoadBookUnit.ORIENTATION_TYPE_LEFT;
            }
        }
        return new RoadBookUnit(strText, p1, p2, 30001, ori,
                angle, distance);
    }

    // p1 lies right of p2
    private static boolean isRightOf(TDPointF p1, TDPointF p2) {
        // Compares x only; equal x returns false.
        return p1.xCoord > p2.xCoord;
    }

    // 点是否在线段上
    private static boolean isOnSegment(float x1, float y1, float x2, float y2,
                                       float x3, float y3) {
        // The distances p1p2 + p2p3 equal p1p3 within 0.001 only when p2 lies on segment p1p3, as
        // the triangle inequality shows.
        return Math.abs(pointDistance(x1, y1, x2, y2)
                + pointDistance(x3, y3, x2, y2) - pointDistance(x1, y1, x3, y3)) <= 0.001 ? true
                : false;
    }

    // 向量夹角
    private static double angleBetween(TDPointF p1, TDPointF p2, TDPointF p3) {
        /**
         * a dot b = ||a||*||b||*cos(alpha) return alpha
         **/

        TDPointF vector1 = new TDPointF(p2.xCoord - p1.xCoord, p2.yCoord - p1.yCoord); // vector p1p2
        TDPointF vector2 = new TDPointF(p3.xCoord - p2.xCoord, p3.yCoord - p2.yCoord); // vector p2p3
        double dotProduct = vector1.xCoord * vector2.xCoord + vector1.yCoord
                * vector2.yCoord;
        double length1 = Math.sqrt(vector1.xCoord * vector1.xCoord + vector1.yCoord
                * vector1.yCoord);
        double length2 = Math.sqrt(vector2.xCoord * vector2.xCoord + vector2.yCoord
                * vector2.yCoord);

        // acos returns the unsigned angle in [0, π], so this value cannot tell left from right;
        // createTurn decides the side separately.
        return Math.acos(dotProduct / (length1 * length2));
    }

    // 距离
    private static double pointDistance(float x1, float y1, float x2, float y2) {
        return Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
    }

}
