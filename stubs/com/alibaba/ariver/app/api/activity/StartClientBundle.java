// Stand-in for the mini-app kernel's start bundle (com.alibaba.ariver.app.api.activity.StartClientBundle): the app id and type, start token, start action, whether it waits for the engine's process, and the start and scene parameters a mini-app's screens are handed, parcelled whole.
package com.alibaba.ariver.app.api.activity;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class StartClientBundle implements Parcelable {
    public String appId;
    public long startToken;
    public Bundle startParams;
    public String appType;
    public boolean needWaitIpc;
    public String startAction;
    public Bundle sceneParams;

    public StartClientBundle() {
    }

    protected StartClientBundle(Parcel in) {
        appId = in.readString();
        startToken = in.readLong();
        startParams = in.readBundle(getClass().getClassLoader());
        appType = in.readString();
        needWaitIpc = in.readInt() != 0;
        startAction = in.readString();
        sceneParams = in.readBundle(getClass().getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appId);
        dest.writeLong(startToken);
        dest.writeBundle(startParams);
        dest.writeString(appType);
        dest.writeInt(needWaitIpc ? 1 : 0);
        dest.writeString(startAction);
        dest.writeBundle(sceneParams);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StartClientBundle> CREATOR = new Creator<StartClientBundle>() {
        @Override
        public StartClientBundle createFromParcel(Parcel in) {
            return new StartClientBundle(in);
        }

        @Override
        public StartClientBundle[] newArray(int size) {
            return new StartClientBundle[size];
        }
    };
}
