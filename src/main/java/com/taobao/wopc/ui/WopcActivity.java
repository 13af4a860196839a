/*
 * An Activity whose onCreate only calls the platform's onCreate, unless $ipChange is set and takes
 * the call.
 */
package com.taobao.wopc.ui;

import android.app.Activity;
import android.os.Bundle;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class WopcActivity extends Activity {
    public static transient volatile IpChange $ipChange;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * The single accepted hash routes to the superclass onCreate with args[0] as the Bundle; any
     * other method name throws.
     */
    public static Object ipc$super(WopcActivity activity, String methodName, Object... args) throws InstantReloadException {
        if (methodName.hashCode() != -641568046) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/wopc/ui/WopcActivity"));
        }
        activity.super$onCreate((Bundle) args[0]);
        return null;
    }

    /**
     * Gives the static ipc$super a way to run Activity.onCreate on the given instance.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
