package app.media;

import android.content.Context;
import android.taobao.windvane.webview.IWVWebView;

/**
 * Web页的消息处理接口
 */
public interface WebViewEventHandler {
    /**
     * @param context  上下文
     * @param view     Web容器
     * @param newurl   URL
     */
    boolean onUrlLoading(Context context, IWVWebView view, String newurl);

    boolean onFocusChanged(boolean hasFocus);

    void onDestroy();

    boolean canGoBack();
}
