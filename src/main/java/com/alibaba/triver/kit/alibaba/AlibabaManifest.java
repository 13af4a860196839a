/*
 * Supplies the container's manifest. getProxies starts app-info config sync and then builds a list
 * that binds kit and framework interfaces to concrete implementations. getExtensions registers one
 * config extension. The access controller, remote controller, bridge DSL and service bean methods
 * return null, and getBridgeExtensions returns an empty list. Most proxies are wrapped in lazy
 * getters, so their implementations are built only when a getter runs. The log proxy and the
 * count-dispatcher proxy are built right away, while the list is assembled.
 */
package com.alibaba.triver.kit.alibaba;

import android.support.annotation.Nullable;

import com.alibaba.ariver.integration.RVManifest;
import com.alibaba.ariver.kernel.api.extension.ExtensionManager;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeDSL;
import com.alibaba.ariver.kernel.api.extension.registry.ExtensionMetaInfo;
import com.alibaba.ariver.kernel.api.remote.RemoteController;
import com.alibaba.ariver.kernel.api.security.AccessController;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.network.RVTransportService;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.triver.center.storage.TriverDBProxy;
import com.alibaba.triver.kit.alibaba.proxy.ConfigProxy;
import com.alibaba.triver.kit.alibaba.proxy.ConfigProxyExtension;
import com.alibaba.triver.kit.alibaba.proxy.ImageProxyImpl;
import com.alibaba.triver.kit.alibaba.proxy.TBDBProxyImpl;
import com.alibaba.triver.kit.alibaba.proxy.TriverAppMonitorProxyImpl;
import com.alibaba.triver.kit.alibaba.proxy.TriverCountDispatcherProxyImpl;
import com.alibaba.triver.kit.alibaba.proxy.TriverLogProxyImpl;
import com.alibaba.triver.kit.alibaba.proxy.TriverRVConfigService;
import com.alibaba.triver.kit.alibaba.proxy.TriverTransportImpl;
import com.alibaba.triver.kit.api.proxy.IConfigProxy;
import com.alibaba.triver.kit.api.proxy.IImageProxy;
import com.alibaba.triver.kit.api.proxy.ITriverAppMonitorProxy;
import com.alibaba.triver.kit.api.proxy.ITriverCountDispatcherProxy;

import app.core.AppInfoConfigSync;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AlibabaManifest implements RVManifest, Serializable {
    @Override
    public List<IProxyManifest> getProxies() {
        // The application context comes from the RVEnvironmentService proxy, so that proxy must
        // already be resolvable through RVProxy. This sync starts on every call to getProxies,
        // before any of the proxies below are registered.
        AppInfoConfigSync.startSync(RVProxy.get(RVEnvironmentService.class).getApplicationContext());

        List<IProxyManifest> proxyManifests = new ArrayList<>();
        // A lazy entry hands RVProxy a factory instead of an instance. This class only supplies
        // get(); whether the created object is reused is up to RVProxy.
        proxyManifests.add(new LazyProxyManifest(IConfigProxy.class, new RVProxy.LazyGetter() {
            @Override
            public Object get() {
                return createConfigProxy();
            }

            public IConfigProxy createConfigProxy() { return new ConfigProxy(); }
        }));
        proxyManifests.add(new LazyProxyManifest(RVConfigService.class, new RVProxy.LazyGetter() {
            @Override
            public Object get() {
                return createConfigService();
            }

            public RVConfigService createConfigService() {
                return new TriverRVConfigService();
            }
        }));
        proxyManifests.add(new LazyProxyManifest(IImageProxy.class, new RVProxy.LazyGetter() {
            @Override public Object get() {
                return createImageProxy();
            }

            public IImageProxy createImageProxy() {
                return new ImageProxyImpl();
            }
        }));
        proxyManifests.add(new LazyProxyManifest(RVTransportService.class, new RVProxy.LazyGetter() {
            @Override
            public Object get() {
                return createTransportService();
            }

            public RVTransportService createTransportService() { return new TriverTransportImpl(); }
        }));
        // This entry is eager, so TriverLogProxyImpl is constructed on every call to getProxies,
        // even if logging is never used.
        proxyManifests.add(new ProxyManifest(RVLogger.Proxy.class, new TriverLogProxyImpl()));
        proxyManifests.add(new LazyProxyManifest(TriverDBProxy.class, new RVProxy.LazyGetter() {
            @Override
            public Object get() {
                return createDbProxy();
            }

            public TriverDBProxy createDbProxy() {
                return new TBDBProxyImpl();
            }
        }));
        // This entry works like the others but builds its implementation directly inside get(),
        // without a typed helper method.
        proxyManifests.add(new LazyProxyManifest(ITriverAppMonitorProxy.class, new RVProxy.LazyGetter() {
            @Override
            public Object get() {
                return new TriverAppMonitorProxyImpl();
            }
        }));
        // This entry is also eager, so the count dispatcher is built while the list is assembled,
        // just like the log proxy above.
        proxyManifests.add(new ProxyManifest(ITriverCountDispatcherProxy.class, new TriverCountDispatcherProxyImpl()));
        return proxyManifests;
    }

    /**
     * Returning null means this manifest supplies no access controller.
     */
    @Nullable
    @Override
    public AccessController getAccessController() {
        return null;
    }

    /**
     * Returning null means this manifest supplies no remote controller.
     */
    @Nullable
    @Override
    public RemoteController getRemoteController() {
        return null;
    }

    @Override
    public List<BridgeExtensionManifest> getBridgeExtensions() {
        // A new, empty list is returned on every call. Bridge DSLs and service beans below return
        // null instead, so callers must handle both forms.
        return new ArrayList<>();
    }

    @Override
    public List<ExtensionMetaInfo> getExtensions() {
        List<ExtensionMetaInfo> extensionMetaInfos = new ArrayList<>();
        // Registers ConfigProxyExtension under the name "OrangeConfig" as the implementation of
        // the single IConfigProxy.ConfigExtension point. Only class names are passed, so nothing
        // is instantiated here.
        extensionMetaInfos.add(new ExtensionMetaInfo("OrangeConfig", ConfigProxyExtension.class.getName(), Collections.singletonList(IConfigProxy.ConfigExtension.class.getName())));
        return extensionMetaInfos;
    }

    @Override
    public List<BridgeDSL> getBridgeDSLs() {
        // Null, not an empty list, so callers must check for null before iterating.
        return null;
    }

    /**
     * The extension manager argument is ignored, and no service beans are supplied.
     */
    @Override public List<ServiceBeanManifest> getServiceBeans(ExtensionManager extensionManager) {return null;}
}
