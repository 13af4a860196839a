/*
 * Runs a sandboxed process as a subclass of SandboxedProcessService, with the same hook routing as
 * the GPU process service. Each lifecycle callback reads the static $ipChange once, runs the
 * superclass version when it is unset, and otherwise forwards to ipc$dispatch with a signature
 * string and the arguments. ipc$super maps a string's hashCode to one of the private super$
 * bridges, so the hook can still reach the superclass code, and throws InstantReloadException for
 * any other string.
 */
package com.taobao.uc.service;

import android.content.Intent;
import android.os.IBinder;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.uc.sandboxExport.SandboxedProcessService;

/**
 * 用来构建SandboxedProcess
 */
public class SandboxedProcessService0 extends SandboxedProcessService {
    public static transient volatile IpChange $ipChange;

    public void onCreate() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onCreate();
        } else {
            ipChange.ipc$dispatch("onCreate.()V", new Object[]{this});
        }
    }

    public IBinder onBind(Intent intent) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Calling toString on the intent before binding means a null intent throws
            // NullPointerException here instead of reaching super.onBind; the returned string is
            // discarded.
            intent.toString();
            return super.onBind(intent);
        } else {
            return (IBinder) ipChange.ipc$dispatch(
                "onBind.(Landroid/content/Intent;)Landroid/os/IBinder;", new Object[]{this, intent});
        }
    }

    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onDestroy();
        } else {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
        }
    }

    public static Object ipc$super(SandboxedProcessService0 sandboxedProcessService0, String str, Object... objArr)
            throws InstantReloadException {
        switch (str.hashCode()) {
            case -1504501726:
                sandboxedProcessService0.super$onDestroy();
                return null;
            case 51128253:
                return sandboxedProcessService0.super$onBind((Intent)objArr[0]);
            case 413640386:
                sandboxedProcessService0.super$onCreate();
                return null;
            // Any string whose hash matches none of the three cases ends here, with the string,
            // its hash and the class path in the message.
            default:
                throw new InstantReloadException(String.format(
                    "String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()),
                    "com/taobao/uc/service/SandboxedProcessService0"));
        }
    }

    private void super$onCreate() {
        super.onCreate();
    }

    private IBinder super$onBind(Intent intent) {
        return super.onBind(intent);
    }

    private void super$onDestroy() {
        super.onDestroy();
    }
}
