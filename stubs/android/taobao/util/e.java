// Stand-in for the WindVane SDK's network helper (android.taobao.util.e): a(context) says whether the device has a connected network.
package android.taobao.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class e {
    @SuppressWarnings("deprecation")
    public static boolean a(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
