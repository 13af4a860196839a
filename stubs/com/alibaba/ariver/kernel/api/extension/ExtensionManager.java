// Stand-in for the mini-app kernel's extension manager (com.alibaba.ariver.kernel.api.extension.ExtensionManager): the registry of the extensions an app runs with.
package com.alibaba.ariver.kernel.api.extension;

import com.alibaba.ariver.kernel.api.extension.registry.ExtensionRegistry;

public interface ExtensionManager {
    ExtensionRegistry getExtensionRegistry();
}
