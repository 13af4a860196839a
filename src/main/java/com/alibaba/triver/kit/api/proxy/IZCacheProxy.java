package com.alibaba.triver.kit.api.proxy;

import android.os.Bundle;

import com.alibaba.ariver.kernel.api.extension.Extension;
import com.alibaba.ariver.kernel.common.Proxiable;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.models.PluginModel;

/**
 * The offline-pack cache as the mini-app kit sees it: where a mini-app's pack is installed, and
 * an update of a pack waited for up to a timeout (its pack name and error in the bundle).
 */
public interface IZCacheProxy extends Proxiable {
    String getMiniAppFilePath(String appId, String version);

    Bundle updatePack(String appId, String version, int timeout);

    /** Starts an update of the app's pack from the server to disc, without waiting for it. */
    default void updatePackRemoteDiscOnly(AppModel appModel) {
        updatePack(appModel.getAppId(), appModel.getAppVersion(), 0);
    }

    /** Starts an update of the plugin's pack from the server to disc, without waiting for it. */
    default void updatePackRemoteDiscOnly(PluginModel pluginModel) {
        updatePack(pluginModel.getAppId(), pluginModel.getVersion(), 0);
    }

    /** Whether packs serve the app of this key; every app's packs do, no app is kept out here. */
    default boolean isZCacheOpenByAppKey(String appKey) {
        return true;
    }

    /** Updates a pack from the server and waits for it up to the timeout (its pack name and error in the bundle). */
    default Bundle updatePackRemote(String packName, String version, int timeout) {
        return updatePack(packName, version, timeout);
    }

    /**
     * The extension that does the work for the proxy.
     */
    interface ZCacheProxyExtension extends Extension {
        String getMiniAppFilePath(String appId, String version);

        Bundle updatePack(String appId, String version, int timeout);
    }
}
