/*
 * Two static log helpers that write to different sinks and tags: info passes the message to the
 * app logger under "shake", while error writes to Log.e under "acme_shake". Either one is replaced
 * by the $ipChange field when that is set.
 */
package app.core;

import android.taobao.util.TaoLogger;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;

public class ShakeLog {
    public static transient volatile IpChange $ipChange;

    public static void info(String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{msg});
        } else {
            TaoLogger.log("shake", msg);
        }

    }

    public static void error(String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{msg});
        } else {
            Log.e("acme_shake", msg);
        }

    }

    public ShakeLog() {
    }
}
