/*
 * Provides two static queries of the device's active network through ConnectivityManager. Each
 * turns any thrown error into a negative result instead of passing it on to the caller.
 */
package app.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.alibaba.ip.runtime.IpChange;

public class NetworkUtils4 {

    public static transient volatile IpChange $ipChange;

    /**
     * Returns true only when an active network exists and reports itself connected. No active
     * network, a disconnected one, or any Throwable, such as from a null context, gives false.
     */
    public static final boolean a(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Landroid/content/Context;)Z", new Object[]{context})).booleanValue();
        }
        try {
            NetworkInfo ni = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
            if (ni == null || !ni.isConnected()) {
                return false;
            }
            return true;
        } catch (Throwable th) {
            return false;
        }
    }

    /**
     * Returns the active NetworkInfo unchanged, or null when there is none or the lookup throws.
     */
    public static final NetworkInfo b(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (NetworkInfo) ipChange.ipc$dispatch("b.(Landroid/content/Context;)Landroid/net/NetworkInfo;", new Object[]{context});
        }
        try {
            return ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
        } catch (Throwable th) {
            return null;
        }
    }
}
