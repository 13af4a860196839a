/*
 * Holds one static display density, 0 until SeerInitializer.init sets it.
 */
package com.taobao.homeai.trade;

import com.android.alibaba.ip.runtime.IpChange;

public class TradeDisplayConfig {
    public static transient volatile IpChange $ipChange;

    public static float density = 0;
}
