/*
 * Handles the newUserGuideSuccess action from a web page. It sends an app-wide broadcast with that
 * same action string, then reports success. Any other action returns true with no callback.
 */
package com.taobao.android.cmykit.plugin;

import android.content.Context;
import android.content.Intent;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVApiPlugin;

public class IHELoginPlugin extends WVApiPlugin {

    public static final String NAME = "IHELogin";
    public static final String ACTION_USER_GUIDE_SUCCESS = "newUserGuideSuccess";
    /**
     * Must be set before the action arrives; otherwise the broadcast is skipped, while success is
     * still reported.
     */
    public static Context sAppContext;
    private WVCallBackContext wvCallBackContext;

    @Override
    public boolean execute(String action, String params, WVCallBackContext wvCallBackContext) {
        this.wvCallBackContext = wvCallBackContext;
        try {
            if (ACTION_USER_GUIDE_SUCCESS.equals(action)) {
                sendBroadcast();
                if (wvCallBackContext != null) {
                    this.wvCallBackContext.success();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    private void sendBroadcast() {
        Intent intent = new Intent(ACTION_USER_GUIDE_SUCCESS);
        if (sAppContext != null) {
            sAppContext.sendBroadcast(intent);
        }
    }
}
