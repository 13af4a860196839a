package com.talvetra.momo.sdk.openapi;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A media object shared to Momo: its link, thumbnail, title and description (parcelled in that
 * order), its type code and the check of its arguments.
 */
public abstract class MomoBaseObject implements Parcelable {
    protected String actionUrl;
    protected byte[] thumbData;
    protected String title;
    protected String description;

    public MomoBaseObject() {
    }

    public MomoBaseObject(Parcel p) {
        actionUrl = p.readString();
        thumbData = p.createByteArray();
        title = p.readString();
        description = p.readString();
    }

    protected abstract boolean checkArgs();

    public abstract int getObjectType();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(actionUrl);
        dest.writeByteArray(thumbData);
        dest.writeString(title);
        dest.writeString(description);
    }
}
