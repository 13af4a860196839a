// Stand-in for WindVane's standard event center (the web container's JS event bus, not rebuilt): an event posted with no page named reaches none; one posted to a web view is fired on its page as a document event.
package android.taobao.windvane.standardmodal;

public class WVStandardEventCenter {

    public static void postNotificationToJS(String event, String params) {
    }

    /** Fires the event with its JSON data on the page in the web view ("document" event of that type). */
    public static void postNotificationToJS(android.webkit.WebView webView, String event, String params) {
        if (webView != null) {
            webView.evaluateJavascript("(function(){var e=document.createEvent('HTMLEvents');e.initEvent('" + event
                    + "',false,true);e.param=" + (params == null ? "{}" : params) + ";document.dispatchEvent(e);})()", null);
        }
    }
}
