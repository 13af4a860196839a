// Stand-in for the mini-app kernel's bridge extension (com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension): a set of actions pages call, told when the engine sets it up and drops it, and asked for the permission its actions need.
package com.alibaba.ariver.kernel.api.extension.bridge;

import com.alibaba.ariver.kernel.api.extension.Extension;
import com.alibaba.ariver.kernel.api.security.Permission;

public interface BridgeExtension extends Extension {
    void onInitialized();

    void onFinalized();

    Permission permit();
}
