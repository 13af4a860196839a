// Stand-in for ZCache's global state (com.taobao.zcache.global.ZCacheGlobal): the app key and context ZCache was set up with, as the built setup (com.taobao.zcache.e, ZCacheQueueConfig2) keeps them.
package com.taobao.zcache.global;

import android.content.Context;

import com.taobao.zcache.ZCacheQueueConfig2;
import com.taobao.zcache.e;

public class ZCacheGlobal {
    private static final ZCacheGlobal INSTANCE = new ZCacheGlobal();

    public static ZCacheGlobal getInstance() {
        return INSTANCE;
    }

    public String getAppKey() {
        return e.getAppKey();
    }

    public Context getContext() {
        return ZCacheQueueConfig2.getContext();
    }
}
