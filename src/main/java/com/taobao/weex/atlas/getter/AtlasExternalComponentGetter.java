/*
 * Resolves a Weex component name to a component class by treating the name as an intent action. It
 * looks for a service in the app's own package that answers that action, loads the service's class
 * as another IExternalComponentGetter and hands the lookup to it. The result is null when the
 * instance, its context or the name is missing, when no service matches, or when loading or the
 * delegate call throws.
 */
package com.taobao.weex.atlas.getter;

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

public class AtlasExternalComponentGetter implements IExternalComponentGetter {
    public static transient volatile IpChange $ipChange;

    @Override
    public java.lang.Class<? extends WXComponent> getExternalComponentClass(java.lang.String componentName, com.taobao.weex.WXSDKInstance wxSDKInstance) {
        Context context;
        // The Context is whatever J() returns; an empty or null component name also skips the
        // lookup and yields null.
        if (wxSDKInstance != null && (context = wxSDKInstance.J()) != null && !TextUtils.isEmpty(componentName)) {
            Intent testIntent = new Intent(componentName);
            // Setting the package limits the query to services declared by this app.
            testIntent.setPackage(context.getPackageName());
            List<ResolveInfo> resolveInfoList = context.getPackageManager().queryIntentServices(testIntent, 4);
            if (resolveInfoList != null && !resolveInfoList.isEmpty()) {
                // Only the first match is used, so when several services declare the same action
                // the others are ignored.
                ServiceInfo serviceInfo = resolveInfoList.get(0).serviceInfo;
                if (serviceInfo != null && serviceInfo.name != null) {
                    try {
                        // The class is loaded through this class's own loader and built with its
                        // no-argument constructor; a class that is not an IExternalComponentGetter
                        // fails the cast here.
                        IExternalComponentGetter externalComponentGetter = (IExternalComponentGetter) getClass().getClassLoader().loadClass(serviceInfo.name).newInstance();
                        return externalComponentGetter.getExternalComponentClass(componentName, wxSDKInstance);
                    } catch (Throwable t) {
                        // Every failure is printed and swallowed, including a bad cast or an
                        // exception from the delegate, and control falls through to return null.
                        t.printStackTrace();
                    }
                }
            }
        }
        return null;
    }

}
