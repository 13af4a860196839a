/*
 * Implements getBridgeClass from b and answers only for the name held in EnvAdapterStore.LOG_TAG.
 * On that match it first fills the shared EnvAdapterStore statics with the app key, ttid and a
 * permission helper, then returns IHCollaborationPlugin, so the store is populated before the
 * plugin class is handed out. As a Service it returns null from onBind.
 */
package com.taobao.homeai.collaboration.adapter;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.taobao.windvane.jsbridge.b;
import android.taobao.windvane.jsbridge.c;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.AppPackageInfo;
import com.taobao.homeai.collaboration.data.constants.EnvAdapterStore;
import com.taobao.homeai.collaboration.jsbridge.IHCollaborationPlugin;
import com.taobao.homeai.permission.PermissionRequest;

import tb.PermissionUtils;

public class PluginRegisterService extends Service implements b {
    public static transient volatile IpChange $ipChange;

    @Override // android.app.Service
    public IBinder onBind(Intent intent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (IBinder) ipChange.ipc$dispatch("onBind.(Landroid/content/Intent;)Landroid/os/IBinder;", new Object[]{this, intent});
        }
        return null;
    }

    @Override // android.taobao.windvane.jsbridge.b
    public Class<? extends c> getBridgeClass(String name) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Class) ipChange.ipc$dispatch("getBridgeClass.(Ljava/lang/String;)Ljava/lang/Class;", new Object[]{this, name});
        } else if (TextUtils.isEmpty(name) || !name.equals(EnvAdapterStore.LOG_TAG)) {
            return null;
        } else {
            // Every matching lookup overwrites appKey, ttid and permissionUtils, building a new
            // permission helper each time.
            EnvAdapterStore.appKey = AppPackageInfo.getAppKey();
            EnvAdapterStore.ttid = AppPackageInfo.getTtid();
            // The helper's a() turns a request into a PermissionRequest task for the given
            // permissions, attaches the rationale and the granted and denied runnables, and
            // executes it.
            EnvAdapterStore.permissionUtils = new PermissionUtils() {
                public static transient volatile IpChange $ipChange;

                @Override // tb.PermissionUtils
                public void a(Context context, String[] permissions, String rationale, Runnable grantedAction, Runnable deniedAction) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("a.(Landroid/content/Context;[Ljava/lang/String;Ljava/lang/String;Ljava/lang/Runnable;Ljava/lang/Runnable;)V", new Object[]{this, context, permissions, rationale, grantedAction, deniedAction});
                    } else {
                        PermissionRequest.buildTask(context, permissions).setRationale(rationale).onGranted(grantedAction).onDenied(deniedAction).execute();
                    }
                }
            };
            return (Class) IHCollaborationPlugin.class;
        }
    }
}
