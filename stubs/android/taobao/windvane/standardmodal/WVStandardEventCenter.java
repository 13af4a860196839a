// Stand-in for WindVane's standard event center (the web container's JS event bus, not rebuilt): with no web page open under this host, a notification reaches no page.
package android.taobao.windvane.standardmodal;

public class WVStandardEventCenter {

    public static void postNotificationToJS(String event, String params) {
    }
}
