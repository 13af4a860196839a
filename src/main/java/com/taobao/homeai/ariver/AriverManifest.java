package com.taobao.homeai.ariver;

import com.alibaba.ariver.integration.RVManifest;
import com.alibaba.ariver.kernel.api.extension.registry.ExtensionMetaInfo;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.TriverManifest;
import com.alibaba.triver.kit.api.proxy.IFeedbackProxy;
import com.alibaba.triver.kit.api.proxy.INetworkProxy;
import com.alibaba.triver.kit.api.proxy.IRouterProxy;
import com.alibaba.triver.kit.api.proxy.IShareProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds share, router, feedback and network proxies on top of the parent manifest's proxies. Bridge
 * extensions and extensions are passed through from the parent.
 */
public class AriverManifest extends TriverManifest {

    @Override
    public List<RVManifest.IProxyManifest> getProxies() {
        // Appends to the list returned by the parent, so that list must be modifiable.
        List<RVManifest.IProxyManifest> manifests = super.getProxies();
        // Each implementation is only built when the getter is called, not when the manifest is
        // read.
        manifests.add(new RVManifest.LazyProxyManifest(IShareProxy.class, new RVProxy.LazyGetter() {
            @Override
            public Object get() {
                return createProxy();
            }
            public IShareProxy createProxy(){
                return new ShareProxyImpl();
            }
        }));

        manifests.add(new RVManifest.LazyProxyManifest(IRouterProxy.class, new RVProxy.LazyGetter() {
            @Override
            public Object get() {
                return createProxy();
            }
            public IRouterProxy createProxy(){
                return new RouterProxyImpl();
            }
        }));

        manifests.add(new RVManifest.LazyProxyManifest(IFeedbackProxy.class, new RVProxy.LazyGetter() {
            @Override
            public Object get() {
                return createProxy();
            }
            public IFeedbackProxy createProxy(){
                return new FeedbackProxyImpl();
            }
        }));

        manifests.add(new RVManifest.LazyProxyManifest(INetworkProxy.class, new RVProxy.LazyGetter() {
            @Override
            public Object get() {
                return createProxy();
            }
            public INetworkProxy createProxy(){
                return new NetworkProxyImpl();
            }
        }));
        return manifests;
    }

    @Override
    public List<RVManifest.BridgeExtensionManifest> getBridgeExtensions() {
        // Copies the parent's entries into a new list instead of returning the parent's list
        // itself.
        List<RVManifest.BridgeExtensionManifest> extensionManifests = new ArrayList<>();
        extensionManifests.addAll(super.getBridgeExtensions());
        return extensionManifests;
    }

    @Override
    public List<ExtensionMetaInfo> getExtensions() {
        return super.getExtensions();
    }
}
