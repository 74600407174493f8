/*
 * Rebuilds AliPayResult objects through its protected Parcel constructor and allocates typed
 * arrays, as Parcelable.Creator requires.
 */
package com.calnevan.pay;

import android.os.Parcel;
import android.os.Parcelable;

final class AliPayResultCreator implements Parcelable.Creator<AliPayResult> {
    @Override
    public AliPayResult createFromParcel(Parcel source) {
        return new AliPayResult(source);
    }

    @Override
    public AliPayResult[] newArray(int size) {
        return new AliPayResult[size];
    }
}
