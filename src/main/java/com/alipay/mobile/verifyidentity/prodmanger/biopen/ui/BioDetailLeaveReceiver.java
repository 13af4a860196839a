/*
 * Broadcast receiver that marks the owning BioDetailActivity as left by the user when it gets
 * either the framework user-leave-hint action or the system screen-off action. It only sets the
 * flag through setUserLeave; acting on the flag is up to the activity. Other actions are ignored.
 */
package com.alipay.mobile.verifyidentity.prodmanger.biopen.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alipay.android.hackbyte.ClassVerifier;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public final class BioDetailLeaveReceiver extends BroadcastReceiver {
    public static transient volatile IpChange $ipChange;
    public final BioDetailActivity activity;

    public BioDetailLeaveReceiver(BioDetailActivity activity) {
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
            // Actions are compared ignoring case. A null action fails both comparisons and is
            // ignored.
            if ("com.alipay.mobile.framework.USERLEAVEHINT".equalsIgnoreCase(action) || "android.intent.action.SCREEN_OFF".equalsIgnoreCase(action)) {
                BioDetailActivity.setUserLeave(this.activity, true);
            }
        } else {
            ipChange.ipc$dispatch("onReceive.(Landroid/content/Context;Landroid/content/Intent;)V", new Object[]{this, context, intent});
        }
    }

    // Super-call dispatch for hot patches; this class exposes none
    public static Object ipc$super(BioDetailLeaveReceiver receiver, String name, Object... args) throws InstantReloadException {
        // No name matches here, so every call ends in an InstantReloadException that reports the
        // requested name and its hash code.
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/alipay/mobile/verifyidentity/prodmanger/biopen/ui/c"));
    }
}
