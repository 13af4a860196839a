// Stand-in for the push channel's Xiaomi registration (org.android.agoo.xiaomi.MiPushRegistar): the vendor's push service is not reached, the call is logged.
package org.android.agoo.xiaomi;

import android.content.Context;
import android.util.Log;

public class MiPushRegistar {
    public static void register(Context context, String appId, String appKey) {
        Log.i("MiPushRegistar", "register " + appId + " for " + context.getPackageName());
    }
}
