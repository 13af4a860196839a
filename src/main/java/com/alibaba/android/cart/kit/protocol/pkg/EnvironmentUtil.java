/*
 * Static isEnabled forwards to a replaceable EnvironmentChecker field, whose default always
 * returns false.
 */
package com.alibaba.android.cart.kit.protocol.pkg;

import com.taobao.tao.purchase.inject.ExternalInject;

public class EnvironmentUtil {
  public static boolean isEnabled() {
    return checker.isEnabled();
  }

  @ExternalInject
  private static EnvironmentChecker checker = new DefaultEnvironmentChecker();

  public static class DefaultEnvironmentChecker implements EnvironmentChecker {
    /**
     * Private constructor, so only EnvironmentUtil creates the default instance.
     */
    private DefaultEnvironmentChecker() {}

    @Override public boolean isEnabled() {
      return false;
    }
  }
}
