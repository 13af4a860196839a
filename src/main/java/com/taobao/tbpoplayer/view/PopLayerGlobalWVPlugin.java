package com.taobao.tbpoplayer.view;

import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.c;

/**
 * The bridge plugin that TBPopLayer registers as "PopLayerWindvaneModule": the files give no
 * action of it, so it answers none.
 */
public class PopLayerGlobalWVPlugin extends c {

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        return false;
    }
}
