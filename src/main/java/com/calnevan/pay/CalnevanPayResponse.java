/*
 * The outcome of a payment as every payment path reports it: a code, a type (1 success, 2
 * failure, 3 cancelled by the user, or the result code of the WeChat callback activity) and a message.
 * It travels as a Parcelable, written and read in the order code, type, message.
 */
package com.calnevan.pay;

import android.os.Parcel;
import android.os.Parcelable;

public class CalnevanPayResponse implements Parcelable {

    public static final Parcelable.Creator<CalnevanPayResponse> CREATOR = new CalnevanPayResponseCreator();

    private final int code;

    private final int type;

    private final String message;

    public CalnevanPayResponse(int code, int type, String message) {
        this.code = code;
        this.type = type;
        this.message = message;
    }

    protected CalnevanPayResponse(Parcel in) {
        this.code = in.readInt();
        this.type = in.readInt();
        this.message = in.readString();
    }

    public int getCode() {
        return code;
    }

    public int getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(code);
        parcel.writeInt(type);
        parcel.writeString(message);
    }
}
