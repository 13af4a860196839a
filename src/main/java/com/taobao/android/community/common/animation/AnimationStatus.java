/*
 * Holds one public flag, confirmed, which is set at construction and can still be changed
 * afterwards.
 */
package com.taobao.android.community.common.animation;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 动画状态:动效变化是由什么状态驱动的
 */
public class AnimationStatus {

  public static transient volatile IpChange $ipChange;

  public boolean confirmed;

  public AnimationStatus(boolean confirmed) {
    this.confirmed = confirmed;
  }
}
