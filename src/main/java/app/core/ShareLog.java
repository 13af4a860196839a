/*
 * Thin wrappers that send share log messages to TLog at error, debug or info level under a tag
 * given by the caller. When $ipChange is set, each call is forwarded to it with the tag and
 * message, and TLog is not called at all.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tao.log.TLog;

public class ShareLog {
    public static transient volatile IpChange $ipChange;

    public static void error(String tag, String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{tag, msg});
        } else {
            TLog.loge(tag, msg);
        }
    }

    public static void debug(String tag, String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{tag, msg});
        } else {
            TLog.logd(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{tag, msg});
        } else {
            TLog.logi(tag, msg);
        }
    }
}
