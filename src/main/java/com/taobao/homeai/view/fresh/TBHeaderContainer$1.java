/*
 * Builds a lookup table from each refresh-state constant's ordinal to a fixed case number, 1 for
 * NONE through 8 for SECOND_FLOOR_END, so that a switch on the refresh state can branch on plain
 * integers.
 */
package com.taobao.homeai.view.fresh;

import com.android.alibaba.ip.runtime.IpChange;

public class TBHeaderContainer$1 {
  public static transient volatile IpChange $ipChange;
  /**
   * Sized from values() when the class loads, so every constant has a slot; any slot not filled
   * below keeps the default 0 and matches no case.
   */
  public static final int[] $SwitchMap$com$taobao$homeai$view$fresh$TBHeaderBaseContainer$RefreshState = new int[TBHeaderBaseContainer.RefreshState.values().length];

  static {
    // Each constant is set inside its own try, so a constant missing at runtime throws
    // NoSuchFieldError that skips only its own entry and leaves the others filled.
    try {
      $SwitchMap$com$taobao$homeai$view$fresh$TBHeaderBaseContainer$RefreshState[TBHeaderBaseContainer.RefreshState.NONE.ordinal()] = 1;
    } catch (NoSuchFieldError ignored) {
    }
    try {
      $SwitchMap$com$taobao$homeai$view$fresh$TBHeaderBaseContainer$RefreshState[TBHeaderBaseContainer.RefreshState.PULL_TO_REFRESH.ordinal()] = 2;
    } catch (NoSuchFieldError ignored) {
    }
    try {
      $SwitchMap$com$taobao$homeai$view$fresh$TBHeaderBaseContainer$RefreshState[TBHeaderBaseContainer.RefreshState.RELEASE_TO_REFRESH.ordinal()] = 3;
    } catch (NoSuchFieldError ignored) {
    }
    try {
      $SwitchMap$com$taobao$homeai$view$fresh$TBHeaderBaseContainer$RefreshState[TBHeaderBaseContainer.RefreshState.REFRESHING.ordinal()] = 4;
    } catch (NoSuchFieldError ignored) {
    }
    try {
      $SwitchMap$com$taobao$homeai$view$fresh$TBHeaderBaseContainer$RefreshState[TBHeaderBaseContainer.RefreshState.RELEASE_TO_FLIGGY_FLOOR.ordinal()] = 5;
    } catch (NoSuchFieldError ignored) {
    }
    try {
      $SwitchMap$com$taobao$homeai$view$fresh$TBHeaderBaseContainer$RefreshState[TBHeaderBaseContainer.RefreshState.PREPARE_TO_SECOND_FLOOR.ordinal()] = 6;
    } catch (NoSuchFieldError ignored) {
    }
    try {
      $SwitchMap$com$taobao$homeai$view$fresh$TBHeaderBaseContainer$RefreshState[TBHeaderBaseContainer.RefreshState.SECOND_FLOOR_START.ordinal()] = 7;
    } catch (NoSuchFieldError ignored) {
    }
    try {
      $SwitchMap$com$taobao$homeai$view$fresh$TBHeaderBaseContainer$RefreshState[TBHeaderBaseContainer.RefreshState.SECOND_FLOOR_END.ordinal()] = 8;
    } catch (NoSuchFieldError ignored) {
    }
  }



}
