/*
 * Android Service that acts as a WindVane bridge registry. getBridgeClass maps the plugin name
 * "WVImmersionPlugin" to ImmersionPlugin and returns null for empty or other names. onBind returns
 * no binder. Each method forwards to $ipChange first when one is installed.
 */
package com.alibaba.android.immersion.jsbridge;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.taobao.windvane.jsbridge.b;
import android.taobao.windvane.jsbridge.c;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class ImmersionJSBridgeService extends Service implements b {
    public static transient volatile /* synthetic */ IpChange $ipChange;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (IBinder) ipChange.ipc$dispatch("onBind.(Landroid/content/Intent;)Landroid/os/IBinder;", new Object[]{this, intent});
        }
        // Null binder means clients cannot bind to this service.
        return null;
    }

    @Override
    public Class<? extends c> getBridgeClass(String name) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Class) ipChange.ipc$dispatch("getBridgeClass.(Ljava/lang/String;)Ljava/lang/Class;", new Object[]{this, name});
        } else if (TextUtils.isEmpty(name)) {
            return null;
        } else {
            // The match is exact and case-sensitive: "wvimmersionplugin" gets null.
            if (name.equals("WVImmersionPlugin")) {
                return ImmersionPlugin.class;
            }
            return null;
        }
    }

    // Hot-reload hook for super calls; no super method is dispatched here.
    public static Object ipc$super(ImmersionJSBridgeService service, String methodName, Object... args)
            throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/alibaba/android/immersion/jsbridge/ImmersionJSBridgeService"));
    }
}
