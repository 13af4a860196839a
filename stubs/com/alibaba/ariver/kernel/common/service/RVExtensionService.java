// Stand-in for the mini-app kernel's extension service (com.alibaba.ariver.kernel.common.service.RVExtensionService): hands out the kernel's extension manager.
package com.alibaba.ariver.kernel.common.service;

import com.alibaba.ariver.kernel.api.extension.ExtensionManager;

public interface RVExtensionService {
    ExtensionManager getExtensionManager();
}
