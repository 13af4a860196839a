package com.alibaba.triver.kit.api.proxy;

import android.os.Bundle;

import com.alibaba.ariver.kernel.api.extension.Extension;
import com.alibaba.ariver.kernel.common.Proxiable;

/**
 * The offline-pack cache as the mini-app kit sees it: where a mini-app's pack is installed, and
 * an update of a pack waited for up to a timeout (its pack name and error in the bundle).
 */
public interface IZCacheProxy extends Proxiable {
    String getMiniAppFilePath(String appId, String version);

    Bundle updatePack(String appId, String version, int timeout);

    /**
     * The extension that does the work for the proxy.
     */
    interface ZCacheProxyExtension extends Extension {
        String getMiniAppFilePath(String appId, String version);

        Bundle updatePack(String appId, String version, int timeout);
    }
}
