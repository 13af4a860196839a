/*
 * Holds four volatile booleans marking enter, exit, dwell and active fence states, read through
 * getters so other threads see the latest written value.
 */
package com.taobao.geofence.service;

import android.annotation.SuppressLint;

/**
 * Suppresses the lint check on locale-dependent string formatting for this class.
 */
@SuppressLint("DefaultLocale")
public class FenceFlags {

    // 是否刚进入围栏
    private volatile boolean enterFlag;
    // 是否刚离开围栏
    private volatile boolean exitFlag;
    // 是否触发dwell事件
    private volatile boolean dwellFlag;
    // 是否用户active
    private volatile boolean activeFlag;

    public boolean isEnterFlag() {
        return enterFlag;
    }

    public boolean isExitFlag() {
        return exitFlag;
    }

    public boolean isDwellFlag() {
        return dwellFlag;
    }

    public boolean isActiveFlag() {
        return activeFlag;
    }
}
