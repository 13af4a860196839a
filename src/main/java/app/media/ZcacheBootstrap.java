/*
 * Installs a ZcacheStatReporter as the ZCache core and registers the APM lifecycle listener.
 */
package app.media;

import com.taobao.zcache.ZCacheInitHelper;

public class ZcacheBootstrap {

    public static void init() {
        ZCacheInitHelper.setCore(new ZcacheStatReporter());
        RuntimeConfig.registerLifecycleListener();
    }
}
