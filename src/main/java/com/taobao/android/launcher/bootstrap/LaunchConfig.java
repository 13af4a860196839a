/*
 * Mutable holder of the process name, start time and app key used for launch setup.
 */
package com.taobao.android.launcher.bootstrap;

public class LaunchConfig {

  public String processName;
  public long startTime;
  public String appKey;
}
