/*
 * Maps the bridge name WVCmyComment to CommentJsBridge. An empty or any other name yields null,
 * and binding to the service returns no binder.
 */
package com.taobao.android.cmykit.plugin;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.taobao.windvane.jsbridge.IJsBridgeService;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.text.TextUtils;

public class CommentJsBridgeService extends Service implements IJsBridgeService {
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public Class<? extends WVApiPlugin> getBridgeClass(String type) {
        if (TextUtils.isEmpty(type)) {
            return null;
        }
        if (type.equals("WVCmyComment")) {
            return CommentJsBridge.class;
        }
        return null;
    }
}
