// Stand-in for the push channel's vivo registration (org.android.agoo.vivo.VivoRegister): the vendor's push service is not reached, the call is logged.
package org.android.agoo.vivo;

import android.content.Context;
import android.util.Log;

public class VivoRegister {
    public static void register(Context context) {
        Log.i("VivoRegister", "register for " + context.getPackageName());
    }
}
