package app.core;

import android.content.Context;
import android.taobao.windvane.webview.IWVWebView;

/**
 * Contract for handling URLs from a WindVane page, with enable, release and active-state methods.
 */
public interface WebViewHook {
    boolean onHandleUrl(Context context, IWVWebView page, String url);

    boolean setEnabled(boolean enabled);

    void release();

    boolean isActive();
}
