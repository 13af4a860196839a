package com.taobao.zcache;

import com.taobao.zcachecorewrapper.model.ResourceItemInfo;

import app.media.ZCacheResourceLoader;
import app.media.ZCacheResourceResponse;

/**
 * ZCache's resource lookup (short name h; its one instance a()): whether it holds a URL's file, and
 * the file opened.
 */
public class h {
    private static final h INSTANCE = new h();

    public static h a() {
        return INSTANCE;
    }

    /** Whether ZCache holds a file for the URL. */
    public boolean b(String url) {
        ResourceItemInfo info = ZCacheManager.getInstance().getResourceInfo(url);
        return info != null && info.errCode == 0 && info.filePath != null;
    }

    /** The URL's resource opened from ZCache's file; null when ZCache holds none. */
    public ZCacheResourceResponse a(String url) {
        return ZCacheResourceLoader.getZCacheResourceResponse(url);
    }
}
