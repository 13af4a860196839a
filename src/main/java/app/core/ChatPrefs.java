/*
 * Stores one string under a key in the private "bcchat" shared preferences. When the $ipChange
 * hook is set, it receives the call instead.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.alibaba.ip.runtime.IpChange;

public class ChatPrefs {
    public static transient volatile IpChange $ipChange;

    public static void saveValue(Context context, String key, String value) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{context, key, value});
        } else if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences("bcchat", Context.MODE_PRIVATE).edit();
            editor.putString(key, value);
            // apply() updates the in-memory preferences at once but writes to disk asynchronously,
            // so the method returns before the value is persisted.
            editor.apply();
        }
    }
}
