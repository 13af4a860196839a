// Stand-in for mtopsdk.xstate: the gateway client's state store (xstate) setup; logs its start. The gateway is not rebuilt, so no state is kept and b finds none.
package mtopsdk.xstate;

import android.content.Context;
import android.util.Log;
import java.util.HashMap;

public class a_2 {

    /** Drops one state value (such as the "lng"/"lat" of the last location), giving what it held: none here. */
    public static String b(String key) {
        return null;
    }

    public static void a(Context context, HashMap<String, Object> params) {
        Log.d("xstate", "init " + context.getPackageName());
    }
}
