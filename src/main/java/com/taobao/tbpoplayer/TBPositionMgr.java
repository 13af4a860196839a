package com.taobao.tbpoplayer;

import android.app.Application;

import com.alibaba.poplayer.trigger.BaseConfigItem;

/**
 * Whether a pop-up's configuration fits where the device is. No position is known here, so every
 * configuration fits.
 */
public class TBPositionMgr {

    private final Application application;

    public TBPositionMgr(Application application) {
        this.application = application;
    }

    public boolean isValidPosition(BaseConfigItem configItem) {
        return true;
    }
}
