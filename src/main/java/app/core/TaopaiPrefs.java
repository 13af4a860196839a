/*
 * Stores and reads boolean flags in the private SharedPreferences file "pre_default_taopai". The
 * getter and setter name the file separately, so both literals must stay identical for a write to
 * be seen by a read.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.alibaba.ip.runtime.IpChange;

public class TaopaiPrefs {
    public static transient volatile IpChange $ipChange;

    public static void putBooleanPreference(Context context, String key, boolean value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Z)V", new Object[]{context, key, new Boolean(value)});
            return;
        }
        SharedPreferences.Editor edit = context.getSharedPreferences("pre_default_taopai", Context.MODE_PRIVATE).edit();
        edit.putBoolean(key, value);
        // apply updates the in-memory copy at once and writes to disk in the background. A read
        // right after sees the value, but a failed disk write is not reported.
        edit.apply();
    }

    /**
     * Reads the same file as putBooleanPreference and returns defaultValue when the key is absent.
     */
    public static boolean getBooleanPreference(Context context, String key, boolean defaultValue) {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("b.(Landroid/content/Context;Ljava/lang/String;Z)Z", new Object[]{context, key, new Boolean(defaultValue)})).booleanValue() : context.getSharedPreferences("pre_default_taopai", Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }
}
