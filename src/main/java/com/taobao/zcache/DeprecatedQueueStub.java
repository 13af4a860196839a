package com.taobao.zcache;

import android.util.Log;

/**
 * What the deprecated start queue (ZCacheStartQueue) still does: ZCache starts and updates its
 * packs by itself now, so a call is only noted.
 */
class DeprecatedQueueStub {

    static void program() {
        Log.w("ZCache", "ZCacheStartQueue is deprecated; ZCache starts its update queue itself");
    }
}
