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
        this.mContext = context;
        this.mWebView = webView;
    }

    /** The same, with the page's own parameter (a plugin that binds itself in the two-argument form still runs). */
    public void initialize(Context context, IWVWebView webView, Object param) {
        initialize(context, webView);
    }

    public Context getContext() {
        return mContext;
    }

    /** Handles one call; false when the action is not this plugin's. */
    public abstract boolean execute(String action, String params, WVCallBackContext callback);

    /** The result of a screen the plugin opened for its page. */
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent intent) {
    }

    /** The page went to the background. */
    public void onPause() {
    }

    /** The page came back to the foreground. */
    public void onResume() {
    }

    public void onDestroy() {
    }
}
