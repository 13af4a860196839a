// Stand-in for the push channel's OPPO registration (org.android.agoo.oppo.OppoRegister): the vendor's push service is not reached, the call is logged.
package org.android.agoo.oppo;

import android.content.Context;
import android.util.Log;

public class OppoRegister {
    public static void register(Context context, String appId, String appKey) {
        Log.i("OppoRegister", "register " + appId + " for " + context.getPackageName());
    }
}
