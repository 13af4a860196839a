/*
 * Shared names for sync monitoring: the monitor tag, two point names, and the dimension and
 * measure keys that MessageSyncMonitor.init registers for the sync_request point.
 */
package com.taobao.message.sync_sdk.common;

import com.android.alibaba.ip.runtime.IpChange;

public class MessageSyncMonitorConstants {
  public static transient volatile IpChange $ipChange;
  public static final String APP_MONITOR_TAG="im";
  public static final String MONITOR_POINT_SYNC_REQUEST ="sync_request";
  public static final String MONITOR_DIMENSION_ACCOUNT_TYPE = "accountType";
  public static final String MONITOR_DIMENSION_SYNC_DATA_TYPE = "syncDataType";

  public static final String MONITOR_MEASURE_TIME_COST = "timeCost";
  public static final String MONITOR_MEASURE_SYNC_COUNT = "syncCount";

  public static final String MONITOR_POINT_SYNC_REQUEST_RATE ="sync_request_rate";

}
