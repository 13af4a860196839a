/*
 * A web component that, when built inside a BundleInstance with an itemId attribute, registers
 * itself under that id's string form. HCWXTabbar can then find it per tab and switch its
 * visibility. setVisibility otherwise just defers to the superclass, unless $ipChange is set.
 */
package com.alibaba.aliweex.hc.component;

import com.alibaba.aliweex.adapter.component.WXWVWeb;
import com.alibaba.aliweex.hc.BundleInstance;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXVContainer;

public class HCWXWVWeb extends WXWVWeb {
    public static transient volatile IpChange $ipChange;

    public HCWXWVWeb(WXSDKInstance instance, WXVContainer parent, boolean lazy, BasicComponentData basicComponentData) {
        super(instance, parent, lazy, basicComponentData);
        // Registration happens only here. A web made in another instance type, or without itemId,
        // is never found by getWeb, and a later change to itemId is not re-registered.
        if (instance instanceof BundleInstance) {
            Object itemId = getAttrs().get("itemId");
            if (itemId != null) {
                ((BundleInstance)instance).registerWeb(itemId.toString(), this);
            }
        }
    }

    @Override
    public void setVisibility(String visibility) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setVisibility.(Ljava/lang/String;)V", new Object[]{this, visibility});
            // Returning here skips the superclass call, so the dispatched version fully replaces
            // the normal behaviour.
            return;
        }
        super.setVisibility(visibility);
    }

    // Lets hot patches invoke the superclass implementations.
    public static Object ipc$super(HCWXWVWeb target, String methodName, Object... args) throws InstantReloadException {
        // Only setVisibility is routed. Any other method name ends in the exception.
        switch (methodName.hashCode()) {
            case -1267606363:
                target.super$setVisibility((String) args[0]);
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodName, Integer.valueOf(methodName.hashCode()), "com/alibaba/aliweex/hc/component/HCWXWVWeb"));
        }
    }

    /**
     * ipc$super is static and cannot use super on the target, so this helper reaches the
     * superclass setVisibility for it.
     */
    private void super$setVisibility(String visibility) {
        super.setVisibility(visibility);
    }
}
