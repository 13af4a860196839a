/*
 * Looks up a component class for a type name by querying this app's package for services that
 * answer an intent whose action is that type. It then instantiates the first match's class and
 * asks it for the class. A null instance, no context, an empty type, no match or any failure along
 * the way yields null.
 */
package com.alibaba.aliweex.adapter.component;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.IExternalComponentGetter;
import com.taobao.weex.ui.component.WXComponent;

import java.util.List;

/**
 * Resolves a component class by delegating to the getter declared as a service
 * in this package for the intent action named by the component type.
 */

public class WXIExternalComponentGetter implements IExternalComponentGetter {
    public static transient volatile IpChange $ipChange;

    @Override
    public Class<? extends WXComponent> getExternalComponentClass(String type, WXSDKInstance instance) {
        if (instance == null) {
            return null;
        } else {
            Context context = instance.J();
            if (context == null) {
                return null;
            }
            if (TextUtils.isEmpty(type)) {
                return null;
            }
            Intent intent = new Intent(type);
            intent.setPackage(context.getPackageName());
            // Restricting the intent to the app's own package means only services declared by this
            // app are considered; when several match, only the first is used.
            List queryIntentServices = context.getPackageManager().queryIntentServices(intent, 4);
            if (queryIntentServices == null || queryIntentServices.isEmpty()) {
                return null;
            }
            ServiceInfo serviceInfo = ((ResolveInfo) queryIntentServices.get(0)).serviceInfo;
            if (!(serviceInfo == null || serviceInfo.name == null)) {
                try {
                    // The named class is loaded with this class's loader, needs a no-argument
                    // constructor and must implement IExternalComponentGetter. Any error,
                    // including a failed cast, is printed and null is returned.
                    return ((IExternalComponentGetter) getClass().getClassLoader().loadClass(serviceInfo.name).newInstance()).getExternalComponentClass(type, instance);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
    }
}
