package app.media;

import android.content.Context;
import android.taobao.windvane.webview.IWVWebView;

/**
 * Web页的消息处理接口
 */
public interface WebUrlHandler {
    /**
     * @param context  上下文
     * @param view     Web容器
     * @param str      URL
     * @param request2 请求
     */
    boolean handleUrl(Context context, IWVWebView view, String str, WebBridgeTypes.Request2 request2);
}
