/*
 * Static switch facade: every method reads the one IACKSwitch delegate at call time and returns
 * its answer unchanged.
 */
package com.alibaba.android.cart.kit.protocol.trigger;

import com.taobao.tao.purchase.inject.ExternalInject;
import com.taobao.tao.purchase.inject.Injectable;

public class ACKSwitch implements Injectable {
  /**
   * Starts as IACKSwitch.DefaultSwitch.
   */
  @ExternalInject
  public static IACKSwitch switchDelegate = new IACKSwitch.DefaultSwitch();

  public static boolean isSceneEnabled(IACKSwitch.Scene scene) {
    return switchDelegate.isSceneEnabled(scene);
  }

  public static boolean isEnabled() {
    return switchDelegate.isEnabled();
  }

  /**
   * From here on, names differ from the delegate methods they call: isDebugMode, getTapDelay,
   * getLongPressDelay, isPreloadEnabled, isAnimationEnabled, isShowEntryEnabled and isStrictMode.
   */
  public static boolean isFallback() {
    return switchDelegate.isDebugMode();
  }

  public static long getDelayMillis() {
    return switchDelegate.getTapDelay();
  }

  public static long getTimeoutMillis() {
    return switchDelegate.getLongPressDelay();
  }

  public static boolean isPreloadEnabled() {
    return switchDelegate.isPreloadEnabled();
  }

  public static boolean isAsyncEnabled() {
    return switchDelegate.isAnimationEnabled();
  }

  public static boolean isLegacyMode() {
    return switchDelegate.isShowEntryEnabled();
  }

  public static boolean isDefaultEnabled() {
    return switchDelegate.isStrictMode();
  }
}
