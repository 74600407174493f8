/*
 * Converts between screen pixels and the SVG's virtual coordinates and draws map content onto an
 * Android Canvas. The coordinate helpers map a virtual rectangle onto a screen rectangle with one
 * pixels-per-unit ratio taken from the widths, and the geometry helpers (segment distance,
 * bearing, fit scale) work in virtual units. drawLayer records a layer's picture again with
 * overlay callbacks for the elements inside the clip. It stretches that picture into the screen
 * rectangle of the visible area, then places icons for merchant and parking elements. The route,
 * bitmap and marker drawers build their Paths, Paints and Matrices on each call. drawMarchingRoute
 * advances the shared static dashPhase on each call, and drawRotatedLabel resizes the shared label
 * paint and uses TextLayout to split the label into lines.
 */
package com.jalrovan.tdmap.map;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.graphics.Picture;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.Log;

import com.jalrovan.tdmap.config.MapConfig;
import com.jalrovan.tdmap.bean.Poi2;
import com.jalrovan.tdmap.bean.RoadBookUnit;
import com.jalrovan.tdmap.bean.TDPointF;
import com.jalrovan.tdmap.cache.Logger;
import com.jalrovan.tdmap.cache.StringUtils;
import com.jalrovan.tdmap.map.callback.MapOverlay;
import com.jalrovan.tdmap.svg.MapElement;
import com.jalrovan.tdmap.svg.SvgLayer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MapOverlayPainter {
    private final static String logTag = MapOverlayPainter.class.getSimpleName();
    /**
     * Created lazily by getLabelPaint and shared by all label drawing; drawRotatedLabel changes
     * its text size, so the size from the previous label carries over until the next one resets
     * it.
     */
    private static TextPaint labelPaint = null;
    /**
     * Arrow offset for drawMarchingRoute, raised by 4 on every call and never reset here, so each
     * redraw shifts the arrows along the route.
     */
    public static float dashPhase = 0;

    /**
     * Builds the paint on the first call with black, centered, anti-aliased text at
     * MapConfig.markerSize; later calls return that same instance.
     */
    static TextPaint getLabelPaint() {
        if (labelPaint == null) {
            labelPaint = new TextPaint();
            labelPaint.setColor(MapConfig.colorBlack);
            labelPaint.setTextAlign(Align.CENTER);
            labelPaint.setAntiAlias(true);
            labelPaint.setTextSize(MapConfig.markerSize);
        }

        return labelPaint;
    }

    static float square(float x) {
        return x * x;
    }

    /**
     * Computes the distance between two points in virtual coordinates
     */
    public static float distance(float xF, float yF, float xT, float yT) {
        return (float) Math.sqrt(square(xT - xF) + square(yT - yF));
    }

    /**
     * Computes the distance from (xP, yP) to (xF, yF)-(xT, yT). Sets c
     * to contain the coordinates of the "closest point".
     */
    public static float distanceToSegment(float xP, float yP, float xF, float yF, float xT, float yT, TDPointF c) {
        // The squared distances feed the law of cosines below, and distPF is the return value
        // unless a later branch replaces it.
        float distPF2 = square(xP - xF) + square(yP - yF);
        float distPF = (float) Math.sqrt(distPF2);

        // A zero-length segment has F as its only point, so c is F and the result is the plain
        // distance from P to F.
        if ((xF == xT) && (yF == yT)) {
            c.xCoord = xF;
            c.yCoord = yF;
        } else {

            float distPT2 = square(xP - xT) + square(yP - yT);
            float distPT = (float) Math.sqrt(distPT2);
            float distFT2 = square(xT - xF) + square(yT - yF);
            float distFT = (float) Math.sqrt(distFT2);
            // When the two partial distances sum exactly to the segment length, P lies on FT, so c
            // is P itself and the distance is 0; near misses from float rounding fall through to
            // the perpendicular case, which gives almost the same answer.
            if (distPF + distPT == distFT) {
                c.xCoord = xP;
                c.yCoord = yP;
                distPF = 0;
            } else {

                //
                // P does not lie on the segment FT.
                //

                double cosF = (distPF2 + distFT2 - distPT2) / (2.0f * distPF * distFT);
                // cosF is the cosine of the angle at F from the law of cosines; zero or less means
                // the angle at F is 90 degrees or more. Example: F=(0,0), T=(10,0), P=(-3,4) gives
                // distPF2=25, distFT2=100, distPT2=185, cosF=(25+100-185)/(2*5*10)=-0.6, and since
                // 5 < sqrt(185) the result is F with distance 5.
                if (cosF <= 0.0) {

                    //
                    // If P projects on or before F, then the distance is from P
                    // to the nearer end point.
                    //
                    if (distPF < distPT) {
                        c.xCoord = xF;
                        c.yCoord = yF;
                    } else {
                        c.xCoord = xT;
                        c.yCoord = yT;
                        // T is nearer, so both c and the returned distance switch to T.
                        distPF = distPT;
                    }
                } else {

                    double cosT = (distFT2 + distPT2 - distPF2) / (2.0f * distPT * distFT);
                    // cosT is the cosine of the angle at T; zero or less means P projects at or
                    // beyond T.
                    if (cosT <= 0.0) {

                        //
                        // If P projects on or after T, then the distance is from
                        // P to the nearer end point.
                        //

                        if (distPF < distPT) {
                            c.xCoord = xF;
                            c.yCoord = yF;
                        } else {
                            c.xCoord = xT;
                            c.yCoord = yT;
                            distPF = distPT;
                        }
                    } else {

                        //
                        // The projection of P is within the segment. Find the
                        // foot of the perpendicular from P to FT.
                        //
                        if (yF == yT) {
                            // Horizontal segment: the foot keeps P's x and the segment's y, so the
                            // distance is the vertical gap alone.
                            c.xCoord = xP;
                            c.yCoord = yF;
                            distPF = Math.abs(yF - yP);
                        } else if (xF == xT) {
                            // Vertical segment: the foot keeps the segment's x and P's y, so the
                            // distance is the horizontal gap.
                            c.xCoord = xF;
                            c.yCoord = yP;
                            distPF = Math.abs(xF - xP);
                        } else {
                            // The two branches above rule out a zero slope, which would make 1/a
                            // divide by zero, and an infinite slope, so a is finite and non-zero
                            // here.
                            float a = (yF - yT) / (xF - xT);

                            //
                            // a = slope of FT
                            // b = y intercept of FT
                            // y = a * x + b - equation for FT (in virtual coordinates)
                            //
                            // The foot of the perpendicular lies at the intersection
                            // of FT and a segment PC such that
                            // y = -(1/a) * x + yP + (1/a) * xP (equation of segment PC)
                            //
                            // Solving for intersection of these two segments:

                            c.xCoord = (a * xF + xP / a + yP - yF) / (1.0f / a + a);
                            // The foot's x comes from setting the two line equations equal, and
                            // its y then follows from FT's equation. Example: F=(0,0), T=(4,4),
                            // P=(0,4) gives a=1, x=(0+0+4-0)/2=2, y=2, so c=(2,2) at distance
                            // sqrt(8)≈2.83.
                            c.yCoord = a * (c.xCoord - xF) + yF;
                            distPF = (float) Math.sqrt(square(xP - c.xCoord) + square(yP - c.yCoord));
                        }
                    }
                }
            }
        }
        // Every branch writes c and leaves distPF as the distance from P to c, so the caller's
        // TDPointF must be non-null.
        return distPF;
    }

    /**
     * Computes the bearing (degrees clockwise from north) from (xF,
     * yF) to (xT, yT) considering y inverted.
     */
    public static float bearing(float xF, float yF, float xT, float yT) {
        // Screen y grows downward, so yMid flips it to make up positive. atan2 gives degrees
        // counter-clockwise from east, and 90 minus that gives degrees clockwise from north: T
        // straight above F gives 0, to its right 90. The result is not wrapped into 0..360, so due
        // west comes out as -90.
        double xMid = xT - xF;
        double yMid = yF - yT;
        if ((xMid == 0) && (yMid == 0))
            return 0;
        else
            return 90 - (float) (Math.atan2(yMid, xMid) * 180 / Math.PI);
    }

    /**
     * Computes the scale that is needed to reduce a rectangle whose dimensions are specified by (cX, cY) to no more than (xMax, yMax).
     */
    public static float fitScale(float cX, float cY, int xMax, int yMax) {
        // Taking the larger ratio means dividing both sides by it fits both limits. Example:
        // 800x300 into 400x200 gives max(2, 1.5)=2, which yields 400x150.
        return Math.max(cX / xMax, cY / yMax);
    }

    /**
     * Scales the rectangle (centeredOn) by the reciprocal of scale and centers it
     * within an area of (width, height), keeping it inside that area.
     */
    public static Rect centeredRect(RectF centeredOn, float scale, int width, int height) {
        // width / 2 is integer division, so an odd width loses its half pixel before the value
        // becomes a float.
        float xMid = width / 2;
        float yMid = height / 2;

        float w = centeredOn.width() / scale;
        // The left edge is rounded and clamped to 0. If the right edge then passes width, it is
        // pinned there and left is recomputed, which goes negative again when the scaled width
        // exceeds the area. Example: width 100 and a scaled width of 150 give left 0, then right
        // 100 and left -50.
        float l = Math.round(xMid - w / 2);
        if (l < 0) l = 0;
        float r = l + w;
        if (r > width) {
            r = width;
            l = r - w;
        }

        float h = centeredOn.height() / scale;
        float t = Math.round(yMid - h / 2);
        if (t < 0) t = 0;
        float b = t + h;
        if (b > height) {
            b = height;
            t = b - h;
        }
        Rect vpC = new Rect(Math.round(l), Math.round(t), Math.round(r), Math.round(b));
        return vpC;
    }

    /**
     * Scale rectangle (vpC) from screen coordinates (pC) to virtual coordinates relative to the SVG rectangle (svgClip) and display focal point (tC).
     */
    public static RectF computeViewport(RectF bounds, Rect pC, float dS, TDPointF tC, Point ps) {
        // recompute view port
        int pW = pC.width();
        int pH = pC.height();
        // fS is virtual units per screen pixel: the larger per-axis ratio that fits all of bounds
        // in pC, divided by the zoom dS. Example: bounds 2000x1000, pC 1000x800 and dS 2 give
        // max(2, 1.25)/2 = 1.
        float fS = Math.max(bounds.width() / pW, bounds.height() / pH) / dS;
        float rX = fS * pW;
        // Puts virtual point tC under screen point ps by stepping back from tC by ps's pixel
        // offset inside pC, converted to virtual units.
        float rL = tC.xCoord - fS * (ps.x - pC.left);
        // The left and top clamps move the whole rectangle because the far edge is computed from
        // the clamped value afterwards. The right and bottom clamps only trim, so near those
        // borders the viewport shrinks and its aspect ratio can change.
        rL = (rL < bounds.left) ? bounds.left : rL;
        float rR = rX + rL;
        rR = (rR > bounds.right) ? bounds.right : rR;
        float rY = fS * pH;
        float rT = tC.yCoord - fS * (ps.y - pC.top);
        rT = (rT < bounds.top) ? bounds.top : rT;
        float rB = rT + rY;
        rB = (rB > bounds.bottom) ? bounds.bottom : rB;

        return new RectF(rL, rT, rR, rB);
    }

    /**
     * The caller's bounds object is first enlarged in place by a quarter of its size on each side
     * and stays enlarged after the call. rect is then moved, never resized, so that it lies within
     * the widened area.
     */
    public static void keepRectWithin(RectF bounds, RectF rect) {
        float dX = 0;
        float dY = 0;
        // extend range a little.
        bounds.set(bounds.left - bounds.width() / 4, bounds.top - bounds.height() / 4, bounds.right + bounds.width() / 4, bounds.bottom + bounds.height() / 4);
        //check map in border!
        dX = bounds.left - rect.left;
        // Only one horizontal move is made: to the right if rect starts left of the area,
        // otherwise to the left if it ends past the right side. A rect wider than the widened
        // bounds can therefore still overflow on one side, and the same holds vertically.
        if (dX > 0) // LEFT
            rect.offset(dX, 0);
        else {
            dX = bounds.right - rect.right;
            if (dX < 0) // RIGHT
                rect.offset(dX, 0);
        }
        dY = bounds.top - rect.top;
        if (dY > 0) // TOP
            rect.offset(0, dY);
        else {
            dY = bounds.bottom - rect.bottom;
            if (dY < 0) // Bottom
                rect.offset(0, dY);
        }
    }

    /**
     * Location in SVG virtual coordinates
     */
    public static Point toScreenPoint(RectF svgClip, Rect pC, TDPointF scale) {
        // Any null argument returns null rather than throwing.
        if (scale == null || svgClip == null || pC == null)
            return null;

        // Only the widths give the ratio, and it is applied to y as well, so vertical placement is
        // correct only when svgClip and pC share an aspect ratio.
        float pS = pC.width() / svgClip.width();
        // The int cast truncates toward zero instead of rounding: 12.9 becomes 12 and -0.7 becomes
        // 0.
        int xS = pC.left + (int) (pS * (scale.xCoord - svgClip.left));
        int yS = pC.top + (int) (pS * (scale.yCoord - svgClip.top));
        return new Point(xS, yS);
    }

    /**
     * Location in SVG virtual coordinates
     */
    public static ArrayList<Point> toScreenPoints(RectF vpC, Rect pC, List<TDPointF> mapPoint) {
        ArrayList<Point> screenPoints = new ArrayList<>();
        // The output has one entry per input point, in the same order; every entry is null when
        // vpC or pC is null.
        for (TDPointF point : mapPoint) {
            Point ps = new Point();
            ps = toScreenPoint(vpC, pC, new TDPointF(point.xCoord, point.yCoord));
            screenPoints.add(ps);
        }
        return screenPoints;
    }

    /**
     * Inverse of toScreenPoint: the pixel offset from pC's corner is scaled by virtual units per
     * pixel (width ratio, used for both axes) and added to vpC's corner. Example: vpC.left 100 and
     * width 500 over a 1000-pixel pC starting at 0 maps x=200 to 200.
     */
    public static TDPointF toMapPoint(RectF vpC, Rect pC, Point pS) {
        if (pS == null || vpC == null || pC == null)
            return null;
        float pRS = vpC.width() / pC.width();
        float xS = vpC.left + (pS.x - pC.left) * pRS;
        float yS = vpC.top + (pS.y - pC.top) * pRS;
        return new TDPointF(xS, yS);
    }

    /**
     * Same ratio as toMapPoint but without the corner offsets, so it converts a drag distance.
     * Example: bounds 500 wide over a 1000-pixel screen turns a 40-pixel move into 20 units.
     */
    public static TDPointF toMapDelta(RectF bounds, Rect screen, Point delta) {
        if (delta == null || bounds == null || screen == null)
            return null;
        float ratio = bounds.width() / screen.width();
        float xDiff = delta.x * ratio;
        float yDiff = delta.y * ratio;
        return new TDPointF(xDiff, yDiff);
    }

    /**
     * Maps each edge the way toScreenPoint maps a point, with the same width-based ratio and
     * truncation, but without null checks.
     */
    public static Rect toScreenRect(RectF vpC, Rect pC, RectF region) {
        float pS = pC.width() / vpC.width();
        int l = pC.left + (int) (pS * (region.left - vpC.left));
        int r = pC.left + (int) (pS * (region.right - vpC.left));
        int t = pC.top + (int) (pS * (region.top - vpC.top));
        int b = pC.top + (int) (pS * (region.bottom - vpC.top));
        return new Rect(l, t, r, b);
    }

    /**
     * Strokes the same path twice: first a 20-pixel blue band with rounded corners, then thin
     * white arrows stamped every 120 pixels on top of it.
     */
    public static void drawMarchingRoute(Canvas canvas, ArrayList<Point> screenPoints, Paint paint) {
        // A route needs at least two points; otherwise nothing is drawn.
        if (screenPoints.size() >= 2) {
            Path path = new Path();
            Point start = screenPoints.get(0);
            path.moveTo(start.x, start.y);
            for (int i = 1; i < screenPoints.size(); i++) {
                Point point = screenPoints.get(i);
                path.lineTo(point.x, point.y);
            }
            Calendar calendar = Calendar.getInstance();

            // The phase offsets where the first arrow is stamped, and it moves 4 pixels per call,
            // so the pattern repeats every 120/4 = 30 calls. MORPH bends each arrow to follow the
            // path's curves.
            PathDashPathEffect effect = new PathDashPathEffect(createArrowPath(), 120, -dashPhase, PathDashPathEffect.Style.MORPH);

            dashPhase += 4.0f;
            Paint routePaint = new Paint();
            routePaint.setStrokeWidth(20);
            routePaint.setAntiAlias(true);
            routePaint.setColor(Color.parseColor("#3bb8fa"));
            routePaint.setStyle(Paint.Style.STROKE);
            routePaint.setPathEffect(new CornerPathEffect(20.0f));
            canvas.drawPath(path, routePaint);
            routePaint.setStrokeWidth(4);
            routePaint.setPathEffect(effect);
            routePaint.setColor(Color.WHITE);
            canvas.drawPath(path, routePaint);
        }
    }

    public static void drawRoute(Canvas canvas, ArrayList<Point> screenPoints, Paint paint) {
        if (screenPoints.size() >= 2) {
            Path path = new Path();
            Point start = screenPoints.get(0);
            path.moveTo(start.x, start.y);
            for (int i = 1; i < screenPoints.size(); i++) {
                Point point = screenPoints.get(i);
                path.lineTo(point.x, point.y);
            }
            // Same two-layer drawing as drawMarchingRoute but gray with a fixed phase, so the
            // arrows stay still.
            PathDashPathEffect effect = new PathDashPathEffect(createArrowPath(), 120, 0, PathDashPathEffect.Style.MORPH);
            Paint routePaint = new Paint();
            routePaint.setStrokeWidth(20);
            routePaint.setAntiAlias(true);
            routePaint.setColor(Color.GRAY);
            routePaint.setStyle(Paint.Style.STROKE);
            routePaint.setPathEffect(new CornerPathEffect(20.0f));
            canvas.drawPath(path, routePaint);
            routePaint.setStrokeWidth(4);
            routePaint.setPathEffect(effect);
            routePaint.setColor(Color.WHITE);
            canvas.drawPath(path, routePaint);
        }
    }

    /**
     * A chevron pointing along +x, spanning x 0..10 and y -6..6; PathDashPathEffect lines up +x
     * with the path direction at each stamp.
     */
    private static Path createArrowPath() {
        Path arrowPath = new Path();
        arrowPath.moveTo(6, 0);
        arrowPath.lineTo(0, -6);
        arrowPath.lineTo(4, -6);
        arrowPath.lineTo(10, 0);
        arrowPath.lineTo(4, 6);
        arrowPath.lineTo(0, 6);
        return arrowPath;
    }

    /**
     * Rotates about the bitmap's center first, then translates so that center lands on (xF, yF);
     * swapping the two steps would rotate around the canvas origin instead.
     */
    public static void drawBitmapRotated(Bitmap bitmap, Canvas canvas, float xF, float yF, float rotationDegrees) {
        Matrix matrix = new Matrix();
        float xC = bitmap.getWidth() / 2.0f;
        float yC = bitmap.getHeight() / 2.0f;
        if (rotationDegrees != 0) matrix.postRotate(rotationDegrees, xC, yC);
        matrix.postTranslate(xF - xC, yF - yC);
        canvas.drawBitmap(bitmap, matrix, null);
    }

    public static void drawBitmapScaled(Bitmap bitmap, Canvas canvas, float xC, float yC, float fS, float rotationDegrees) {
        // fS is taken relative to 32: fS 32 draws the bitmap at its natural size and fS 64 at
        // double size.
        float sW = fS / 32;
        Matrix matrix = new Matrix();
        float xR = bitmap.getWidth() / 2.0f * sW;
        float yR = bitmap.getHeight() / 2.0f * sW;
        // Rotation uses the unscaled center and runs before the scale; the translation then
        // subtracts the scaled half size, so the center ends on (xC, yC).
        if (rotationDegrees != 0) matrix.postRotate(rotationDegrees, bitmap.getWidth() / 2.0f, bitmap.getHeight() / 2.0f);
        matrix.postScale(sW, sW);
        matrix.postTranslate(xC - xR, yC - yR);
        canvas.drawBitmap(bitmap, matrix, null);
    }

    /**
     * Draws the bitmap centered and rotated at (xC, yC), then marker decorations that depend on
     * mode. If mode is not 146, a translucent filled circle of radius markerRadius*dS is drawn.
     * For 146, a red line to nextScreenPoint and a dashed black circle are drawn, and a colour is
     * chosen from the heading deviation of roadBookUnit.
     */
    public static void drawLocationMarker(Bitmap bitmap, Canvas canvas, float xC, float yC, float dS, float rotationDegrees, int mode, RoadBookUnit roadBookUnit, Point nextScreenPoint, float headingBase) {
        Matrix matrix = new Matrix();
        float xR = bitmap.getWidth() / 2.0f;
        float yR = bitmap.getHeight() / 2.0f;

        if (rotationDegrees != 0) matrix.postRotate(rotationDegrees, xR, yR);
        matrix.postTranslate(xC - xR, yC - yR);
        canvas.drawBitmap(bitmap, matrix, null);

        //draw marker location
        if (mode != 146) {
            Paint fillPaint = new Paint();
            fillPaint.setARGB(35, 0, 0, 128);
            fillPaint.setStyle(Style.FILL_AND_STROKE);
            fillPaint.setAntiAlias(true);
            canvas.drawCircle(xC, yC, MapConfig.markerRadius * dS, fillPaint);
            if (mode == 144) {
                fillPaint.setARGB(60, 0, 0, 128);
                RectF oval = new RectF(xC - MapConfig.markerRadius * dS, yC - MapConfig.markerRadius * dS,
                        xC + MapConfig.markerRadius * dS,
                        yC + MapConfig.markerRadius * dS);
            }
            fillPaint.setColor(0xe00084c0);
            fillPaint.setStyle(Style.STROKE);
            fillPaint.setAntiAlias(true);
            fillPaint.setStrokeWidth(1);
        } else {

            if (nextScreenPoint != null) {
                Paint sweepPaint = new Paint();
                sweepPaint.setColor(Color.RED);
                sweepPaint.setStrokeWidth(2);
                sweepPaint.setAntiAlias(true);
                canvas.drawLine(xC, yC, nextScreenPoint.x, nextScreenPoint.y, sweepPaint);
            }
            {
                Paint fillPaint = new Paint();
                fillPaint.setPathEffect(new DashPathEffect(new float[]{8, 8}, 0));
                fillPaint.setColor(Color.BLACK);
                fillPaint.setStyle(Style.STROKE);
                fillPaint.setAntiAlias(true);
                canvas.drawCircle(xC, yC, MapConfig.markerRadius * dS, fillPaint);
                if (roadBookUnit != null) {
                    fillPaint.setPathEffect(null);
                    fillPaint.setStrokeWidth(10);

                    // Direction of the road book unit from its start point to its end point, in
                    // degrees, measured in the map's y-down coordinates and truncated to an int.
                    int angle = (int) Math.toDegrees(Math.atan2((roadBookUnit.getEndPoint().yCoord - roadBookUnit.getStartPoint().yCoord),
                            (roadBookUnit.getEndPoint().xCoord - roadBookUnit.getStartPoint().xCoord)));
                    @SuppressLint({"NewApi", "LocalSuppress"}) RectF oval = new RectF(xC - MapConfig.markerRadius * dS, yC - MapConfig.markerRadius * dS,
                            xC + MapConfig.markerRadius * dS,
                            yC + MapConfig.markerRadius * dS);
                    // normalizeAngle brings the combined angle into 0..359, and values above 180
                    // then lose a full turn, so sweepAngle lies in -179..180. A deviation of more
                    // than 30 degrees either way picks red; anything else picks green.
                    int sweepAngle = normalizeAngle((int) (rotationDegrees - 90 - angle - 90 - headingBase));
                    if (sweepAngle > 180)
                        sweepAngle = sweepAngle - 360;
                    int startAngle = angle - 90;
                    if (Math.abs(sweepAngle) > 30)
                        fillPaint.setColor(Color.RED);
                    else {
                        fillPaint.setColor(Color.GREEN);
                    }

                    Log.e("mark", "sweepAngle:" + sweepAngle);
                    Log.e("mark", "rotationDegrees:" + headingBase);
                }
            }
        }
    }

    /**
     * Java's % keeps the sign of the dividend, so adding 7200 (twenty full turns) keeps the result
     * in 0..359 for inputs down to -7200. Example: -30 gives 7170 % 360 = 330.
     */
    private static int normalizeAngle(double x) {
        x = (7200 + x) % 360;
        return (int) x;
    }

    public static void fillRect(Canvas map, Rect pC, int color) {
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Style.FILL);
        // Forces full opacity, overriding any alpha carried in the colour passed in.
        paint.setAlpha(255);
        map.drawRect(pC, paint);
    }

    /**
     * Records a new Picture the size of the layer's picture: first the source, then overlay
     * callbacks for each element that has a path and intersects actualClip, so the overlays sit on
     * top of the base drawing.
     */
    private static Picture renderLayer(SvgLayer layer, RectF actualClip, Rect contentClip, MapOverlay mapOverlay, float ppm) {
        Picture source = layer.getPicture();
        // A layer without a picture yields null, and drawLayer then draws nothing for it.
        if (source == null) {
            return null;
        }

        Picture target = new Picture();

        Canvas mapContent = target.beginRecording(source.getWidth(), source.getHeight());

        mapContent.drawPicture(source);
        for (MapElement element : layer.getElements()) {
            Path path = element.getPath();
            if (path == null) {
                continue;
            }
            if (!RectF.intersects(actualClip, element.getBounds())) {
                continue;
            }
            try {
                // Order per element: background if selected, overlay if visible, then the scaled
                // overlay for every element whatever its visibility.
                if (element.isSelected()) {
                    mapOverlay.drawBackground(mapContent, element);
                }
                if (element.isVisible()) {
                    mapOverlay.drawOverlay(mapContent, element);
                }
                mapOverlay.drawOverlayScaled(mapContent, element, ppm);
            } catch (Exception e) {
                Logger.error(logTag, e);
            }
        }
        target.endRecording();
        return target;
    }

    public static void drawLayer(SvgLayer layerSvg, Canvas map, RectF actualClip, RectF svgClip, Rect contentClip, Rect paintClip, MapOverlay mapOverlay, float unmagnifiedZoom) {
        // If paintClip fails to cover contentClip on any side, contentClip is filled white first
        // so the uncovered margins are blank.
        if (paintClip.left > contentClip.left || paintClip.right < contentClip.right || paintClip.top > contentClip.top || paintClip.bottom < contentClip.bottom)
            fillRect(map, contentClip, MapConfig.colorWhite);

        // Screen pixels per virtual unit; the same value goes to the default IconRenderer and to
        // drawOverlayScaled.
        float mapScale = paintClip.width() / svgClip.width();
        if (mapOverlay == null) mapOverlay = new IconRenderer(MapConfig.colorBlue, mapScale);
        // Screen rectangle of actualClip under the svgClip-to-paintClip mapping; drawPicture below
        // stretches the recorded picture into it.
        Rect _contentClip = toScreenRect(svgClip, paintClip, actualClip);

        // The clip is set after the white fill and without save/restore, so it remains on the
        // caller's canvas after this method returns.
        map.clipRect(contentClip);
        Picture iconPin = renderLayer(layerSvg, svgClip, paintClip, mapOverlay, mapScale);
        if (iconPin != null) {
            map.drawPicture(iconPin, _contentClip);

            if (layerSvg.getElements() != null) {
                for (MapElement entry : layerSvg.getElements()) {
                    RectF poiSvg = entry.getOriginalBounds();
                    Rect poiRC = toScreenRect(svgClip, paintClip, poiSvg);
                    // Shrinks each element's screen rectangle by 10 pixels per side before the
                    // test against paintClip, so elements that only graze the painted area are
                    // skipped.
                    poiRC.inset(10, 10);
                    Point bestXY = toScreenPoint(svgClip, paintClip, entry.getPosition());
                    if (Rect.intersects(poiRC, paintClip)) {
                        // Only merchant and parking elements get an icon placed at their converted
                        // position.
                        if (entry.getStyle() == Poi2.PoiType.merchant || entry.getStyle() == Poi2.PoiType.parking) {
                            mapOverlay.drawOverlayAt(bestXY, map, entry, poiRC, unmagnifiedZoom);
                        }
                    }
                }
            }

        }
    }


    /**
     * Draws label near p, rotated by -rotationDegrees about the icon's center and sized to the
     * icon. Empty labels are skipped, as are icons whose smaller side is not larger than
     * MapConfig.textSize.
     */
    public static void drawRotatedLabel(Point p, Canvas map, String label, Rect iconRect, float rotationDegrees) {
        try {
            if (StringUtils.isEmpty(label))
                return;
            int iconPoint = Math.min(iconRect.width(), iconRect.height());
            if (iconPoint <= MapConfig.textSize) return;
            TextPaint textPaint = getLabelPaint();
            float pSize = MapConfig.padding;
            String _label = label;
            // For multi-byte text longer than three characters, only the first three are measured
            // when sizing; the full label is still laid out and drawn.
            if (_label.length() > 3 && TextLayout.containsMultiByte(_label)) {
                _label = _label.substring(0, 3);
            }
            // Grows the text size from MapConfig.padding in steps of 2. The paint is left at the
            // first size whose measured width reaches half the icon's smaller side, or at the
            // first size not below MapConfig.iconSize.
            do {
                textPaint.setTextSize(pSize);
                if (pSize >= MapConfig.iconSize) {
                    break;
                }
                pSize += 2;
            } while (iconPoint > 2 * textPaint.measureText(_label));
            TextLayout hintLayout = new TextLayout();
            // No prefix or suffix, at most MapConfig.strokeWidth + 1 lines, and a width 20 pixels
            // under the icon's smaller side. The returned value is a width, not a line count.
            int lCount = hintLayout.layoutLines(label, null, null, MapConfig.strokeWidth + 1, iconPoint - 20, textPaint);
            if (lCount <= iconPoint + 10) {
                float leading = textPaint.descent() - textPaint.ascent() + 2;
                List<int[]> lines = hintLayout.getLines();
                int lineMaker = lines.size();
                int startX = p.x;
                // Moves the first baseline up by half the height of the lines shown, which centers
                // the block on p.y. Example: 3 lines with a leading of 20 start at p.y - 20.
                int startY = (int) (2 * p.y - (Math.min(lineMaker, MapConfig.strokeWidth) - 1) * leading) / 2;
                for (int index = 0; index < lineMaker; index++) {
                    // At most MapConfig.strokeWidth lines are drawn; when more exist, the last
                    // slot gets "..." instead.
                    if (index == MapConfig.strokeWidth - 1 && lineMaker > MapConfig.strokeWidth) {
                        map.drawText("...", startX, startY, textPaint);
                        break;
                    }
                    int[] line = lines.get(index);
                    // save/restore keeps each line's rotation from adding up across lines or
                    // staying on the caller's canvas.
                    map.save();
                    map.rotate(-rotationDegrees, iconRect.centerX(), iconRect.centerY());
                    // Line end indices are inclusive, while drawText takes an exclusive end, hence
                    // the + 1.
                    map.drawText(label, line[0], line[1] + 1, startX, startY, textPaint);
                    map.restore();
                    startY += leading;
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    /**
     * Helper class for multiline text rendering.
     */
    private static class TextLayout {
        /**
         * Each entry is a {first, last} pair of character indices into the laid-out text, both
         * inclusive.
         */
        private ArrayList<int[]> lines;
        /**
         * Set when layout stops because maxLines lines are already stored.
         */
        private boolean truncated;
        /**
         * Widths taken off maxWidth once only the final line remains.
         */
        private float prefixWidth;
        private float suffixWidth;

        public TextLayout() {
            truncated = false;
            lines = new ArrayList<>();
        }

        static boolean containsMultiByte(String text) {
            // Compares the byte count in the default charset with the char count, so any character
            // outside ASCII under UTF-8 marks the text as multi-byte.
            return text.getBytes().length != text.length();
        }

        /**
         * Fills lines greedily up to maxWidth and stores at most maxLines of them. Returns 0 for
         * no lines, the full text width for one line, and otherwise the current maxWidth, which is
         * reduced if the final line was reached.
         */
        public int layoutLines(String text, String firstPrefix, String
                lastSuffix, int maxLines, int maxWidth, TextPaint paint) {
            lines.clear();
            truncated = false;
            prefixWidth = 0;
            suffixWidth = 0;
            // -1 means no width limit: the whole text becomes one line and its rounded width is
            // returned; empty text gives the pair {0, -1}.
            if (maxWidth == -1) {
                lines.add(new int[]{0, text.length() - 1});
                maxWidth = (int) (paint.measureText(text) + 0.5f);
                return maxWidth;
            }
            if (firstPrefix != null) {
                prefixWidth = paint.measureText(firstPrefix);
            }
            if (lastSuffix != null) {
                suffixWidth = paint.measureText(lastSuffix);
            }
            int nextLineChars = -1;
            float lineWidth = 0.0f;
            boolean allowRewrap = true;
            for (int i = 0; i < text.length(); i++) {
                if (nextLineChars == -1) {
                    nextLineChars = i;
                }
                // Checked before anything is added, so layout stops once maxLines lines exist and
                // the rest of the text is dropped.
                if (lines.size() == maxLines) {
                    truncated = true;
                    break;
                }
                // The final character closes the current line without its width being checked.
                if (i == text.length() - 1) { //last character
                    lines.add(new int[]{nextLineChars, i});
                    break;
                }
                float characterWidth = paint.measureText(new char[]{text.charAt(i)}, 0, 1);
                boolean newLine = false;
                // Check for a known end of line.
                if (!containsMultiByte(text)) {
                    if (text.charAt(i) == '\n') {
                        newLine = true;
                        lines.add(new int[]{nextLineChars, i - 1});
                    } else if (lineWidth + characterWidth >= maxWidth) {
                        newLine = true;
                        // On the final line, rewrapping is off, so the line is cut at the
                        // overflowing character, which it includes.
                        if (!allowRewrap) {
                            lines.add(new int[]{nextLineChars, i});
                        } else {
                            int lastSpace = text.lastIndexOf(32, i);
                            if (lastSpace > nextLineChars) {
                                i = lastSpace;
                            } else {
                                int nextSpace = text.indexOf(32, i);
                                if (nextSpace >= 0) {
                                    i = nextSpace;
                                } else {
                                    i = text.length();
                                }
                            }
                            lines.add(new int[]{nextLineChars, i - 1});
                        }
                    }
                } //if
                else {
                    //multi byte
                    if (text.charAt(i) == '\n') {
                        newLine = true;
                        lines.add(new int[]{nextLineChars, i - 1});
                    } else if (lineWidth + characterWidth >= maxWidth) {
                        // Multi-byte text has no word wrap: the overflowing character closes the
                        // current line and the next line starts after it.
                        newLine = true;
                        lines.add(new int[]{nextLineChars, i});
                    }
                }
                if (newLine) {
                    lineWidth = 0;
                    nextLineChars = -1;
                    // Last line must have space for suffix if truncated.
                    if (lines.size() == maxLines - 1) {
                        // Once only the final line remains, the prefix and suffix widths are taken
                        // off maxWidth, and word wrap stops.
                        maxWidth -= prefixWidth + suffixWidth;
                        allowRewrap = false;
                    }
                } else {
                    if (!containsMultiByte(text)) {
                        lineWidth += characterWidth;
                    } else {
                        // Multi-byte text counts 0.5 extra per character, so its lines break
                        // slightly earlier than measured widths alone would require.
                        lineWidth += characterWidth + 0.5f;
                    }
                }
            }
            if (lines.size() == 0) maxWidth = 0;
            else if (lines.size() == 1) maxWidth = (int) (paint.measureText(text) + 0.5f);
            return maxWidth;
        }

        public List<int[]> getLines() {
            return lines;
        }

    }
}
