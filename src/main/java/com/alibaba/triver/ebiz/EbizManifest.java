/*
 * Supplies the ariver runtime, through the RVManifest callbacks, with bridge extensions for SKU,
 * canvas image preloading, commerce actions and address choice, plus one permission-setting
 * extension. getBridgeExtensions builds a fresh list on each call, pairing each extension class
 * with the API names it serves. getExtensions registers PermissionSettingExtension for the
 * PermissionSettingPoint extension point. The other callbacks return an empty list or null and
 * contribute nothing. Like the picker, each method first forwards to the static $ipChange hook
 * when it is set.
 */
package com.alibaba.triver.ebiz;

import android.support.annotation.Nullable;

import com.alibaba.ariver.integration.RVManifest;
import com.alibaba.ariver.kernel.api.extension.ExtensionManager;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeDSL;
import com.alibaba.ariver.kernel.api.extension.registry.EmbedViewMetaInfo;
import com.alibaba.ariver.kernel.api.extension.registry.ExtensionMetaInfo;
import com.alibaba.ariver.kernel.api.remote.RemoteController;
import com.alibaba.ariver.kernel.api.security.AccessController;
import com.alibaba.ariver.permission.api.extension.PermissionSettingPoint;
import com.alibaba.ariver.resource.api.appinfo.AppUpdaterFactory;
import com.alibaba.triver.ebiz.api.AddressBridgeExtension;
import com.alibaba.triver.ebiz.api.EBizCapabilityBridgeExtension;
import com.alibaba.triver.ebiz.api.SKUBridgeExtension;
import com.alibaba.triver.extensions.PermissionSettingExtension;
import com.alibaba.triver.triver_render.view.canvas.tinyapp.CanvasPreloadImageExtension;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * {@link RVManifest} registering the e-business bridge extensions.
 */
public class EbizManifest implements RVManifest, Serializable {
    /**
     * Static redirection hook; while it is non-null, every method here returns its result instead
     * of building its own.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "EbizManifest";

    @Override
    public List<IProxyManifest> getProxies() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("getProxies.()Ljava/util/List;", new Object[]{this});
        }
        // A new empty list, so this manifest adds no proxies.
        return new ArrayList<>();
    }

    @Override
    public List<BridgeExtensionManifest> getBridgeExtensions() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("getBridgeExtensions.()Ljava/util/List;", new Object[]{this});
        }
        // A new list is built on every call, ordered as SKU, canvas preloading, commerce
        // capabilities, then address.
        List<BridgeExtensionManifest> bridgeExtensionManifestList = new ArrayList<>();
        // make creates the entry for the class, and the addBridgeExtensionDSL calls attach its API
        // entries before the entry is added to the list.
        RVManifest.BridgeExtensionManifest skuBridgeExtension = RVManifest.BridgeExtensionManifest.make(SKUBridgeExtension.class);
        // Each BridgeDSL repeats the API name in its first two arguments and uses "tb" and
        // "invoke" for the last two; every entry in this manifest follows that pattern.
        skuBridgeExtension.addBridgeExtensionDSL(new BridgeDSL("showSku", "showSku", "tb", "invoke"));
        skuBridgeExtension.addBridgeExtensionDSL(new BridgeDSL("hideSku", "hideSku", "tb", "invoke"));
        bridgeExtensionManifestList.add(skuBridgeExtension);

        RVManifest.BridgeExtensionManifest canvasPreloader = RVManifest.BridgeExtensionManifest.make(CanvasPreloadImageExtension.class);
        canvasPreloader.addBridgeExtensionDSL(new BridgeDSL("preloadCanvasImage", "preloadCanvasImage", "tb", "invoke"));
        bridgeExtensionManifestList.add(canvasPreloader);

        // The capability extension takes fifteen addBridgeExtensionDSL calls, far more than the
        // other extensions, covering shop favoring, cart, goods collection, detail and message
        // pages, subscriptions, order confirmation and page navigation.
        RVManifest.BridgeExtensionManifest eBizCapabilityBridgeExtension = RVManifest.BridgeExtensionManifest.make(EBizCapabilityBridgeExtension.class);
        eBizCapabilityBridgeExtension.addBridgeExtensionDSL(new BridgeDSL("favorShop", "favorShop", "tb", "invoke"));
        eBizCapabilityBridgeExtension.addBridgeExtensionDSL(new BridgeDSL("addToCart", "addToCart", "tb", "invoke"));
        eBizCapabilityBridgeExtension.addBridgeExtensionDSL(new BridgeDSL("unFavorShop", "unFavorShop", "tb", "invoke"));
        eBizCapabilityBridgeExtension.addBridgeExtensionDSL(new BridgeDSL("openDetail", "openDetail", "tb", "invoke"));
        eBizCapabilityBridgeExtension.addBridgeExtensionDSL(new BridgeDSL("openMessage", "openMessage", "tb", "invoke"));
        eBizCapabilityBridgeExtension.addBridgeExtensionDSL(new BridgeDSL("collectGoods", "collectGoods", "tb", "invoke"));
        eBizCapabilityBridgeExtension.addBridgeExtensionDSL(new BridgeDSL("checkShopFavoredStatus", "checkShopFavoredStatus", "tb", "invoke"));
        eBizCapabilityBridgeExtension.addBridgeExtensionDSL(new BridgeDSL("checkGoodsCollectedStatus", "checkGoodsCollectedStatus", "tb", "invoke"));
        eBizCapabilityBridgeExtension.addBridgeExtensionDSL(new BridgeDSL("unCollectGoods", "unCollectGoods", "tb", "invoke"));
        eBizCapabilityBridgeExtension.addBridgeExtensionDSL(new BridgeDSL("openCart", "openCart", "tb", "invoke"));
        eBizCapabilityBridgeExtension.addBridgeExtensionDSL(new BridgeDSL("openDetail", "openDetail", "tb", "invoke"));
        eBizCapabilityBridgeExtension.addBridgeExtensionDSL(new BridgeDSL("subscribeMessage", "subscribeMessage", "tb", "invoke"));
        eBizCapabilityBridgeExtension.addBridgeExtensionDSL(new BridgeDSL("subscribe", "subscribe", "tb", "invoke"));
        eBizCapabilityBridgeExtension.addBridgeExtensionDSL(new BridgeDSL("confirmOrder", "confirmOrder", "tb", "invoke"));
        eBizCapabilityBridgeExtension.addBridgeExtensionDSL(new BridgeDSL("navigateToTaobaoPage", "navigateToTaobaoPage", "tb", "invoke"));
        bridgeExtensionManifestList.add(eBizCapabilityBridgeExtension);

        RVManifest.BridgeExtensionManifest addressBridgeExtension = RVManifest.BridgeExtensionManifest.make(AddressBridgeExtension.class);
        addressBridgeExtension.addBridgeExtensionDSL(new BridgeDSL("chooseAddress", "chooseAddress", "tb", "invoke"));
        bridgeExtensionManifestList.add(addressBridgeExtension);
        return bridgeExtensionManifestList;
    }

    @Override
    public List<ExtensionMetaInfo> getExtensions() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("getExtensions.()Ljava/util/List;", new Object[]{this});
        }
        List<ExtensionMetaInfo> extensionMetaInfos = new ArrayList<>();
        // Class names are passed as strings from getName, so they stay correct if either class is
        // renamed; "ariver" and the single-point list are given straight to the ExtensionMetaInfo
        // constructor.
        extensionMetaInfos.add(new ExtensionMetaInfo("ariver", PermissionSettingExtension.class.getName(), Collections.singletonList(PermissionSettingPoint.class.getName())));
        return extensionMetaInfos;
    }

    @Override
    public List<ServiceBeanManifest> getServiceBeans(ExtensionManager extensionManager) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("getServiceBeans.(Lcom/alibaba/ariver/kernel/api/extension/ExtensionManager;)Ljava/util/List;", new Object[]{this, extensionManager});
        }
        // extensionManager is not read, and the returned list is always empty.
        List<ServiceBeanManifest> serviceBeans = new ArrayList<>();
        //you can add some custom service or override default service here
        return serviceBeans;
    }

    @Nullable
    @Override
    public AccessController getAccessController() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (AccessController) ipChange.ipc$dispatch("getAccessController.()Lcom/alibaba/ariver/kernel/api/security/AccessController;", new Object[]{this});
        }
        // Returns null, as the @Nullable annotation permits, so this manifest supplies no access
        // controller.
        return null;
    }

    @Override
    public List<AppUpdaterFactory.Rule> getAppUpdaterRules() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("getAppUpdaterRules.()Ljava/util/List;", new Object[]{this});
        }
        // Returns null rather than an empty list as getProxies does, so a caller of this method
        // gets null, not an empty list.
        return null;
    }

    @Override
    public List<BridgeDSL> getBridgeDSLs() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("getBridgeDSLs.()Ljava/util/List;", new Object[]{this});
        }
        // Null here; every bridge DSL in this manifest is attached to an extension entry in
        // getBridgeExtensions instead.
        return null;
    }

    @Nullable
    @Override
    public Map<String, EmbedViewMetaInfo> getEmbedViews() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Map) ipChange.ipc$dispatch("getEmbedViews.()Ljava/util/Map;", new Object[]{this});
        }
        // No embed views are registered; the @Nullable result is null.
        return null;
    }

    @Nullable
    @Override
    public RemoteController getRemoteController() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (RemoteController) ipChange.ipc$dispatch("getRemoteController.()Lcom/alibaba/ariver/kernel/api/remote/RemoteController;", new Object[]{this});
        }
        // No remote controller is supplied; the @Nullable result is null.
        return null;
    }
}
