package app.media;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.taobao.homeai.foundation.utils.LtNetWorkUtils;

/**
 * Whether the cart can reach the network before it sends a request.
 */
public class NetworkUtils2 {

    /** Some network is connected or connecting. */
    public static boolean isNetworkAvailable(Context context) {
        return context != null && LtNetWorkUtils.isNetworkAvailable(context);
    }

    /** The active network is connected. */
    public static boolean isConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
