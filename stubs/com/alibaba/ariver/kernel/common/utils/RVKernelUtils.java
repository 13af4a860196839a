// Stand-in for the mini-app kernel's helpers (com.alibaba.ariver.kernel.common.utils.RVKernelUtils): the host app's version, as the host's environment service tells it.
package com.alibaba.ariver.kernel.common.utils;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;

public class RVKernelUtils {

    public static String getClientVersion() {
        return RVProxy.get(RVEnvironmentService.class).getProductVersion();
    }
}
