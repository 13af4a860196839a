package com.taobao.android.detail.protocol.adapter.optional;

/**
 * Feature toggle
 */
public interface FeatureToggle {

  /**
   * 功能开关是否开启
   *
   * @return boolean
   */
  boolean isEnabled();
}
