package com.alibaba.triver.alibaba.api.ucc;

import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;

/**
 * The mini-app's account-binding (UCC) bridge, listed by AlibabaManifest; its callbacks hold it
 * (UccBridgeExtension$2, $3), but none of its actions is called from any file, so it answers none,
 * keeps nothing to set up or drop and asks no permission.
 */
public class UccBridgeExtension implements BridgeExtension {
    @Override
    public void onInitialized() {
    }

    @Override
    public void onFinalized() {
    }

    @Override
    public Permission permit() {
        return null;
    }
}
