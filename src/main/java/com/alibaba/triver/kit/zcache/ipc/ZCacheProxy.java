/*
 * Implements IZCacheProxy by forwarding each call, arguments unchanged, to a ZCacheProxyExtension
 * obtained through ExtensionPoint, doing a fresh create for every call and returning its result as
 * is.
 */
package com.alibaba.triver.kit.zcache.ipc;

import android.os.Bundle;

import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.triver.kit.api.proxy.IZCacheProxy;

public class ZCacheProxy implements IZCacheProxy {
    @Override
    public String getMiniAppFilePath(String appId, String version) {
        return ExtensionPoint.as(ZCacheProxyExtension.class).create().getMiniAppFilePath(appId, version);
    }

    @Override
    public Bundle updatePack(String appId, String version, int timeout) {
        return ExtensionPoint.as(ZCacheProxyExtension.class).create().updatePack(appId, version, timeout);
    }
}
