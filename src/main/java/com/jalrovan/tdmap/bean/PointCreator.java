package com.jalrovan.tdmap.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class PointCreator implements android.os.Parcelable.Creator
{
    /**
     * @see Parcelable.Creator#createFromParcel
     */
    @Override
    public Object createFromParcel( Parcel in ) {
        return readPoint( in );
    }

    /**
     * @see Parcelable.Creator#newArray
     */
    @Override
    public Object[] newArray( int size ) {
        return newPointArray( size );
    }

    /**
     * Read point from a parcel
     */
    public TDPointF readPoint( Parcel in ) {
        TDPointF p = new TDPointF();
        p.readFromParcel( in );
        return p;
    }

    /**
     * Instantiate an array of TDPointF objects
     */
    public TDPointF[] newPointArray( int size ) {
        return new TDPointF[size];
    }

}
