/*
 * Static logging helpers: log sends a message to TaoLogger under the tag shake, and logError
 * writes it to Android's error log under a fixed tag; either one forwards to $ipChange instead
 * when that field is set.
 */
package app.media;

import android.taobao.util.TaoLogger;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;

public class ShakeLog {
    public static volatile transient IpChange $ipChange;
    public static void log(String message) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{message});
            return;
        }
        TaoLogger.log("shake", message);
    }

    public static void logError(String message){
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{message});
            return;
        }
        Log.e("alimama_shake",message);
    }
}
