/*
 * Registers the JavaScript bridge plugin with the plugin manager, logging success, or reporting
 * and logging the failure without rethrowing it.
 */
package com.taobao.ranger3.jsbridge;

import android.taobao.windvane.jsbridge.WVPluginManager;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.ranger3.util.RangerLog;
import com.taobao.ranger3.util.MtopRequests;

import app.core.IoUtils;

public class RangerBridgeRegistrar {
    /**
     * Hot-patch hook; when set, calls are dispatched through it.
     */
    public static transient volatile IpChange $ipChange;

    public static void register() {
        // Reading the volatile hook once into a local keeps the null check and the dispatch on the
        // same value.
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.()V", new Object[0]);
            return;
        }
        try {
            // The class is named as a string and resolved through this class loader.
            WVPluginManager.registerPlugin("RangerWindvaneService", "com.taobao.ranger3.jsbridge.RangerWindvaneService", RangerWindvaneService.class.getClassLoader());
            RangerLog.info("JsBridgeRegisterSuccess");
        } catch (Throwable e) {
            MtopRequests.reportException("JsBridgeRegister", "", e);
            RangerLog.error("JsBridgeRegisterFail:" + IoUtils.stackTraceOf(e));
        }
    }
}
