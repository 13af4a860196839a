/*
 * Holds one entry of the "strategy" object that YWDegradeStrategy.init builds: the appkey, which
 * may be "default", and its int code. parseDegrade compares the code with UPGRADE (1), and
 * getString writes the pair back as key and value.
 */
package com.taobao.message.extmodel.message.msgbody.custom;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class YWDegradeStrategyCommon implements Serializable {
  public static transient volatile IpChange $ipChange;

/**
 * Never null after init, since it comes from a JSON object key; parseDegrade calls equals on it.
 */
private String mAppKey;
  /**
   * 降级策略，1 为升级
   */
  private int mStrategy;

  public void setStrategy(int strategy) {
    IpChange ipChange = $ipChange;
    if(ipChange != null) {
      ipChange.ipc$dispatch("setStrategy.(I)V", new Object[]{this, Integer.valueOf(strategy)});
      return;
    }
    mStrategy = strategy;
  }

  public void setAppKey(String appKey) {
    IpChange ipChange = $ipChange;
    if(ipChange != null) {
      ipChange.ipc$dispatch("setAppKey.(Ljava/lang/String;)V", new Object[]{this, appKey});
      return;
    }
    mAppKey = appKey;
  }

  public int getStrategy() {
    IpChange ipChange = $ipChange;
    if(ipChange != null) {
      return ((Number) ipChange.ipc$dispatch("getStrategy.()I", new Object[]{this})).intValue();
    }
    return mStrategy;
  }

  public String getAppKey() {
    IpChange ipChange = $ipChange;
    if(ipChange != null) {
      return (String) ipChange.ipc$dispatch("getAppKey.()Ljava/lang/String;", new Object[]{this});
    }
    return mAppKey;
  }
}
