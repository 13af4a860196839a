package tb;

import android.util.Log;

/**
 * The share SDKs' log (the Momo objects' argument checks).
 */
public class LogUtils {
    private static final String TAG = "ShareSDK";

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
