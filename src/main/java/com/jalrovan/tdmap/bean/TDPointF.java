/*
 * Mutable 2D float point that can be written to and read from a Parcel. Equality, hashing, the
 * copy constructor and parceling use only xCoord and yCoord. Each of them ignores extraInfo, so it
 * is lost when a point is copied or parceled.
 */
package com.jalrovan.tdmap.bean;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

public class TDPointF implements Parcelable {

    public Segment extraInfo;
    public float xCoord;
    public float yCoord;

    public TDPointF() {
    }

    public TDPointF(float x, float y) {
        xCoord = x;
        yCoord = y;
    }

    public TDPointF(Point point) {
        xCoord = point.x;
        yCoord = point.y;
    }

    public TDPointF(TDPointF point) {
        xCoord = point.xCoord;
        yCoord = point.yCoord;
    }


    public final void setPosition(float x, float y) {
        xCoord = x;
        yCoord = y;
    }

    public final void setPosition(TDPointF point) {
        xCoord = point.xCoord;
        yCoord = point.yCoord;
    }

    public static final Parcelable.Creator<TDPointF> CREATOR = new PointCreator();

    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (other == null || getClass() != other.getClass())
            return false;

        TDPointF mapPointF = (TDPointF) other;

        // Float.compare makes NaN equal to NaN and treats 0.0f and -0.0f as different, unlike ==.
        if (Float.compare(mapPointF.xCoord, xCoord) != 0)
            return false;
        return Float.compare(mapPointF.yCoord, yCoord) == 0;
    }

    @Override
    public int hashCode() {
        // -0.0f != +0.0f is false, so both zeros hash to 0; points that are equal still hash alike
        // because equal floats have equal bit patterns.
        int result = xCoord != +0.0f ? Float.floatToIntBits(xCoord) : 0;
        result = 31 * result + (yCoord != +0.0f ? Float.floatToIntBits(yCoord) : 0);
        return result;
    }

    @Override
    public String toString() {
        return "TDPointF(" + xCoord + ", " + yCoord + ")";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes x and then y, so readFromParcel must read them in the same order.
        dest.writeFloat(xCoord);
        dest.writeFloat(yCoord);
    }

    /**
     * 从Parcel中读取坐标点的坐标
     *
     * @param in 输入的Parcel
     */
    public void readFromParcel(Parcel in) {
        xCoord = in.readFloat();
        yCoord = in.readFloat();
    }
}
