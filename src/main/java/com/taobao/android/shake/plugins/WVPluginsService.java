/*
 * An Android Service through which the WindVane bridge looks up a plugin class by JS API name.
 * Only "IdstWVPlugin" maps to a class, which is IdstWVPlugin; any other name, or null, gives null.
 * onBind returns null, so clients can't bind to it.
 */
package com.taobao.android.shake.plugins;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.taobao.windvane.jsbridge.IJsBridgeService;
import android.taobao.windvane.jsbridge.WVApiPlugin;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * @describe 保存Hybird插件的Service
 */
public class WVPluginsService extends Service implements IJsBridgeService {
    public volatile static transient IpChange $ipChange;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) return (IBinder) ipChange.ipc$dispatch("onBind.(Landroid/content/Intent;)Landroid/os/IBinder;", new Object[]{this, intent});
        return null;
    }

    @Override
    public Class<? extends WVApiPlugin> getBridgeClass(String jsApi) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) return (Class) ipChange.ipc$dispatch("getBridgeClass.(Ljava/lang/String;)Ljava/lang/Class;", new Object[]{this, jsApi});
        // The null check comes first because the equals call below runs on jsApi itself.
        if (jsApi == null) {
            return null;
        }

        // For example, "IdstWVPlugin" yields IdstWVPlugin.class, while "idstwvplugin" yields null
        // because the match is case-sensitive.
        if (jsApi.equals(IdstWVPlugin.PLUGIN_NAME)) {
            return IdstWVPlugin.class;
        }
        return null;
    }
}
