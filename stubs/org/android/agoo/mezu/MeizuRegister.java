// Stand-in for the push channel's Meizu registration (org.android.agoo.mezu.MeizuRegister): the vendor's push service is not reached, the call is logged.
package org.android.agoo.mezu;

import android.content.Context;
import android.util.Log;

public class MeizuRegister {
    public static void register(Context context, String appId, String appKey) {
        Log.i("MeizuRegister", "register " + appId + " for " + context.getPackageName());
    }
}
