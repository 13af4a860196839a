package com.tmall.wireless.spatial.windvane;

import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.c;

/**
 * The "Spatial" JS bridge of the spatial (fence) service, made for a page by SpatialService. The
 * actions a page may call on it are named in no file, so it handles none: each call is answered
 * as one the bridge does not have.
 */
public class CropWindow extends c {
    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        return false;
    }
}
