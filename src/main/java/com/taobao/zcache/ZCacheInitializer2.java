/*
 * Installs a TLog-backed logger, then, only when the config carries a context, an app key and an
 * app secret, starts ZCache, applies the Orange "newUnzip" switch to the connection singleton and
 * initialises the monitor; otherwise it only logs a message.
 */
package com.taobao.zcache;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.orange.OrangeConfig;

import app.core.ZCacheLog;

public class ZCacheInitializer2 {

    public static transient volatile IpChange $ipChange;

    public static void init(ZCacheConfig config){
        IpChange ipChange = $ipChange;
        // When $ipChange holds an IpChange, the whole call is handed to it with the config packed
        // in an array, and nothing below runs.
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/zcache/d;)V", new Object[]{config});
        } else {

            // log
            ZCacheLog.setLogger(new ZCacheTLogAdapter());
            if (config.context != null && !TextUtils.isEmpty(config.appKey) && !TextUtils.isEmpty(config.appSecret)) {
                ZCacheInitializer.initZCache(config.context, config.appKey, config.appSecret, config.env, config.enabled);
                // A missing Orange value defaults to "true"; the comparison is exact and
                // case-sensitive, so "TRUE" or "1" gives false.
                boolean newUnzip = TextUtils.equals("true", OrangeConfig.getInstance().getConfig(
                        "ZCache", "newUnzip", "true"));
                ZCacheConnection.getInstance().setUseNewUnzip(newUnzip);

                //初始化统计
                com.taobao.android.zcache_monitor.ZCacheMonitor.getInstance().init();
            } else {
                ZCacheLog.i("zcache init failed, env cannot be null");
            }
        }
    }

}
