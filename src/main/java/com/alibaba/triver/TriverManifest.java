package com.alibaba.triver;

import com.alibaba.ariver.integration.RVManifest;
import com.alibaba.ariver.kernel.api.extension.ExtensionManager;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeDSL;
import com.alibaba.ariver.kernel.api.extension.registry.ExtensionMetaInfo;
import com.alibaba.ariver.kernel.api.remote.RemoteController;
import com.alibaba.ariver.kernel.api.security.AccessController;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.resource.api.snapshot.ISnapshotProxy;
import com.alibaba.ariver.tracedebug.jsapi.TraceDebugBridgeExtension;
import com.alibaba.triver.basic.plugins.PluginBridgeExtension;
import com.alibaba.triver.basic.snapshot.SnapshotBridgeExtension;
import com.alibaba.triver.center.AppInfoClient;
import com.alibaba.triver.center.AppInfoRequestClient;
import com.alibaba.triver.inside.impl.IMultiMtopProxy;
import com.alibaba.triver.inside.impl.MultiMtopProxyImpl;
import com.alibaba.triver.inside.impl.TriverSnapshotProxyImpl;
import com.alibaba.triver.kit.api.proxy.IFollowProxy;
import com.alibaba.triver.map.wrap.IMapService;
import com.alibaba.triver.map.wrap.MapServiceImpl;
import com.alibaba.triver.point.GroupSelectPresenter;
import com.taobao.android.miniimage.AriverImageExtension;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.media.PreloadListener;

/**
 * The mini-app kit's own manifest, which a host's manifest extends (written from its subclass
 * AriverManifest, which adds its proxies to the lists this gives). The kit's own proxies: the map
 * engine, the snapshot place, follow, the batch mtop request and the app-info channel; its own
 * bridges: snapshot, plug-in preload, image and trace debug; its own extension is its preload
 * listener. The kit's proxies that a host does not set come from their interfaces' defaults.
 */
public class TriverManifest implements RVManifest {

    @Override
    public List<IProxyManifest> getProxies() {
        List<IProxyManifest> proxies = new ArrayList<>();
        proxies.add(new LazyProxyManifest(IMapService.class, new RVProxy.LazyGetter() {
            @Override
            public Object get() {
                return new MapServiceImpl();
            }
        }));
        proxies.add(new LazyProxyManifest(ISnapshotProxy.class, new RVProxy.LazyGetter() {
            @Override
            public Object get() {
                return new TriverSnapshotProxyImpl();
            }
        }));
        proxies.add(new LazyProxyManifest(IFollowProxy.class, new RVProxy.LazyGetter() {
            @Override
            public Object get() {
                return new TriverFollowProxyImpl();
            }
        }));
        proxies.add(new LazyProxyManifest(IMultiMtopProxy.class, new RVProxy.LazyGetter() {
            @Override
            public Object get() {
                return new MultiMtopProxyImpl();
            }
        }));
        proxies.add(new LazyProxyManifest(AppInfoClient.class, new RVProxy.LazyGetter() {
            @Override
            public Object get() {
                return new AppInfoRequestClient();
            }
        }));
        return proxies;
    }

    @Override
    public List<BridgeExtensionManifest> getBridgeExtensions() {
        List<BridgeExtensionManifest> bridges = new ArrayList<>();
        bridges.add(BridgeExtensionManifest.make(SnapshotBridgeExtension.class));
        bridges.add(BridgeExtensionManifest.make(PluginBridgeExtension.class));
        bridges.add(BridgeExtensionManifest.make(AriverImageExtension.class));
        bridges.add(BridgeExtensionManifest.make(TraceDebugBridgeExtension.class));
        return bridges;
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
