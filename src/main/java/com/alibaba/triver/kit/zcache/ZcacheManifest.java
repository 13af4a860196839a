/*
 * Registers the resource managers and the cache proxy with the hosting kernel through the manifest
 * contract, plus one extension that backs the cache proxy. getProxies returns three lazy entries,
 * each pairing a proxy interface with a getter whose get builds the implementation, so nothing is
 * constructed until the kernel asks for it. getExtensions names ZCacheProxyImpl as the provider of
 * ZCacheProxyExtension, the extension point the IZCacheProxy built here forwards to. The remaining
 * getters supply nothing: null, or an empty list for bridge extensions.
 */
package com.alibaba.triver.kit.zcache;

import com.alibaba.ariver.integration.RVManifest;
import com.alibaba.ariver.kernel.api.extension.ExtensionManager;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeDSL;
import com.alibaba.ariver.kernel.api.extension.registry.ExtensionMetaInfo;
import com.alibaba.ariver.kernel.api.remote.RemoteController;
import com.alibaba.ariver.kernel.api.security.AccessController;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.resource.api.proxy.RVPluginResourceManager;
import com.alibaba.ariver.resource.api.proxy.RVResourceManager;
import com.alibaba.triver.kit.api.proxy.IZCacheProxy;
import com.alibaba.triver.kit.zcache.ipc.ZCacheProxy;
import com.alibaba.triver.kit.zcache.resource.TriverPluginResourceManager;
import com.alibaba.triver.kit.zcache.resource.TriverResourceManager;
import com.alibaba.triver.kit.zcache.resource.ZCacheResourceManager;
import com.alibaba.triver.kit.zcache.resource.ZCacheProxyImpl;
import com.alibaba.triver.resource.PluginResourceImpl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ZcacheManifest implements RVManifest, Serializable {
    @Override
    public List<IProxyManifest> getProxies() {
        List<IProxyManifest> proxyManifests = new ArrayList<IProxyManifest>();
        // Each call to get builds a new instance; when and how often get runs is left to the
        // LazyProxyManifest and the kernel.
        proxyManifests.add(new LazyProxyManifest(RVResourceManager.class, new RVProxy.LazyGetter() {
            @Override
            public Object get() {
                return createResourceManager();
            }

            public RVResourceManager createResourceManager() {
                TriverResourceManager triverResourceManager = new TriverResourceManager();
                // The ZCacheResourceManager is attached before returning, so the kernel never
                // receives a manager without one.
                triverResourceManager.setProxy(new ZCacheResourceManager());
                return triverResourceManager;
            }
        }));
        proxyManifests.add(new LazyProxyManifest(RVPluginResourceManager.class, new RVProxy.LazyGetter() {
            @Override
            public Object get() {
                return createPluginResourceManager();
            }

            public RVPluginResourceManager createPluginResourceManager() {
                return new TriverPluginResourceManager(new PluginResourceImpl());
            }
        }));
        // This entry and the extension registered in getExtensions belong together: ZCacheProxy
        // does no work itself and only forwards to ZCacheProxyExtension.
        proxyManifests.add(new LazyProxyManifest(IZCacheProxy.class, new RVProxy.LazyGetter() {
            @Override
            public Object get() {
                return createZCacheProxy();
            }

            public IZCacheProxy createZCacheProxy() {
                return new ZCacheProxy();
            }
        }));
        return proxyManifests;
    }

    @Override
    public AccessController getAccessController() {
        // These getters return null rather than an empty list, unlike getBridgeExtensions.
        return null;
    }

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
        List<ExtensionMetaInfo> extensionMetaInfos = new ArrayList<>();
        // Arguments are the extension name, the implementing class name, and the one extension
        // interface it serves, all passed as strings.
        extensionMetaInfos.add(new ExtensionMetaInfo("ZCache", ZCacheProxyImpl.class.getName(), Collections.singletonList(IZCacheProxy.ZCacheProxyExtension.class.getName())));
        return extensionMetaInfos;
    }

    @Override
    public List<BridgeDSL> getBridgeDSLs() {
        return null;
    }

    @Override
    public List<ServiceBeanManifest> getServiceBeans(ExtensionManager extensionManager) {
        return null;
    }
}
