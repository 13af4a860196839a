// Stand-in for the network SDK's quality monitor (anetwork.channel.monitor.Monitor): no speed is measured here, so the speed is judged from the kind of the active network.
package anetwork.channel.monitor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.taobao.tao.Globals;

public class Monitor {

    public enum NetworkSpeed {
        Slow, Fast
    }

    /** Slow with no network or on a 2G mobile network, else fast. */
    public static NetworkSpeed getNetworkSpeed() {
        Context context = Globals.getApplication();
        ConnectivityManager cm = context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetworkSpeed.Slow;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return NetworkSpeed.Slow;
                default:
                    return NetworkSpeed.Fast;
            }
        }
        return NetworkSpeed.Fast;
    }

    /** The measured download speed; nothing is measured here, so 0 (no sample). */
    public static double getNetSpeedValue() {
        return 0;
    }
}
