/*
 * Adapts an owner object and a Bundle of extras into an ALBiometricsNavigator. getEventListener
 * returns the listener held by the owner, and getParams returns the extras given at construction.
 * Each method first checks the static $ipChange dispatcher. When one is set, the call is forwarded
 * through ipc$dispatch with its signature and arguments; otherwise the local body runs.
 */
package com.alibaba.security.biometrics.build;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.security.biometrics.ALBiometricsEventListener;
import com.alibaba.security.biometrics.ALBiometricsNavigator;
import com.alibaba.security.biometrics.aidl.AuthAidlService$1;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class AidlNavigator extends ALBiometricsNavigator {
    public static transient volatile IpChange $ipChange;
    /**
     * Read again on every getEventListener call, so a later change to the owner's this$0 is seen
     * by later calls.
     */
    public final AuthAidlService$1 owner;
    public final Bundle extras;

    public AidlNavigator(AuthAidlService$1 owner, Context context, Bundle extras) {
        super(context);
        this.owner = owner;
        this.extras = extras;
    }

    @Override
    public ALBiometricsEventListener getEventListener() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (ALBiometricsEventListener) change.ipc$dispatch("getEventListener.()Lcom/alibaba/security/biometrics/ALBiometricsEventListener;", new Object[]{this});
        }
        return this.owner.this$0;
    }

    @Override
    public Bundle getParams() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Bundle) change.ipc$dispatch("getParams.()Landroid/os/Bundle;", new Object[]{this});
        }
        // Returns the same Bundle instance passed to the constructor, not a copy held here.
        return this.extras;
    }

    /**
     * Never returns a value: it always throws InstantReloadException, whose message holds the
     * requested name, its hash code and a class path.
     */
    public static Object ipc$super(AidlNavigator navigator, String s, Object... args) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/alibaba/security/biometrics/build/f"));
    }
}
