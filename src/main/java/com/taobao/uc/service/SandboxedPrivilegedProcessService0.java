/*
 * Android service that passes onCreate, onBind and onDestroy to SandboxedProcessService unless
 * $ipChange is set. When it is set, each call goes to ipc$dispatch with a method signature string
 * and the service, plus the intent for onBind. ipc$super is the way back in: it lets dispatched
 * code run the superclass behaviour through the private super$ bridges, picked by the hash of the
 * given name.
 */
package com.taobao.uc.service;

import android.content.Intent;
import android.os.IBinder;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.uc.sandboxExport.SandboxedProcessService;

public class SandboxedPrivilegedProcessService0 extends SandboxedProcessService {
    public static transient volatile IpChange $ipChange;

    // Routes hot-patched calls back to the superclass implementations.
    public static Object ipc$super(SandboxedPrivilegedProcessService0 service, String name, Object... args) throws InstantReloadException {
        // Only the name's hashCode is compared, so a name must hash to one of these three values
        // to be routed.
        switch(name.hashCode()) {
            case -1504501726:
                service.super$onDestroy();
                return null;
            case 51128253:
                return service.super$onBind((Intent)args[0]);
            case 413640386:
                service.super$onCreate();
                return null;
            default:
                // Any other name fails loudly, and the message includes the name, its hash and the
                // class path.
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name, name.hashCode(), "com/taobao/uc/service/SandboxedPrivilegedProcessService0"));
        }
    }

    @Override
    public void onCreate() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onCreate.()V", new Object[]{this});
        } else {
            super.onCreate();
        }
    }

    @Override
    public IBinder onBind(Intent bundle) {
        IpChange ipChange = $ipChange;
        // Without a dispatcher the binder comes straight from the superclass.
        return ipChange instanceof IpChange ? (IBinder)ipChange.ipc$dispatch("onBind.(Landroid/content/Intent;)Landroid/os/IBinder;", new Object[]{this, bundle}) : super.onBind(bundle);
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
        } else {
            super.onDestroy();
        }
    }

    /**
     * These bridges exist because the static ipc$super cannot write super.onDestroy() itself, and
     * only code inside this subclass can reach the overridden superclass methods.
     */
    private void super$onDestroy() {
        super.onDestroy();
    }

    private IBinder super$onBind(Intent intent) {
        return super.onBind(intent);
    }

    private void super$onCreate() {
        super.onCreate();
    }
}
