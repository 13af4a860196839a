/*
 * Method-trace GodEyeInitializer: init keeps the application and service in static fields, then
 * runs a MethodTraceCommand through the service.
 */
package com.taobao.tao.log.godeye.methodtrace;

import android.app.Application;

import com.android.alibaba.ip.runtime.IpChange;

import app.core.GodEyeInitializer;
import app.core.GodEyeService;

public class MethodTraceInitializer implements GodEyeInitializer {
    public static transient volatile IpChange $ipChange;
    public static Application sApplication;
    public static GodEyeService sGodeye;

    @Override
    public void init(Application application, GodEyeService godeye) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("init.(Landroid/app/Application;Ltb/dij;)V", new Object[]{this, application, godeye});
            return;
        }
        // The statics are set before runCommand, so they hold values while the command runs; each
        // later init overwrites them.
        sApplication = application;
        sGodeye = godeye;
        godeye.runCommand(new MethodTraceCommand());
    }
}
