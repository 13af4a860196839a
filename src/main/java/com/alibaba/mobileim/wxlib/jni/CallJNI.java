/*
 * Loads the native library when the class is first initialized, then exposes a debug-level switch
 * that calls into it. A non-null $ipChange takes over each public method call.
 */
package com.alibaba.mobileim.wxlib.jni;

import android.util.Log;

import com.alibaba.mobileim.wxlib.config.LibConstant;
import com.alibaba.mobileim.wxlib.config.LibVersionWrapper;
import com.alibaba.mobileim.wxlib.log.WxLog;
import com.alibaba.mobileim.wxlib.utils.SysUtil;
import com.android.alibaba.ip.runtime.IpChange;

public class CallJNI {
    private static final String TAG = "CallJNI";

    public static transient volatile IpChange $ipChange;

    static {
        // The installer gets the application before loadSo runs, and loadSo is retried once below.
        SoInstallManager.init(SysUtil.getApplication());
        try {
            SoInstallManager.loadSo(LibConstant.INET_SO, LibVersionWrapper.getVersion());
        }catch (Throwable e){
            Log.e(TAG, "load inet so err.");
            try {
                // One retry after a one-second pause; a second failure, including an interrupted
                // sleep, becomes an UnsatisfiedLinkError, so class initialization fails.
                Thread.sleep(1000);
                SoInstallManager.loadSo(LibConstant.INET_SO, LibVersionWrapper.getVersion());
            } catch (Throwable e2) {
                throw new UnsatisfiedLinkError("InterruptedException");
            }
        }
    }
    /**
     * The local body does nothing, but calling any static method forces class initialization, so
     * this call runs the library loading above.
     */
    public static void init() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("init.()V", new Object[0]);
            return;
        }
    }

    
    public static void setDebugLevel(int level) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setDebugLevel.(I)V", new Object[]{new Integer(level)});
            return;
        }
        // Level 0 never reaches native code, and a failure in the native call is logged rather
        // than rethrown.
        if (level != 0) {
            try{
                setDebug(level);
            }catch (Throwable e){
                WxLog.e(TAG, "setDebug error.", e);
            }
        }
    }

    public static native void setDebug(int i);
}
