// Stand-in for the web container's monitor setup (android.taobao.windvane.monitor, short name g): no page monitor runs here, init logs its start.
package android.taobao.windvane.monitor;

import android.util.Log;

public class g {
    public static void init() {
        Log.i("WVMonitor", "init");
    }
}
