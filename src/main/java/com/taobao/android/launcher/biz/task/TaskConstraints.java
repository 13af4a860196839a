/*
 * Holds the conditions a periodic task needs before WorkManager runs it; ConstraintsConverter
 * reads them. Nothing in this class assigns the fields.
 */
package com.taobao.android.launcher.biz.task;

import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;

public final class TaskConstraints {

    private NetworkType networkType;

    private boolean batteryNotLow;

    private boolean deviceIdle;

    private boolean charging;

    private boolean storageNotLow;

    @NonNull
    public NetworkType getNetworkType() {
        return networkType;
    }

    public boolean isBatteryNotLow() {
        return batteryNotLow;
    }

    /**
     * Only read on API 23 and later, because the converter checks the SDK version first.
     */
    @RequiresApi(23)
    public boolean isDeviceIdle() {
        return deviceIdle;
    }

    public boolean isCharging() {
        return charging;
    }

    public boolean isStorageNotLow() {
        return storageNotLow;
    }
}
