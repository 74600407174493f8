/*
 * Filters raw x, y positions with one Kalman filter per axis and returns the filtered point. Each
 * filtered point also feeds a slope check over three or four samples that updates an anchor point.
 * The returned value comes straight from the filters, so the slope check only changes the anchor
 * and smoothed fields.
 */
package com.jalrovan.tdnavigationmodule.util.location;

import com.jalrovan.tdmap.bean.TDPointF;

public class PointSmoother {

    int sampleCount = 0;
    double slopeNear = 0;
    double slopeFar = 0;
    double anchorX = 0;
    double anchorY = 0;
    double smoothedX;
    double smoothedY;

    double[] xs = new double[5];
    double[] ys = new double[5];

    private KalmanFilter sampleFilter = new KalmanFilter();
    private KalmanFilter xFilter = new KalmanFilter();
    private KalmanFilter yFilter = new KalmanFilter();

    public TDPointF smooth(double x1, double y1) {


        // When sampleFilter reports exactly 10 updates, both axis filters are replaced so the next
        // sample seeds fresh estimates, and that count is zeroed.
        if (sampleFilter.getUpdateCount() == 10) {
            xFilter = new KalmanFilter();
            yFilter = new KalmanFilter();
            sampleFilter.setUpdateCount(0);
        }
        xFilter.update(x1);
        yFilter.update(y1);

        addSample(xFilter.getEstimate(), yFilter.getEstimate());

        double x = xFilter.getEstimate();
        double y = yFilter.getEstimate();


        return new TDPointF((float) x, (float) y);
    }

    public void addSample(double x, double y) {

        sampleCount++;
        switch (sampleCount) {

            case 1: // 第一次采样

                // Each cycle starts from the previous anchor; an anchor of exactly (0, 0) counts
                // as none, and the current sample is used instead.
                if (anchorX == 0 && anchorY == 0) {
                    xs[sampleCount - 1] = x;
                    ys[sampleCount - 1] = y;
                } else {
                    xs[sampleCount - 1] = anchorX;
                    ys[sampleCount - 1] = anchorY;
                }

                break;

            case 2: // 第二次采样

                xs[sampleCount - 1] = x;
                ys[sampleCount - 1] = y;

                slopeNear = (ys[sampleCount - 1] - ys[sampleCount - 2])
                        / (xs[sampleCount - 1] - xs[sampleCount - 2]);

                break;

            case 3: // 第三次采样

                xs[sampleCount - 1] = x;
                ys[sampleCount - 1] = y;

                slopeFar = (ys[sampleCount - 1] - ys[sampleCount - 3])
                        / (xs[sampleCount - 1] - xs[sampleCount - 3]);

                /**
                 * 当斜率乘积大于等于0，一致时，不用平滑
                 */
                if (slopeNear * slopeFar >= 0) { //同向不做修改
                    // Example: (0,0), (1,1), (2,3) give slopes 1 and 1.5, product 1.5, so (2,3)
                    // becomes the anchor. With (2,-1) instead, slope -0.5 makes the product
                    // negative, sampleCount stays 3 and the next sample lands in case 4. Repeated
                    // x values give infinite or NaN slopes, and a NaN product also fails the test.
                    anchorX = xs[sampleCount - 1];
                    anchorY = ys[sampleCount - 1];

                    smoothedX = xs[sampleCount - 1];
                    smoothedY = ys[sampleCount - 1];

                    sampleCount = 0;
                }

                break;

            case 4: // 第四次采样

                anchorX = x;
                anchorY = y;

                smoothedX = x;
                smoothedY = y;
                sampleCount = 0;

                break;

        }

    }


}
