/*
 * Registration entry point that does work only when a hook object is installed in $ipChange,
 * forwarding the context, sender id and package name to it; with no hook, it returns without doing
 * anything.
 */
package org.android.agoo.gcm;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * gcm注册类
 */
public class GcmRegister {
    public static transient volatile IpChange $ipChange;
    private static volatile boolean isRegistered;
    public static final String TAG = "GcmPush";

    public static void register(Context context, String senderId, String packageName) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("register.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;)V",
                    new Object[]{context, senderId, packageName});
        }
    }

}
