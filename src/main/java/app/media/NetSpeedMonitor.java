/*
 * Lazily held singleton that returns the current network speed value straight from anetwork's
 * Monitor.
 */
package app.media;

import anetwork.channel.monitor.Monitor;

public class NetSpeedMonitor {
  public static class NetSpeedHolder {
    public static NetSpeedMonitor instance = new NetSpeedMonitor();
  }

  public static NetSpeedMonitor getInstance() {
    return NetSpeedHolder.instance;
  }



  public double getNetSpeed() {
    return Monitor.getNetSpeedValue();
  }
}
