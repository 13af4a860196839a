/*
 * Reads a string extra from an Intent and returns null instead of throwing when the intent is null
 * or the read fails.
 */
package app.core;

import android.content.Intent;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.core.utils.DetailLogger;

public class IntentStringReader {

    // Hot-patch hook; when set, calls are routed to the patch.
    public static transient volatile IpChange $ipChange;

    public static String getStringExtra(Intent intent, String key) {
        IpChange ipChange = $ipChange;

        if (ipChange != null) return (String) ipChange.ipc$dispatch("a.(Landroid/content/Intent;Ljava/lang/String;)Ljava/lang/String;", new Object[]{intent, key});

        String result =  null;
        if (intent != null) {
            // Exceptions from reading the extras are logged and swallowed, so the caller gets
            // null.
            try {
                result = intent.getStringExtra(key);
            } catch (Exception e) {
                DetailLogger.logInfoWithThrowable("IntentUtils", "getStringExtra", e);
            }
        }
        return result;
    }
}
