// Stand-in for the mini-app engine's start (com.alibaba.ariver.integration, not rebuilt): takes a module's RVManifest in as the engine would: its proxies set in RVProxy (a lazy one made when first asked for), its bridge extensions and extensions kept.
package com.alibaba.ariver.integration;

import com.alibaba.ariver.kernel.api.extension.registry.ExtensionMetaInfo;
import com.alibaba.ariver.kernel.common.RVProxy;

import java.util.ArrayList;
import java.util.List;

public class ManifestLoader {
    private static final List<RVManifest.BridgeExtensionManifest> BRIDGES = new ArrayList<>();
    private static final List<ExtensionMetaInfo> EXTENSIONS = new ArrayList<>();

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static synchronized void load(RVManifest manifest) {
        List<RVManifest.IProxyManifest> proxies = manifest.getProxies();
        if (proxies != null) {
            for (RVManifest.IProxyManifest proxy : proxies) {
                if (proxy instanceof RVManifest.LazyProxyManifest) {
                    RVProxy.setLazy(proxy.getDescription(), ((RVManifest.LazyProxyManifest) proxy).getGetter());
                } else {
                    RVProxy.set((Class) proxy.getDescription(), proxy.getProxy());
                }
            }
        }
        List<RVManifest.BridgeExtensionManifest> bridges = manifest.getBridgeExtensions();
        if (bridges != null) {
            BRIDGES.addAll(bridges);
        }
        List<ExtensionMetaInfo> extensions = manifest.getExtensions();
        if (extensions != null) {
            EXTENSIONS.addAll(extensions);
        }
    }

    public static synchronized List<RVManifest.BridgeExtensionManifest> getBridgeExtensions() {
        return new ArrayList<>(BRIDGES);
    }

    public static synchronized List<ExtensionMetaInfo> getExtensions() {
        return new ArrayList<>(EXTENSIONS);
    }
}
