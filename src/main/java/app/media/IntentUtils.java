/*
 * Reads a string extra from an Intent and turns a null intent, or any exception raised while
 * reading, into a null result.
 */
package app.media;

import android.content.Intent;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.core.utils.DetailLogger;

public class IntentUtils {
    public static transient volatile IpChange $ipChange;

    public static String getIntentString(Intent intent, String key) {
        IpChange ipChange = $ipChange;
        // When $ipChange is set, the lookup is forwarded to its ipc$dispatch and the cast result
        // is returned.
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.(Landroid/content/Intent;Ljava/lang/String;)Ljava/lang/String;", new Object[]{intent, key});
        }
        String value = null;
        if (intent == null) {
            return null;
        }
        try {
            value = intent.getStringExtra(key);
            return value;
        } catch (Exception e) {
            DetailLogger.logInfoWithThrowable("IntentUtils", "getStringExtra", e);
            // value is still null here because the assignment never completed.
            return value;
        }
    }
}
