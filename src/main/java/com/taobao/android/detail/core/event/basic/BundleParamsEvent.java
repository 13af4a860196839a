/*
 * Event result whose success is simply the enabled flag, which starts true; string extras sit in a
 * public map, while getExtras returns null.
 */
package com.taobao.android.detail.core.event.basic;

import android.os.Bundle;

import com.taobao.android.trade.event.EventResult;

import java.util.Map;

public class BundleParamsEvent implements EventResult {

    /**
     * 默认是开启的
     */
    public boolean enabled = true;

    public Map<String, String> extras;

    @Override
    public boolean isSuccess() {
        return enabled;
    }

    @Override
    public Bundle getExtras() {
        return null;
    }

}
