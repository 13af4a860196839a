// Stand-in for the mini-app engine's own network bridge (com.alibaba.ariver.jsapi.network.NetworkBridgeExtension): the base a host's network bridge extends; the engine's own actions are not rebuilt, so it asks no permission and keeps nothing to set up or drop.
package com.alibaba.ariver.jsapi.network;

import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;

public class NetworkBridgeExtension implements BridgeExtension {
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
