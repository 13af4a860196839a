// Stand-in for mtopsdk.xstate: the gateway client's state store (xstate) setup; logs its start
package mtopsdk.xstate;

import android.content.Context;
import android.util.Log;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class a_2 {
    private static final Map<String, String> STATE = new ConcurrentHashMap<>();

    /** Drops one state value (such as the "lng"/"lat" of the last location), giving what it held. */
    public static String b(String key) {
        return key == null ? null : STATE.remove(key);
    }

    public static void a(Context context, HashMap<String, Object> params) {
        Log.d("xstate", "init " + context.getPackageName());
    }
}
