/*
 * Lazily builds one process-wide holder of the search-field configuration. On the first
 * getInstance call, the private constructor reads the search-key config string from the global
 * RippleDB provider. If that string is non-empty, it is parsed with fastjson into a
 * DynamicColumnConfig. The parsed result is kept for the life of the instance, so later changes to
 * the provider's string are not seen.
 */
package com.taobao.message.datasdk.orm.config;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.datasdk.kit.DataSDKGlobalConfig;
import com.taobao.message.service.inter.tool.TextUtils;

public class DynamicColumnConfigManager {
  public static transient volatile IpChange $ipChange;
  /**
   * volatile is what lets the double-checked locking in getInstance hand other threads a fully
   * constructed instance.
   */
  private static volatile DynamicColumnConfigManager instance;

  private DynamicColumnConfig config;

  private DynamicColumnConfigManager() {
    // A null or empty string leaves config null, so getSearchFieldConfig then returns null and
    // callers must handle it.
    if (!TextUtils.isEmpty(DataSDKGlobalConfig.getInstance().getRippleDBProvider().getSearchKeyConfig())) {
      config = JSON.parseObject(DataSDKGlobalConfig.getInstance().getRippleDBProvider().getSearchKeyConfig() ,  DynamicColumnConfig.class);
    }
  }

  public static DynamicColumnConfigManager getInstance() {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return (DynamicColumnConfigManager) ipChange.ipc$dispatch("getInstance.()Lcom/taobao/message/datasdk/orm/config/DynamicColumnConfigManager;", new Object[0]);
    } else {
      if (instance == null) {
        synchronized (DynamicColumnConfigManager.class) {
          // The second check inside the lock stops two threads that both saw null from each
          // building an instance.
          if (instance == null) {
            instance = new DynamicColumnConfigManager();
          }
        }
      }
      return instance;
    }
  }

  public DynamicColumnConfig getSearchFieldConfig() {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return (DynamicColumnConfig) ipChange.ipc$dispatch("getSearchFieldConfig.()Lcom/taobao/message/datasdk/orm/config/DynamicColumnConfig;", new Object[]{this});
    } else {
      return config;
    }
  }
}
