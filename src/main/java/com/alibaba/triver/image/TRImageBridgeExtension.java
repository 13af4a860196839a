package com.alibaba.triver.image;

import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;

/**
 * The mini-app's image bridge, which AlibabaManifest lists when it is there; none of its actions is
 * called from any file, so it answers none, keeps nothing to set up or drop and asks no permission.
 */
public class TRImageBridgeExtension implements BridgeExtension {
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
