// Stand-in for the web container's extra JS-API setup (android.taobao.windvane.extra.jsbridge, short name b): the extra APIs need the web core, which is not here; a() logs its start.
package android.taobao.windvane.extra.jsbridge;

import android.util.Log;

public class b {
    public static void a() {
        Log.i("WVExtraApi", "setup");
    }
}
