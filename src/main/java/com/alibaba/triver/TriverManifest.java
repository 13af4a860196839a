package com.alibaba.triver;

import com.alibaba.ariver.integration.RVManifest;
import com.alibaba.ariver.kernel.api.extension.ExtensionManager;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeDSL;
import com.alibaba.ariver.kernel.api.extension.registry.ExtensionMetaInfo;
import com.alibaba.ariver.kernel.api.remote.RemoteController;
import com.alibaba.ariver.kernel.api.security.AccessController;

import com.alibaba.triver.point.GroupSelectPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.media.PreloadListener;

/**
 * The mini-app kit's own manifest, which a host's manifest extends (written from its subclass
 * AriverManifest, which adds its proxies to the lists this gives). The kit's own extension is its
 * preload listener; its other lists start empty (and can be added to); the kit's proxies
 * that a host does not set come from their interfaces' defaults.
 */
public class TriverManifest implements RVManifest {

    @Override
    public List<IProxyManifest> getProxies() {
        return new ArrayList<>();
    }

    @Override
    public List<BridgeExtensionManifest> getBridgeExtensions() {
        return new ArrayList<>();
    }

    @Override
    public List<ExtensionMetaInfo> getExtensions() {
        List<ExtensionMetaInfo> extensions = new ArrayList<>();
        // the preload listener turns the container's life events into the preload scheduler's points
        extensions.add(new ExtensionMetaInfo("triver", PreloadListener.class.getName(), Collections.singletonList(GroupSelectPresenter.class.getName())));
        return extensions;
    }

    @Override
    public List<ServiceBeanManifest> getServiceBeans(ExtensionManager extensionManager) {
        return new ArrayList<>();
    }

    @Override
    public AccessController getAccessController() {
        return null;
    }

    @Override
    public RemoteController getRemoteController() {
        return null;
    }

    @Override
    public List<BridgeDSL> getBridgeDSLs() {
        return null;
    }
}
