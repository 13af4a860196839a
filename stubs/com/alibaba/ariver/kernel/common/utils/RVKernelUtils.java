// Stand-in for the mini-app kernel's helpers (com.alibaba.ariver.kernel.common.utils.RVKernelUtils): the host app's version, as the host's environment service tells it, and whether the host app is a debug build (debuggable).
package com.alibaba.ariver.kernel.common.utils;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;

public class RVKernelUtils {

    public static String getClientVersion() {
        return RVProxy.get(RVEnvironmentService.class).getProductVersion();
    }

    public static boolean isDebug() {
        RVEnvironmentService environment = RVProxy.get(RVEnvironmentService.class);
        android.app.Application app = environment != null ? environment.getApplicationContext() : null;
        return app != null && (app.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
