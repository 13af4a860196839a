package com.alibaba.ariver.tools;

import com.alibaba.ariver.kernel.common.RVProxy;

/**
 * Whether the tools have run (written from its caller RVToolsResourceInterceptExtension): they
 * have when RVToolsMain's start bound the tools manager to an app.
 */
public class RVTools {
    public static boolean hasRun() {
        RVToolsManager manager = RVProxy.get(RVToolsManager.class);
        return manager != null && manager.getBindApp() != null;
    }
}
