/*
 * Static routing entry point: each method logs the call under TAG, then passes its arguments
 * unchanged to the IACKNavigator held in navigator. That field starts as the log-only default and
 * is public, static and non-final, so a replacement applies to every later call.
 */
package com.alibaba.android.cart.kit.protocol.navi;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.taobao.tao.purchase.inject.ExternalInject;
import com.taobao.wireless.trade.mcart.sdk.utils.LogFacade;

/**
 * ACK 路由入口，记录日志后转发给注入的 IACKNavigator
 */
public class ACKNavigatorFacade {
    public static final String TAG = "ACKNavigator";
    @ExternalInject
    public static IACKNavigator navigator = new IACKNavigator.DefaultImpl();


    public static void openUrl(Context context, String url, @Nullable Bundle param) {
        LogFacade.logInfo(TAG, "openUrl", url);
        navigator.openUrl(context, url, param);
    }


    public static void openUrlForResult(Context context, String url, int requestCode, @Nullable Bundle param) {
        LogFacade.logInfo(TAG, "openUrlForResult", url);
        navigator.openUrlForResult(context, url, requestCode, param);
    }


    public static void openPageForResult(Context context, IACKNavigator.Page page, int requestCode, @Nullable Bundle param) {
        // A null page still gets a log line and is still forwarded; only the log text differs.
        if (page != null) {
            LogFacade.logInfo(TAG, "openPageForResult", page.toString());
        } else {
            LogFacade.logInfo(TAG, "openPageForResult is null");
        }

        navigator.openPageForResult(context, page, requestCode, param);
    }
}
