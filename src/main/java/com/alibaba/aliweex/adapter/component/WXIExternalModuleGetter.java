/*
 * Finds the first service in this app's package that answers an intent with the module type as its
 * action. It instantiates that class as an IExternalModuleGetter and forwards the same type and
 * context to it. A null context, an empty type, no match or any thrown error gives null.
 */
package com.alibaba.aliweex.adapter.component;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.ui.IExternalModuleGetter;

import java.util.List;

/**
 * Resolves a module class by delegating to the getter declared as a service
 * in this package for the intent action named by the module type.
 */

public class WXIExternalModuleGetter implements IExternalModuleGetter {
    public static transient volatile IpChange $ipChange;

    @Override
    public Class<? extends WXModule> getExternalModuleClass(String type, Context context) {
        if (context == null) {
            return null;
        } else {
            if (TextUtils.isEmpty(type)) {
                return null;
            }
            Intent intent = new Intent(type);
            intent.setPackage(context.getPackageName());
            List queryIntentServices = context.getPackageManager().queryIntentServices(intent, 4);
            if (queryIntentServices == null || queryIntentServices.isEmpty()) {
                return null;
            }
            ServiceInfo serviceInfo = ((ResolveInfo) queryIntentServices.get(0)).serviceInfo;
            if (!(serviceInfo == null || serviceInfo.name == null)) {
                try {
                    // Reflection errors, a failed cast or an exception from the delegated getter
                    // are all caught as Throwable, printed, and turned into a null result.
                    return ((IExternalModuleGetter) getClass().getClassLoader().loadClass(serviceInfo.name).newInstance()).getExternalModuleClass(type, context);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
    }
}
