package com.taobao.zcache;

import com.taobao.zcachecorewrapper.model.ResourceItemInfo;

/**
 * ZCache's resource lookup (short name h; its one instance a()).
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
}
