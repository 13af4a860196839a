/*
 * Carries the values needed to start ZCache as mutable public fields, and maps the integer
 * environment code to the Environment enum.
 */
package com.taobao.zcache;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 初始化ZCache所需要的参数
 */
@Deprecated
public class ZCacheInitOptions {
    public static transient volatile IpChange $ipChange;
    /**
     * 环境：1为Debug，2为Daily，其余为Release
     */
    public int environment;

    /**
     * 应用的appKey
     */
    public String appKey;
    /**
     * 应用的版本
     */
    public String appVersion;

    public double ratio = 0.0;

    public boolean debug = false;

    public Context context;

    public static Environment toEnvironment(int environment) {
      IpChange change = $ipChange;
      if (change != null && change instanceof IpChange) {
        return (Environment)change.ipc$dispatch("a.(I)Lcom/taobao/zcache/Environment;",new Object[]{new Integer(environment)});
      } else {
        // 1 gives Debug and 2 gives Daily. Every other value, such as 0, 3 or a negative number,
        // gives Release, so an environment field left at its default of 0 yields Release.
        switch (environment) {
          case 1:
            return Environment.Debug;
          case 2:
            return Environment.Daily;
          default:
            return Environment.Release;
        }
      }
    }
}
