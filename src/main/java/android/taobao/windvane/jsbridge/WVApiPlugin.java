package android.taobao.windvane.jsbridge;

import android.content.Context;
import android.taobao.windvane.webview.IWVWebView;

/**
 * A JS-bridge plugin: the bridge makes one for each page from the class registered in
 * {@link WVPluginManager}, hands it the page's context and passes each call to execute.
 */
public abstract class WVApiPlugin {

    protected Context mContext;

    protected IWVWebView mWebView;

    public void initialize(Context context) {
        initialize(context, null, null);
    }

    /** Binds the plugin to the page's context and to the page view that calls it. */
    public void initialize(Context context, IWVWebView webView) {
        initialize(context, webView, null);
    }

    /** The same, with the page's own parameter. */
    public void initialize(Context context, IWVWebView webView, Object param) {
        this.mContext = context;
        this.mWebView = webView;
    }

    public Context getContext() {
        return mContext;
    }

    /** Handles one call; false when the action is not this plugin's. */
    public abstract boolean execute(String action, String params, WVCallBackContext callback);

    /** The result of a screen the plugin opened for its page. */
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent intent) {
    }

    public void onDestroy() {
    }
}
