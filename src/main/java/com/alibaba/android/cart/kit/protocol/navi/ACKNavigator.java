/*
 * Static navigation facade: each method logs its target under the ACKNavigator tag, then passes
 * the context, URL or page, request code and optional bundle unchanged to the IACKNavigator held
 * in one static field.
 */
package com.alibaba.android.cart.kit.protocol.navi;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.taobao.tao.purchase.inject.ExternalInject;
import com.taobao.wireless.trade.mcart.sdk.utils.LogFacade;

public class ACKNavigator {
  public static final String TAG = "ACKNavigator";

  /**
   * All three methods share this delegate. It starts as IACKNavigator.DefaultImpl.
   */
  @ExternalInject
  public static IACKNavigator navigator = new IACKNavigator.DefaultImpl();

  public static void openUrl(Context context, String url, @Nullable Bundle params) {
    LogFacade.logInfo(TAG, "openUrl", url);
    navigator.openUrl(context, url, params);
  }

  public static void openUrlForResult(Context context, String url, int requestCode, @Nullable Bundle params) {
    LogFacade.logInfo(TAG, "openUrlForResult", url);
    navigator.openUrlForResult(context, url, requestCode, params);
  }

  public static void openPageForResult(Context context, IACKNavigator.Page page, int requestCode, @Nullable Bundle params) {
    // A null page only changes the log line; it is still forwarded, so the delegate decides how
    // null is handled.
    if (page != null) {
      LogFacade.logInfo(TAG, "openPageForResult", page.toString());
    } else {
      LogFacade.logInfo(TAG, "openPageForResult is null");
    }
    navigator.openPageForResult(context, page, requestCode, params);
  }
}
