package com.taobao.message.kit.param;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable holder of the other side of a call: its target id and long nick, its target type,
 * the chat's biz type and the conversation code. The call screens get it as the intent extra
 * "EXTRA_TARGET_PARAM"; the five strings travel through a Parcel in the constructor's order.
 */
public class TargetParam implements Parcelable {

    private final String targetId;
    private final String targetLongNick;
    private final String targetType;
    private final String bizType;
    private final String cCode;

    public static final Parcelable.Creator<TargetParam> CREATOR = new Creator<TargetParam>() {
        @Override
        public TargetParam createFromParcel(Parcel parcel) {
            return new TargetParam(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
        }

        @Override
        public TargetParam[] newArray(int size) {
            return new TargetParam[size];
        }
    };

    public TargetParam(String targetId, String targetLongNick, String targetType, String bizType, String cCode) {
        this.targetId = targetId;
        this.targetLongNick = targetLongNick;
        this.targetType = targetType;
        this.bizType = bizType;
        this.cCode = cCode;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTargetLongNick() {
        return targetLongNick;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(targetId);
        dest.writeString(targetLongNick);
        dest.writeString(targetType);
        dest.writeString(bizType);
        dest.writeString(cCode);
    }
}
