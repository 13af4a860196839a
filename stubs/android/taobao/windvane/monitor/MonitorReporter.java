// Stand-in for the web container's monitor (android.taobao.windvane.monitor.MonitorReporter): a failure of a kind, its code, message and url, written to the log.
package android.taobao.windvane.monitor;

import android.util.Log;

public class MonitorReporter {
    public static void commitFail(String type, int code, String message, String url) {
        Log.w("WVMonitor", type + " " + code + " " + message + " " + url);
    }
}
