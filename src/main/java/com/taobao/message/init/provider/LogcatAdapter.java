/*
 * Writes kit log lines to Android logcat under a tag made of the MPMSGS. prefix followed by the
 * caller's tag. Which levels reach logcat is decided by the switch in log.
 */
package com.taobao.message.init.provider;

import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.provider.LogProvider;

public class LogcatAdapter implements LogProvider {
    public static transient volatile IpChange $ipChange = null;
    private static final String MODULE = "MPMSGS.";

    @Override // com.taobao.message.kit.provider.LogProvider
    public void log(int level, String tag, String message) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("log.(ILjava/lang/String;Ljava/lang/String;)V", new Object[]{this, new Integer(level), tag, message});
            return;
        }
        // Only level 4 is written to logcat; the lower levels build the tag and drop the message.
        switch (level) {
            case 0:
                // The prefixed tag is built and then discarded, so levels 0 to 3 cost a string
                // concatenation but produce no output.
                String.valueOf("MPMSGS." + tag);
                return;
            case 1:
                String.valueOf("MPMSGS." + tag);
                return;
            case 2:
                String.valueOf("MPMSGS." + tag);
                return;
            case 3:
                String.valueOf("MPMSGS." + tag);
                return;
            case 4:
                Log.e("MPMSGS." + tag, message);
                return;
            // Any level outside 0 to 4 is ignored.
            default:
                return;
        }
    }
}
