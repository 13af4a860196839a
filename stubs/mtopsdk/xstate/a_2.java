// Stand-in for mtopsdk.xstate: the gateway client's state store (xstate) setup; logs its start
package mtopsdk.xstate;

import android.content.Context;
import android.util.Log;
import java.util.HashMap;

public class a_2 {

    public static void a(Context context, HashMap<String, Object> params) {
        Log.d("xstate", "init " + context.getPackageName());
    }
}
