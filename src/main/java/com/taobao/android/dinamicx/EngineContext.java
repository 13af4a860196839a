/*
 * Holds one engine's DXEngineConfig, its bizType and optionally a ListenerHolder. Both
 * constructors replace a null argument with a fresh DXEngineConfig built from "default_bizType".
 */
package com.taobao.android.dinamicx;

import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;

public class EngineContext {

  public static transient volatile IpChange $ipChange;
  public ListenerHolder holder;

  public DXEngineConfig engineConfig;

  public String bizType;

  public String getBizType() {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this});
    }
    // bizType is copied at construction, so a later reassignment of engineConfig.bizType is not
    // seen here.
    return bizType;
  }

  public DXEngineConfig getEngineConfig() {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return (DXEngineConfig) ipChange.ipc$dispatch("b.()Lcom/taobao/android/dinamicx/DXEngineConfig;", new Object[]{this});
    }
    return engineConfig;
  }

  /**
   * This constructor leaves holder null.
   */
  public EngineContext(@NonNull DXEngineConfig engineConfig) {
    if (engineConfig == null) {
      this.engineConfig = new DXEngineConfig("default_bizType");
      this.bizType = this.engineConfig.bizType;
      return;
    }
    this.engineConfig = engineConfig;
    this.bizType = engineConfig.bizType;
  }

  /**
   * With a holder, the config is taken from it, so both objects share one DXEngineConfig; a null
   * holder is replaced by a new holder wrapping the default config.
   */
  public EngineContext(@NonNull ListenerHolder holder) {
    if (holder == null) {
      DXEngineConfig engineConfig = new DXEngineConfig("default_bizType");
      this.engineConfig = engineConfig;
      this.bizType = engineConfig.bizType;
      this.holder = new ListenerHolder(engineConfig);
      return;
    }
    this.holder = holder;
    // The holder must carry a non-null engineConfig, since its bizType is read directly.
    DXEngineConfig engineConfig = holder.engineConfig;
    this.engineConfig = engineConfig;
    this.bizType = engineConfig.bizType;
  }
}
