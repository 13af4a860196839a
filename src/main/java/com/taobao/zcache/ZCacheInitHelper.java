/*
 * Holds a process-wide StatReporter2 in a public static field, read and written through a getter
 * and setter. It also forwards an initial set of package names to the cache core from
 * ZCacheProxyImpl. Each method defers to $ipChange when that field is set.
 */
package com.taobao.zcache;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Set;

import app.media.StatReporter2;

public class ZCacheInitHelper {
  public static transient volatile IpChange $ipChange;
    /**
     * Public and static, so it can also be assigned directly, bypassing setCore; getCore returns
     * null until something assigns it.
     */
    public static StatReporter2 core;

    public static void setCore(StatReporter2 core)
    {
      IpChange change = $ipChange;
      if (change != null && change instanceof IpChange) {
        change.ipc$dispatch("a.(Ltb/ghd;)V",new Object[]{core});
      } else {
        ZCacheInitHelper.core = core;
      }
    }

    public static StatReporter2 getCore() {
      IpChange change = $ipChange;
      if (change != null && change instanceof IpChange) {
        return (StatReporter2)change.ipc$dispatch("a.()Ltb/ghd;",new Object[0]);
      } else {
        return core;
      }
    }

    public static void setInitialPacks2(Set<String> initialPacks) {
      IpChange change = $ipChange;
      if (change != null && change instanceof IpChange) {
        change.ipc$dispatch("a.(Ljava/util/Set;)V",new Object[]{initialPacks});
      } else {
        ZCacheProxyImpl.getCacheCore().setInitialPacks(initialPacks);
      }
    }

}
