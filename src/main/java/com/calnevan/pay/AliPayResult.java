/*
 * Holds the three string fields of an Alipay result map (resultStatus, result and memo) and
 * carries them as a Parcelable or Serializable. The map constructor copies only those keys and
 * ignores all others; a null map leaves all three fields null. The parcel constructor reads the
 * fields in the same order writeToParcel writes them.
 */
package com.calnevan.pay;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.Map;

class AliPayResult implements Parcelable, Serializable {

    public static final Parcelable.Creator<AliPayResult> CREATOR = new AliPayResultCreator();

    /**
     * 支付结果
     */
    private String result;

    /**
     * 结果状态码
     */
    private String resultStatus;

    public String getMemo() {
        return memo;
    }

    /**
     * 结果描述
     */
    private String memo;

    public AliPayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }

        // Keys are matched exactly and case-sensitively with TextUtils.equals; an absent key
        // leaves its field null.
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo
                + "};result={" + result + "}";
    }

    public String getResultStatus() {
        return resultStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {

        // This order must match the Parcel constructor: resultStatus, result, memo.
        parcel.writeString(this.resultStatus);
        parcel.writeString(this.result);
        parcel.writeString(this.memo);
    }

    protected AliPayResult(Parcel in) {
        this.resultStatus = in.readString();
        this.result = in.readString();
        this.memo = in.readString();

    }
}
