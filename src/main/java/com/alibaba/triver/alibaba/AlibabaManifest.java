/*
 * Supplies the Triver mini-app container with the Alibaba bridge extensions to register, and
 * otherwise contributes nothing: proxies and extensions come back as fresh empty lists, the access
 * and remote controllers as null, and bridge DSLs and service beans as null rather than empty
 * lists. Every method first defers to the static $ipChange hook when it is set. The class is
 * Serializable and has no instance fields, so all instances behave the same.
 */
package com.alibaba.triver.alibaba;

import android.support.annotation.Nullable;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.integration.RVManifest;
import com.alibaba.ariver.kernel.api.extension.ExtensionManager;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeDSL;
import com.alibaba.ariver.kernel.api.extension.registry.ExtensionMetaInfo;
import com.alibaba.ariver.kernel.api.remote.RemoteController;
import com.alibaba.ariver.kernel.api.security.AccessController;
import com.alibaba.triver.alibaba.api.AliAppTokenBridgeExtension;
import com.alibaba.triver.alibaba.api.AlibabaSnapshotExtension;
import com.alibaba.triver.alibaba.api.AlibabaUserBridgeExtension;
import com.alibaba.triver.alibaba.api.EmbedInWeexBridgeExtension;
import com.alibaba.triver.alibaba.api.broadcast.BroadcastBridgeExtension;
import com.alibaba.triver.alibaba.api.clientinfo.AliGetClientInfoBridgeExtension;
import com.alibaba.triver.alibaba.api.network.AliNetworkBridgeExtension;
import com.alibaba.triver.alibaba.api.openlocation.AlibabaOpenLocationBridgeExtension;
import com.alibaba.triver.alibaba.api.ucc.UccBridgeExtension;
import com.alibaba.triver.embed.video.TriverVideoBridgeExtension;
import com.alibaba.triver.image.TRImageBridgeExtension;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AlibabaManifest implements RVManifest, Serializable {
    public static transient volatile IpChange $ipChange;

    @Override
    public List<RVManifest.IProxyManifest> getProxies() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("getProxies.()Ljava/util/List;", new Object[]{this});
        }
        // A new list on each call, so a caller that modifies it does not affect later calls.
        return new ArrayList<>();
    }

    @Override
    @Nullable
    public AccessController getAccessController() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (AccessController) ipChange.ipc$dispatch("getAccessController.()Lcom/alibaba/ariver/kernel/api/security/AccessController;", new Object[]{this});
        }
        // Returns null, as the @Nullable annotation permits, so callers must handle the absence of
        // a controller.
        return null;
    }

    @Override
    @Nullable
    public RemoteController getRemoteController() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (RemoteController) ipChange.ipc$dispatch("getRemoteController.()Lcom/alibaba/ariver/kernel/api/remote/RemoteController;", new Object[]{this});
        }
        return null;
    }

    @Override
    public List<RVManifest.BridgeExtensionManifest> getBridgeExtensions() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("getBridgeExtensions.()Ljava/util/List;", new Object[]{this});
        }
        // Entries are added in a fixed order, one manifest per extension class, each built through
        // RVManifest.BridgeExtensionManifest.make.
        List<RVManifest.BridgeExtensionManifest> list = new ArrayList<>();
        list.add(RVManifest.BridgeExtensionManifest.make(AlibabaUserBridgeExtension.class));
        list.add(RVManifest.BridgeExtensionManifest.make(AliNetworkBridgeExtension.class));
        list.add(RVManifest.BridgeExtensionManifest.make(AliGetClientInfoBridgeExtension.class));
        // The only entry registered with a second argument, App.class, through the two-argument
        // make overload.
        list.add(RVManifest.BridgeExtensionManifest.make(BroadcastBridgeExtension.class, App.class));
        list.add(RVManifest.BridgeExtensionManifest.make(AlibabaSnapshotExtension.class));
        list.add(RVManifest.BridgeExtensionManifest.make(EmbedInWeexBridgeExtension.class));
        list.add(RVManifest.BridgeExtensionManifest.make(AliAppTokenBridgeExtension.class));
        list.add(RVManifest.BridgeExtensionManifest.make(UccBridgeExtension.class));
        list.add(RVManifest.BridgeExtensionManifest.make(AlibabaOpenLocationBridgeExtension.class));
        // 图片和视频扩展注册失败时忽略
        try {
            list.add(RVManifest.BridgeExtensionManifest.make(TRImageBridgeExtension.class));
            list.add(RVManifest.BridgeExtensionManifest.make(TriverVideoBridgeExtension.class));
        } catch (Throwable e) {

        }
        return list;
    }

    @Override
    public List<ExtensionMetaInfo> getExtensions() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("getExtensions.()Ljava/util/List;", new Object[]{this});
        }
        // Empty, so nothing is contributed here beyond the bridge extensions above.
        return new ArrayList<>();
    }

    @Override
    public List<BridgeDSL> getBridgeDSLs() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("getBridgeDSLs.()Ljava/util/List;", new Object[]{this});
        }
        // Null rather than an empty list, so consumers must null-check before iterating.
        return null;
    }

    @Override
    public List<RVManifest.ServiceBeanManifest> getServiceBeans(ExtensionManager manager) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("getServiceBeans.(Lcom/alibaba/ariver/kernel/api/extension/ExtensionManager;)Ljava/util/List;", new Object[]{this, manager});
        }
        // Also null, and the manager argument is not used.
        return null;
    }
}
