/*
 * Gives the Triver container this app's implementations by extending the parent manifest's lists.
 * Each proxy entry pairs an interface with a LazyGetter whose get() builds a new implementation
 * object when it is called, so no implementation is constructed while the lists are put together.
 * AccountServiceImpl is registered twice: once as the RVAccountService proxy, and once by class
 * name under the "homeai" bundle as a UserIdProxy extension.
 */
package com.taobao.homeai.ariver;

import com.alibaba.ariver.integration.RVManifest;
import com.alibaba.ariver.kernel.api.extension.registry.ExtensionMetaInfo;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVAccountService;
import com.alibaba.triver.TriverManifest;
import com.alibaba.triver.kit.api.proxy.IAppLoadProxy;
import com.alibaba.triver.kit.api.proxy.IEnvProxy;
import com.alibaba.triver.kit.api.proxy.IFeedbackProxy;
import com.alibaba.triver.kit.api.proxy.INetworkProxy;
import com.alibaba.triver.kit.api.proxy.IRouterProxy;
import com.alibaba.triver.kit.api.proxy.IShareProxy;
import com.alibaba.triver.kit.api.proxy.ITriverMonitorProxy;
import com.alibaba.triver.kit.api.proxy.UserIdProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Adds share, router, feedback, network, environment, account, stage monitor and app-load proxies
 * on top of the parent manifest's proxies, and the account as the user-id extension. Bridge
 * extensions are passed through from the parent.
 */
public class AriverManifest extends TriverManifest {

    @Override
    public List<RVManifest.IProxyManifest> getProxies() {
        // Entries are appended directly to the list the parent returns, so the parent's proxies
        // stay first and these follow in the order added.
        List<RVManifest.IProxyManifest> manifests = super.getProxies();
        // The share, router, feedback and network getters delegate to a typed createProxy helper,
        // while the others construct inline. Either way, each call to get() returns a new
        // instance.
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

        manifests.add(new RVManifest.LazyProxyManifest(IEnvProxy.class, new RVProxy.LazyGetter() {
            @Override
            public Object get() {
                return new EnvProxyImpl();
            }
        }));

        manifests.add(new RVManifest.LazyProxyManifest(RVAccountService.class, new RVProxy.LazyGetter() {
            @Override
            public Object get() {
                return new AccountServiceImpl();
            }
        }));

        manifests.add(new RVManifest.LazyProxyManifest(ITriverMonitorProxy.class, new RVProxy.LazyGetter() {
            @Override
            public Object get() {
                return new TriverMonitorProxyImpl();
            }
        }));

        manifests.add(new RVManifest.LazyProxyManifest(IAppLoadProxy.class, new RVProxy.LazyGetter() {
            @Override
            public Object get() {
                return new AppLoadProxyImpl();
            }
        }));
        return manifests;
    }

    @Override
    public List<RVManifest.BridgeExtensionManifest> getBridgeExtensions() {
        // Copied into a new ArrayList, so callers that change the result leave the parent's list
        // untouched; no bridge extensions are added here.
        List<RVManifest.BridgeExtensionManifest> extensionManifests = new ArrayList<>();
        extensionManifests.addAll(super.getBridgeExtensions());
        return extensionManifests;
    }

    @Override
    public List<ExtensionMetaInfo> getExtensions() {
        // Unlike getBridgeExtensions, this appends to the list the parent returned instead of to a
        // copy.
        List<ExtensionMetaInfo> extensions = super.getExtensions();
        // the account also tells the kit's permission settings who is signed in
        extensions.add(new ExtensionMetaInfo("homeai", AccountServiceImpl.class.getName(), Collections.singletonList(UserIdProxy.class.getName())));
        return extensions;
    }
}
