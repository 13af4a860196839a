// Stand-in for the mini-app engine's manifest (com.alibaba.ariver.integration.RVManifest): what a module hands the engine at its start: its proxies (set at once or made when first asked for), its bridge extensions with the actions they answer, its extensions at the engine's points, its service beans, its access and remote controllers, its bridge names, its app-updater rules and embedded views. ManifestLoader takes one in as the engine would.
package com.alibaba.ariver.integration;

import com.alibaba.ariver.kernel.api.extension.ExtensionManager;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeDSL;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.extension.registry.EmbedViewMetaInfo;
import com.alibaba.ariver.kernel.api.extension.registry.ExtensionMetaInfo;
import com.alibaba.ariver.kernel.api.node.Node;
import com.alibaba.ariver.kernel.api.remote.RemoteController;
import com.alibaba.ariver.kernel.api.security.AccessController;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.resource.api.appinfo.AppUpdaterFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public interface RVManifest {
    List<IProxyManifest> getProxies();

    List<BridgeExtensionManifest> getBridgeExtensions();

    List<ExtensionMetaInfo> getExtensions();

    List<ServiceBeanManifest> getServiceBeans(ExtensionManager extensionManager);

    AccessController getAccessController();

    RemoteController getRemoteController();

    List<BridgeDSL> getBridgeDSLs();

    /** The manifest's app-updater rules; none unless it hands some. */
    default List<AppUpdaterFactory.Rule> getAppUpdaterRules() {
        return null;
    }

    /** The views the manifest embeds in pages by type name; none unless it hands some. */
    default Map<String, EmbedViewMetaInfo> getEmbedViews() {
        return null;
    }

    /** A proxy the manifest hands the engine: its type and the proxy (made when first asked for, for a lazy one). */
    interface IProxyManifest {
        Class<?> getDescription();

        Object getProxy();

        boolean isLazy();
    }

    class ProxyManifest implements IProxyManifest {
        private final Class<?> description;
        private final Object proxy;

        public ProxyManifest(Class<?> description, Object proxy) {
            this.description = description;
            this.proxy = proxy;
        }

        public Class<?> getDescription() {
            return description;
        }

        public Object getProxy() {
            return proxy;
        }

        public boolean isLazy() {
            return false;
        }
    }

    class LazyProxyManifest implements IProxyManifest {
        private final Class<?> description;
        private final RVProxy.LazyGetter getter;

        public LazyProxyManifest(Class<?> description, RVProxy.LazyGetter getter) {
            this.description = description;
            this.getter = getter;
        }

        public Class<?> getDescription() {
            return description;
        }

        public RVProxy.LazyGetter getGetter() {
            return getter;
        }

        public Object getProxy() {
            return getter.get();
        }

        public boolean isLazy() {
            return true;
        }
    }

    /** A bridge extension, the nodes it is bound to and the actions it answers by name. */
    class BridgeExtensionManifest {
        private final Class<? extends BridgeExtension> extensionClass;
        private final List<Class<? extends Node>> scopes;
        private final List<BridgeDSL> bridgeDSLs = new ArrayList<>();

        private BridgeExtensionManifest(Class<? extends BridgeExtension> extensionClass, List<Class<? extends Node>> scopes) {
            this.extensionClass = extensionClass;
            this.scopes = scopes;
        }

        @SafeVarargs
        public static BridgeExtensionManifest make(Class<? extends BridgeExtension> extensionClass, Class<? extends Node>... scopes) {
            return new BridgeExtensionManifest(extensionClass, Arrays.asList(scopes));
        }

        public void addBridgeExtensionDSL(BridgeDSL dsl) {
            bridgeDSLs.add(dsl);
        }

        public Class<? extends BridgeExtension> getExtensionClass() {
            return extensionClass;
        }

        public List<Class<? extends Node>> getScopes() {
            return scopes;
        }

        public List<BridgeDSL> getBridgeDSLs() {
            return bridgeDSLs;
        }
    }

    /** A service the manifest adds to (or puts in place of one of) the engine's. */
    class ServiceBeanManifest {
        private final Class<?> description;
        private final Object service;

        public ServiceBeanManifest(Class<?> description, Object service) {
            this.description = description;
            this.service = service;
        }

        public Class<?> getDescription() {
            return description;
        }

        public Object getService() {
            return service;
        }
    }
}
