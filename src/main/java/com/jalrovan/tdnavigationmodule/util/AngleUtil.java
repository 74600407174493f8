/*
 * Computes a bearing in degrees from point (x1, y1) to (x2, y2), choosing an arctangent formula
 * per quadrant.
 */
package com.jalrovan.tdnavigationmodule.util;

public class AngleUtil {

    /**
     * 计算两个坐标之间的方位角
     *
     * @param x1 源顶点横坐标
     * @param y1 源顶点纵坐标
     * @param x2 目标点横坐标
     * @param y2 目标点纵坐标
     * @return 返回计算的方位角
     */
    public static double computeBearing(double x1, double y1, double x2, double y2) {

        double dx, dy, bearing = 0.0;

        // When x differs but y is equal, no branch matches and the result stays 0.
        dx = x2 - x1;
        dy = y2 - y1;

        //判断区域
        if (x2 == x1) {
            // Vertical case: 90 when y2 is above y1, 270 when below, 0 for identical points.
            bearing = Math.PI / 2;
            if (y2 == y1)
                bearing = 0.0;
            else if (y2 < y1)
                bearing = 3 * Math.PI / 2;
        } else if (x2 > x1 && y2 > y1) {
            // Example: (0,0) to (1,1) gives atan(1) = π/4, so 45; (0,0) to (1,-1) takes the next
            // branch, π/2 + π/4, so 135.
            bearing = Math.atan(dx / dy);
        } else if (x2 > x1 && y2 < y1) {
            bearing = Math.PI / 2 + Math.atan(-dy / dx);
        } else if (x2 < x1 && y2 < y1) {
            bearing = Math.PI + Math.atan(dx / dy);
        } else if (x2 < x1 && y2 > y1) {
            bearing = 3 * Math.PI / 2 + Math.atan(dy / -dx);
        }

        return (bearing * 180.0 / Math.PI);
    }
}
