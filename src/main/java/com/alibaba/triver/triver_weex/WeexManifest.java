/*
 * Registers a Weex-aware page-load proxy with the container, and every other hook of the manifest
 * contributes nothing. getProxies builds a fresh list with one lazy entry keyed by IPageLoadProxy.
 * The entry's getter constructs a WeexPageLoadProxyImpl only when get is called, not while the
 * manifest is read. The access controller, remote controller and bridge DSL list are null, and the
 * remaining lists are new and empty.
 */
package com.alibaba.triver.triver_weex;

import android.support.annotation.Nullable;

import com.alibaba.ariver.integration.RVManifest;
import com.alibaba.ariver.kernel.api.extension.ExtensionManager;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeDSL;
import com.alibaba.ariver.kernel.api.extension.registry.ExtensionMetaInfo;
import com.alibaba.ariver.kernel.api.remote.RemoteController;
import com.alibaba.ariver.kernel.api.security.AccessController;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.kit.api.proxy.IPageLoadProxy;
import com.alibaba.triver.triver_weex.impl.WeexPageLoadProxyImpl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WeexManifest implements RVManifest, Serializable{
    @Override
    public List<IProxyManifest> getProxies() {
        List<RVManifest.IProxyManifest> list = new ArrayList<>();
        // The getter is an anonymous class, so createPageLoadProxy is reachable only through get,
        // and each get call builds a new instance.
        list.add(new LazyProxyManifest(IPageLoadProxy.class, new RVProxy.LazyGetter() {
            @Override
            public Object get() {
                return createPageLoadProxy();
            }

            public IPageLoadProxy createPageLoadProxy() {
                return new WeexPageLoadProxyImpl();
            }
        }));
        return list;
    }

    @Nullable
    @Override
    public AccessController getAccessController() {
        return null;
    }

    @Nullable
    @Override
    public RemoteController getRemoteController() {
        return null;
    }

    @Override
    public List<BridgeExtensionManifest> getBridgeExtensions() {
        return new ArrayList<>();
    }

    @Override
    public List<ExtensionMetaInfo> getExtensions() {
        return new ArrayList<>();
    }

    @Override
    public List<BridgeDSL> getBridgeDSLs() {
        // Returns null rather than an empty list, unlike the other list hooks.
        return null;
    }

    @Override
    public List<ServiceBeanManifest> getServiceBeans(ExtensionManager extensionManager) {
        return new ArrayList<>();
    }

}
