/*
 * Broadcast receiver that ends the open flow with status 1003 when it gets the framework
 * user-leave-hint action or the system screen-off action. It calls BioOpenActivity.handleResult
 * directly instead of only setting a flag.
 */
package com.alipay.mobile.verifyidentity.prodmanger.biopen.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alipay.android.hackbyte.ClassVerifier;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public final class BioOpenLeaveReceiver extends BroadcastReceiver {
    public static transient volatile IpChange $ipChange;
    public final BioOpenActivity activity;

    public BioOpenLeaveReceiver(BioOpenActivity activity) {
        this.activity = activity;
        // never true; only keeps a reference to ClassVerifier
        if (Boolean.FALSE) {
            ClassVerifier.class.toString();
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            String action = intent.getAction();
            // Matching ignores case, and a null action matches neither string. For example, a
            // screen-off broadcast leads to handleResult(activity, "1003").
            if ("com.alipay.mobile.framework.USERLEAVEHINT".equalsIgnoreCase(action) || "android.intent.action.SCREEN_OFF".equalsIgnoreCase(action)) {
                BioOpenActivity.handleResult(this.activity, "1003");
            }
        } else {
            ipChange.ipc$dispatch("onReceive.(Landroid/content/Context;Landroid/content/Intent;)V", new Object[]{this, context, intent});
        }
    }

    // Super-call dispatch for hot patches; this class exposes none
    public static Object ipc$super(BioOpenLeaveReceiver receiver, String name, Object... args) throws InstantReloadException {
        // No method name is handled, so every call throws an InstantReloadException that reports
        // the requested name and its hash code.
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/alipay/mobile/verifyidentity/prodmanger/biopen/ui/af"));
    }
}
