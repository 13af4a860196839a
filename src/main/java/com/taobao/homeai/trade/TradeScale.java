/*
 * Shared display density, copied from DisplayUtils by TradeInitializer.init(); 0 until then.
 */
package com.taobao.homeai.trade;

public class TradeScale {

    public static float scale = 0f;
}
