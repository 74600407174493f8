/*
 * Computes the heading of the segment from a start coordinate to an end coordinate in degrees
 * counterclockwise from north, so north is 0, west 90, south 180 and east 270; Road turns this
 * into a clockwise bearing.
 */
package com.zt.map.navi.model;

public class MapUtil {

    public static float calcAngle(double startLat, double startLng, double endLat, double endLng) {
        float angle;
        // Exact equality on doubles picks the axis-aligned case, and identical start and end
        // points fall into this branch and yield 0.
        if (startLng == endLng || startLat == endLat) {
            //起始点与终点经度或纬度一致，例如：path:[[12624609.99,3569849.39],[12624598.44,3569884.91]]，只要计算一个象限即可
            if (startLng == endLng) {
                angle = endLat >= startLat ? 0 : 180;
            } else {
                angle = endLng >= startLng ? 270 : 90;
            }
        } else {
            /**
             * 需要根据数学函数来解释，此处无法解释 num = Math.Atan (y/x)
             * num代表角度
             * x代表经线对应的距离 (x1 - x2)
             * y代表纬线对应的距离 (y1 - y2)
             */
            Double num = Math.toDegrees(Math.atan((endLat - startLat) / (endLng - startLng)));
            /**
             * 由于反三角函数求到的角度 num 不是对原来的补角/余角的关系
             * 因此需要根据实际情况计算 adjustAngel
             */
            int adjustAngel = 0;
            // 确定所在象限
            if (endLng > startLng) {
                if (endLat > startLat) {
                    adjustAngel = 1;
                } else {
                    adjustAngel = 4;
                }
            } else {
                adjustAngel = 2;
            }
            /**
             * 根据象限不同，以正北方(y-)为基础的角度
             * 计算结果可能是一个负数，最后加上360度变成一个正数，保证是当前象限的角度
             */
            switch (adjustAngel) {
                case 1:
                    break;
                case 2:
                    num = num + 180;
                    break;
                case 4:
                    num = num + 360;
                    break;
            }
            // 以正北为基础，顺旋转 90 度，即可与正常象限一一对应
            num = num - 90;
            // 经过旋转之后，为负数的角度需要加上 360 度才是正确的角度
            if (num < 0) {
                num = num + 360;
            }
            angle = Double.valueOf(num).floatValue();
        }
        return angle;
    }
}
