package app.core;

import android.content.Context;
import android.taobao.windvane.webview.IWVWebView;

/**
 * Handle custom url router.
 */
public interface UrlHandler {
    /**
     * 处理跳转请求.（由H5发起）
     *
     * @return 是否已处理
     */
    boolean handle(Context from, IWVWebView fromWebView, String url, WebRouter.Request2 request);
}
