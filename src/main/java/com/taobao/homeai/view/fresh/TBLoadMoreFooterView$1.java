/*
 * Builds a lookup table from each load-more state constant's ordinal to a case number, 1 for NONE
 * through 4 for LOADING, so that switches on that state can branch on integers.
 */
package com.taobao.homeai.view.fresh;

import com.android.alibaba.ip.runtime.IpChange;

public class TBLoadMoreFooterView$1 {
  public static transient volatile IpChange $ipChange;
  /**
   * Sized from values(), so every constant has a slot; any slot not set below keeps 0 and matches
   * no case.
   */
  public static final int[] $SwitchMap$com$taobao$homeai$view$fresh$TBBaseLoadMoreFooter$LoadMoreState = new int[TBBaseLoadMoreFooter.LoadMoreState.values().length];


  static {
    // Each entry gets its own try, so a constant missing at runtime skips only that entry.
    try {
      $SwitchMap$com$taobao$homeai$view$fresh$TBBaseLoadMoreFooter$LoadMoreState[TBBaseLoadMoreFooter.LoadMoreState.NONE.ordinal()] = 1;
    } catch (NoSuchFieldError ignored) {
    }
    try {
      $SwitchMap$com$taobao$homeai$view$fresh$TBBaseLoadMoreFooter$LoadMoreState[TBBaseLoadMoreFooter.LoadMoreState.PUSH_TO_LOAD.ordinal()] = 2;
    } catch (NoSuchFieldError ignored) {
    }
    try {
      $SwitchMap$com$taobao$homeai$view$fresh$TBBaseLoadMoreFooter$LoadMoreState[TBBaseLoadMoreFooter.LoadMoreState.RELEASE_TO_LOAD.ordinal()] = 3;
    } catch (NoSuchFieldError ignored) {
    }
    try {
      $SwitchMap$com$taobao$homeai$view$fresh$TBBaseLoadMoreFooter$LoadMoreState[TBBaseLoadMoreFooter.LoadMoreState.LOADING.ordinal()] = 4;
    } catch (NoSuchFieldError ignored) {
    }
  }

}
