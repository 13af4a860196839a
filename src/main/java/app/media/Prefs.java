/*
 * Static reads and writes of int, boolean and string values in the private shared-preferences file
 * "sp_publisher", opened on the application from ApplicationProvider. Setters and removeKey take a
 * new editor from getEditor and commit with apply, which returns before the write reaches disk.
 * Getters read through getPrefs with a caller-supplied default. Every method except getVideoUrl,
 * which relies on getString4, first forwards to ipc$dispatch of the static $ipChange field when
 * that field holds an IpChange.
 */
package app.media;

import android.content.SharedPreferences;

import com.android.alibaba.ip.runtime.IpChange;

public class Prefs {

    public static transient volatile IpChange $ipChange;

    public static void setInt(String key, int value) {
        IpChange $ipChange = Prefs.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Ljava/lang/String;I)V", new Object[]{key, Integer.valueOf(value)});
            return;
        }
        // Each setter takes its own editor, so two calls make two separate apply commits.
        getEditor().putInt(key, value).apply();
    }

    public static void setBoolean(String key, boolean value) {
        IpChange $ipChange = Prefs.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Ljava/lang/String;Z)V", new Object[]{key, Boolean.valueOf(value)});
            return;
        }
        getEditor().putBoolean(key, value).apply();
    }

    public static void setString(String key, String value) {
        IpChange $ipChange = Prefs.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{key, value});
            return;
        }
        getEditor().putString(key, value).apply();
    }

    /**
     * Returns dft when the key is absent.
     */
    public static int getInt2(String key, int dft) {
        IpChange $ipChange = Prefs.$ipChange;
        if ($ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("b.(Ljava/lang/String;I)I", new Object[]{key, Integer.valueOf(dft)})).intValue();
        }
        return getPrefs().getInt(key, dft);
    }

    public static boolean getBoolean3(String key, boolean dft) {
        IpChange $ipChange = Prefs.$ipChange;
        if ($ipChange instanceof IpChange) {
            return ((Boolean) $ipChange.ipc$dispatch("b.(Ljava/lang/String;Z)Z", new Object[]{key, Boolean.valueOf(dft)})).booleanValue();
        }
        return getPrefs().getBoolean(key, dft);
    }

    /**
     * A missing key gives "" rather than null, because "" is the default passed on.
     */
    public static String getString4(String key) {
        IpChange $ipChange = Prefs.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{key});
        }
        return getString3(key, "");
    }

    public static String getString3(String key, String dft) {
        IpChange $ipChange = Prefs.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{key, dft});
        }
        return getPrefs().getString(key, dft);
    }

    /** The video url kept for a post while it is published; "" when none. */
    public static String getVideoUrl(String postId) {
        // The post id itself is the preference key, so it shares the file's key space with every
        // other value stored here.
        return getString4(postId);
    }

    public static void removeKey(String key) {
        IpChange $ipChange = Prefs.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{key});
            return;
        }
        // Removing an absent key leaves the stored values unchanged.
        getEditor().remove(key).apply();
    }

    private static SharedPreferences getPrefs() {
        IpChange $ipChange = Prefs.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (SharedPreferences) $ipChange.ipc$dispatch("a.()Landroid/content/SharedPreferences;", new Object[0]);
        }
        // Mode 0 is Context.MODE_PRIVATE. The preferences are fetched again on every call rather
        // than kept in a field.
        return ApplicationProvider.getApplication().getSharedPreferences("sp_publisher", 0);
    }

    private static SharedPreferences.Editor getEditor() {
        IpChange $ipChange = Prefs.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (SharedPreferences.Editor) $ipChange.ipc$dispatch("b.()Landroid/content/SharedPreferences$Editor;", new Object[0]);
        }
        return getPrefs().edit();
    }
}
