/*
 * Starts ZCache from a ZCacheInitOptions object. initialize converts the environment code,
 * installs a ZCacheConfig and then calls setup with the context, app key and app version.
 * startUpdate runs ZcacheBootstrap.init as a separate call, and reset calls setup again with all
 * three arguments null.
 */
package com.taobao.zcache;

import com.android.alibaba.ip.runtime.IpChange;

import app.media.ZcacheBootstrap;

/**
 * ZCache启动的配置
 */
@Deprecated
public class ZCacheLauncher {
  public static transient volatile IpChange $ipChange;
    public static void initialize(final ZCacheInitOptions options) {
      IpChange change = $ipChange;
      if (change != null && change instanceof IpChange) {
        change.ipc$dispatch("a.(Lcom/taobao/zcache/j;)V",new Object[]{options});
      } else {
        // options must be non-null: its environment field is read first, so a null argument throws
        // NullPointerException before anything is configured.
        e.setEnv(ZCacheInitOptions.toEnvironment(options.environment));

        ZCacheConfig zcacheConfig = new ZCacheConfig();
        // Set to true here; startUpdate is the separate entry point that calls
        // ZcacheBootstrap.init.
        zcacheConfig.manualStartUpdateQueue = true;
        e.setConfig(zcacheConfig);
        e.setup(options.context, options.appKey, options.appVersion);
      }
    }
    public static void startUpdate() {
      IpChange change = $ipChange;
      if (change != null && change instanceof IpChange) {
        change.ipc$dispatch("a.()V",new Object[0]);
      } else {
        ZcacheBootstrap.init();
      }
    }

    public static void reset() {
      IpChange change = $ipChange;
      if (change != null && change instanceof IpChange) {
        change.ipc$dispatch("b.()V",new Object[0]);
      } else {
        e.setup(null, null, null);
      }
    }

}
