/*
 * Resolves a plugin name to its handler class: only the exact name WVUserRecommend yields
 * RecommendJsBridge, and a null or empty name gives null. Binding to this service is not
 * supported, since onBind returns null.
 */
package com.taobao.android.cmykit.interact.api.recommend;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.taobao.windvane.jsbridge.b;
import android.taobao.windvane.jsbridge.c;
import android.text.TextUtils;

public class RecommendJsBridgeService extends Service implements b {

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public Class<? extends c> getBridgeClass(String pluginName) {
        if (TextUtils.isEmpty(pluginName)) {
            return null;
        }

        if (pluginName.equals(RecommendJsBridge.PLUGIN_NAME)) {
            return RecommendJsBridge.class;
        }
        return null;
    }

}
