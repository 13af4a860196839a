/*
 * Writes an error line under tag TBDWInstance to logcat. This only happens when AvSdkConfig.DEBUG
 * is on and the message is non-null; otherwise it does nothing.
 */
package app.core;

import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taobaoavsdk.AvSdkConfig;

public class DwLog {
    public static final String TAG = "TBDWInstance";
    public static transient volatile IpChange $ipChange;

    public static void logError(String message) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{message});
        } else if (AvSdkConfig.DEBUG && message != null) {
            Log.e(TAG, message);
        }
    }
}
