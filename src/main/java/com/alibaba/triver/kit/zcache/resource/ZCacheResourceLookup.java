package com.alibaba.triver.kit.zcache.resource;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.triver.kit.api.proxy.IZCacheProxy;

/**
 * Where ZCache holds an app's or plugin's pack: its installed folder, or null while it holds none.
 */
public class ZCacheResourceLookup {

    public static String detectPath(String appId, String packName, String packVersion) {
        String path = RVProxy.get(IZCacheProxy.class).getMiniAppFilePath(packName, packVersion);
        RVLogger.d(RVLogger.makeLogTag("TriverRes") + ".zcache", appId + " pack " + packName + "@" + packVersion + " at " + path);
        return path;
    }
}
