/*
 * Holds one element of the "others" array parsed by YWDegradeStrategy.init: an appkey, its own
 * alternative text and an int code. parseDegrade checks these entries before the common map, and a
 * match takes its text from here rather than from the top-level alternative.
 */
package com.taobao.message.extmodel.message.msgbody.custom;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class YWDegradeStrategyDetails implements Serializable {
  public static transient volatile IpChange $ipChange;

  /**
   * Filled by optString, so a missing alternative becomes an empty string rather than null.
   */
  private String mAlternative;
  /**
   * Compared with the requested appKey by exact, case-sensitive equals.
   */
  private String mAppKey;
  /**
   * 降级策略，1 为升级
   */
  private int mStrategy;

  public void setAlternative(String alternative) {
    IpChange ipChange = $ipChange;
    if(ipChange != null) {
      ipChange.ipc$dispatch("setAlternative.(Ljava/lang/String;)V", new Object[]{this, alternative});
      return;
    }
    mAlternative = alternative;
  }

  /**
   * mStrategy is 0 when the element has no numeric strategy, because init reads it with optInt.
   */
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

  public String getAlternative() {
    IpChange ipChange = $ipChange;
    if(ipChange != null) {
      return (String) ipChange.ipc$dispatch("getAlternative.()Ljava/lang/String;", new Object[]{this});
    }
    return mAlternative;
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
