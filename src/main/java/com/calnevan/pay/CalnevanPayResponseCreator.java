/*
 * Implements Parcelable.Creator for CalnevanPayResponse, rebuilding instances through its Parcel
 * constructor and allocating typed arrays of the requested size.
 */
package com.calnevan.pay;

import android.os.Parcel;
import android.os.Parcelable;

final class CalnevanPayResponseCreator implements Parcelable.Creator<CalnevanPayResponse> {
    @Override
    public CalnevanPayResponse createFromParcel(Parcel source) {
        return new CalnevanPayResponse(source);
    }

    @Override
    public CalnevanPayResponse[] newArray(int size) {
        return new CalnevanPayResponse[size];
    }
}
