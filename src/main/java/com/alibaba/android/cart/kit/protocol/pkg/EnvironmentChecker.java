/*
 * Single-method contract whose result EnvironmentUtil.isEnabled returns as-is.
 */
package com.alibaba.android.cart.kit.protocol.pkg;

import com.taobao.tao.purchase.inject.Injectable;

public interface EnvironmentChecker extends Injectable {
    boolean  isEnabled();
}
