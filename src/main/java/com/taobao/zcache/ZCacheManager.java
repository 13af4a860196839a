package com.taobao.zcache;

import com.taobao.zcachecorewrapper.model.ResourceItemInfo;

/**
 * This process's ZCache: answers resource lookups from the cache core, a miss while the core
 * is not started.
 */
public class ZCacheManager {
    private static final ZCacheManager INSTANCE = new ZCacheManager();

    public static ZCacheManager getInstance() {
        return INSTANCE;
    }

    public ResourceItemInfo getResourceInfo(String url) {
        if (ZCacheProxyImpl.getCacheCore() != null) {
            return ZCacheProxyImpl.getCacheCore().getResourceInfo(url, null, null);
        }
        ResourceItemInfo info = new ResourceItemInfo();
        info.url = url;
        info.errCode = 1;
        info.errMsg = "cache not started";
        return info;
    }
}
