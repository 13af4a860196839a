package android.taobao.windvane.jsbridge;

import android.taobao.windvane.standardmodal.WVStandardEventCenter;
import android.taobao.windvane.webview.IWVWebView;

/**
 * The answer channel of one JS call: a plugin reports success or error with an optional JSON
 * string, and the caller's listener receives it once.
 */
public class WVCallBackContext {

    public interface ResultListener {
        void onResult(boolean success, String result);
    }

    private final IWVWebView webview;
    private final ResultListener listener;

    public WVCallBackContext(ResultListener listener) {
        this(null, listener);
    }

    /** A call made by the page shown in webview. */
    public WVCallBackContext(IWVWebView webview, ResultListener listener) {
        this.webview = webview;
        this.listener = listener;
    }

    /** The page that made the call; null when no page did. */
    public IWVWebView getWebview() {
        return webview;
    }

    public void success() {
        success("{}");
    }

    public void success(String result) {
        if (listener != null) {
            listener.onResult(true, result);
        }
    }

    public void success(WVResult result) {
        success(result.toJsonString());
    }

    public void error() {
        error("{}");
    }

    public void error(String result) {
        if (listener != null) {
            listener.onResult(false, result);
        }
    }

    public void error(WVResult result) {
        error(result.toJsonString());
    }

    /** Sends an event with its data to the page that made the call. */
    public void fireEvent(String event, String data) {
        WVStandardEventCenter.postNotificationToJS(event, data);
    }
}
