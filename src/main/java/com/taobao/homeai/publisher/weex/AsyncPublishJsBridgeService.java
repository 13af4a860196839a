/*
 * An Android Service that also serves as a WindVane bridge lookup. getBridgeClass maps a bridge
 * name to the class that handles it, and onBind returns null, so the service offers no binder.
 * Both methods forward to $ipChange when it is set.
 */
package com.taobao.homeai.publisher.weex;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.taobao.windvane.jsbridge.b;
import android.taobao.windvane.jsbridge.c;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class AsyncPublishJsBridgeService extends Service implements b {
  public static transient volatile IpChange $ipChange;

  @Override
  public Class<? extends c> getBridgeClass(String bridgeName) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (Class)ipChange.ipc$dispatch("getBridgeClass.(Ljava/lang/String;)Ljava/lang/Class;", new Object[] { this, bridgeName });
    }

    // Null or empty names yield null before equals is reached.
    if (TextUtils.isEmpty(bridgeName)) return null;
    // The match is exact and case-sensitive: the spelling with upper-case JS maps to
    // AsyncPublishJsBridge, while a name spelled like the class returns null.
    if (bridgeName.equals("AsyncPublishJSBridge")) {
      return AsyncPublishJsBridge.class;
    }

    return null;
  }

  // Hot-patch hook for super calls; this class has none, so every lookup fails.
  public static Object ipc$super(AsyncPublishJsBridgeService service, String methodName, Object... args)
      throws InstantReloadException {
    // A null methodName throws NullPointerException here.
    methodName.hashCode();
    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
        Integer.valueOf(methodName.hashCode()), "com/taobao/homeai/publisher/weex/AsyncPublishJsBridgeService"));
  }

  @Nullable @Override
  public IBinder onBind(Intent intent) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (IBinder)ipChange.ipc$dispatch("onBind.(Landroid/content/Intent;)Landroid/os/IBinder;", new Object[] { this, intent });
    }

    return null;
  }
}
