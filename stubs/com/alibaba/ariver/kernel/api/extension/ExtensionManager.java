// Stand-in for the mini-app kernel's extension manager (com.alibaba.ariver.kernel.api.extension.ExtensionManager): the registry of the extensions an app runs with.
package com.alibaba.ariver.kernel.api.extension;

import com.alibaba.ariver.kernel.api.extension.bridge.BridgeDSL;
import com.alibaba.ariver.kernel.api.extension.registry.ExtensionRegistry;

import java.util.Collections;
import java.util.List;

public interface ExtensionManager {
    ExtensionRegistry getExtensionRegistry();

    /** The bridge DSLs the registered extensions declare; none unless a manager keeps some. */
    default List<BridgeDSL> getBridgeDSLs() {
        return Collections.emptyList();
    }

    /** Registers an extension on a node for a point; the kernel that keeps them is not rebuilt, so nothing. */
    default <T extends Extension> void registerExtensionByPoint(com.alibaba.ariver.kernel.api.node.Node node, Class<T> point, T extension) {
    }
}
