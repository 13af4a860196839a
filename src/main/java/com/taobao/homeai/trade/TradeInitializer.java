/*
 * Runs one-time trade setup: dynamic-template init, a bizStyle parser, display density copied into
 * TradeScale.scale, and the OrderJSBridge registration.
 */
package com.taobao.homeai.trade;

import android.taobao.windvane.jsbridge.l;

import com.taobao.homeai.AppGlobals;
import com.taobao.homeai.foundation.utils.DisplayUtils;
import com.taobao.homeai.trade.order.OrderJSBridge;

import app.core.BizStyleParser;

public class TradeInitializer {

    private static boolean initialized = false;

    public static void init() {
        if (initialized) return;

        //动态化初始化
        com.taobao.android.dinamic.c.a(AppGlobals.getApplication(), false);
        // Parser registration failures are swallowed so the later steps still run.
        try {
            com.taobao.android.dinamic.a.a().a(new com.taobao.android.dinamicx.a());
            com.taobao.android.dinamic.a.a().a("bizStyle", new BizStyleParser());
        } catch (Exception ex) {
        }

        TradeScale.scale = DisplayUtils.getDensity();

        l.a("IHETradeJSBridge", OrderJSBridge.class, true);

        // Set last, so an earlier throw leaves setup to be retried on the next call.
        initialized = true;
    }
}
