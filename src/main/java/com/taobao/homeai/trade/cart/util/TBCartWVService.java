package com.taobao.homeai.trade.cart.util;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

/**
 * The cart's bridge plugin "TBCartWVService" (written from CartFragment, which registers it and,
 * before it opens the coupon panel's page, sets the cart's check payload): the page's call is
 * answered with that payload. No file names the page's action, so any action gets it.
 */
public class TBCartWVService extends WVApiPlugin {

    private static String jsonData;

    public static void setJsonData(String data) {
        jsonData = data;
    }

    @Override
    public boolean execute(String action, String params, WVCallBackContext callBackContext) {
        if (jsonData == null) {
            callBackContext.error();
        } else {
            callBackContext.success(jsonData);
        }
        return true;
    }
}
