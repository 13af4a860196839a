// Stand-in for the mini-app kernel's process helper (com.alibaba.ariver.kernel.common.utils.ProcessUtils): whether this is the app's main process (the one named as its package) and this process's name, as the app's own helper tells; this process's id; the app's context.
package com.alibaba.ariver.kernel.common.utils;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;

import app.core.ZCacheProcessUtils;

public class ProcessUtils {
    public static boolean isMainProcess() {
        return ZCacheProcessUtils.isMainProcess(RVProxy.get(RVEnvironmentService.class).getApplicationContext());
    }

    /** The app's context, as the host's environment gives it. */
    public static android.content.Context getContext() {
        return RVProxy.get(RVEnvironmentService.class).getApplicationContext();
    }

    /** This process's id. */
    public static int getPid() {
        return android.os.Process.myPid();
    }

    public static String getProcessName() {
        return ZCacheProcessUtils.getProcessName(RVProxy.get(RVEnvironmentService.class).getApplicationContext());
    }
}
