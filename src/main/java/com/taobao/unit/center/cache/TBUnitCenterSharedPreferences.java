/*
 * Static helpers read and write values in the app's private SharedPreferences. Most of them use
 * the file "TBUnitCenterSharedPreferences_name"; two string helpers use "tbUnitCenter", and two
 * boolean overloads take any file name from the caller. Each method first reads the static
 * $ipChange: when it is set, the call goes to its ipc$dispatch with a signature string and the
 * arguments, and that result is returned instead of running the local body. Writers end with
 * either apply, which updates memory and writes to disk in the background, or commit, which blocks
 * until the disk write is done. Readers differ in their defaults for a missing key: null, "",
 * true, 0 or a caller-supplied value.
 */
package com.taobao.unit.center.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.zhouyi.util.AppUtil;

public class TBUnitCenterSharedPreferences {
    /**
     * Read first by every method here, so the local logic runs only while it is null; volatile
     * makes a value set on one thread visible to calls on others.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Holds the same text as the literal file name that the default-file methods pass to
     * getSharedPreferences.
     */
    private static final String SHAREDPREFERENCES_NAME = "TBUnitCenterSharedPreferences_name";

    /**
     * Stores value under key, or deletes key when value is null, then calls apply; a null key does
     * nothing. Because apply updates the in-memory map at once, a getSharedPreference right after
     * this call already sees the new value.
     */
    public static void addSharedPreference(String key, String value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("addSharedPreference.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{key, value});
        } else if (key != null) {
            SharedPreferences.Editor editor = AppUtil.getApplication().getSharedPreferences("TBUnitCenterSharedPreferences_name", Context.MODE_PRIVATE).edit();
            // A null value is turned into a remove, so a later getSharedPreference returns its
            // null default for this key.
            if (value == null) {
                editor.remove(key);
            } else {
                editor.putString(key, value);
            }
            editor.apply();
        }
    }

    /**
     * Returns null when the key is absent, unlike getStringSharedPreference, which returns "" for
     * the same file and key. Android getters throw ClassCastException when the stored value has
     * another type, e.g. a key written by addIntSharedPreference.
     */
    public static String getSharedPreference(String key) {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("getSharedPreference.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{key}) : AppUtil.getApplication().getSharedPreferences("TBUnitCenterSharedPreferences_name", Context.MODE_PRIVATE).getString(key, null);
    }

    /**
     * Gives the same result as getSharedPreference, because it reads the same default file.
     */
    public static String getDefaultSharedPreference(String key) {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("getDefaultSharedPreference.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{key}) : getSharedPreference(key);
    }

    /**
     * Follows the same null rules as addSharedPreference, but commit blocks the calling thread
     * until the write reaches disk; its success flag is dropped.
     */
    public static void addSharedPreferenceByCommit(String key, String value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("addSharedPreferenceByCommit.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{key, value});
        } else if (key != null) {
            SharedPreferences.Editor editor = AppUtil.getApplication().getSharedPreferences("TBUnitCenterSharedPreferences_name", Context.MODE_PRIVATE).edit();
            if (value == null) {
                editor.remove(key);
            } else {
                editor.putString(key, value);
            }
            editor.commit();
        }
    }

    /**
     * Writes to the default file through addSharedPreferenceByCommit, so the result is the same as
     * calling it directly.
     */
    public static void addDefaultSharedPreferenceByCommit(String key, String value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("addDefaultSharedPreferenceByCommit.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{key, value});
        } else {
            addSharedPreferenceByCommit(key, value);
        }
    }

    /**
     * Removes only the given key from the default file, leaving other entries in place, and
     * commits synchronously.
     */
    public static void clearSharedPreferencesByCommit(String key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("clearSharedPreferencesByCommit.(Ljava/lang/String;)V", new Object[]{key});
            return;
        }
        SharedPreferences.Editor editor = AppUtil.getApplication().getSharedPreferences("TBUnitCenterSharedPreferences_name", Context.MODE_PRIVATE).edit();
        editor.remove(key);
        editor.commit();
    }

    /**
     * Writes to the separate file "tbUnitCenter", so these values can be read back only through
     * getCustomSharedPreference and not through getSharedPreference. A null value removes the key,
     * and a null key is ignored.
     */
    public static void addCustomeSharedPreferenceByCommit(String key, String value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("addCustomeSharedPreferenceByCommit.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{key, value});
        } else if (key != null) {
            SharedPreferences.Editor editor = AppUtil.getApplication().getSharedPreferences("tbUnitCenter", Context.MODE_PRIVATE).edit();
            if (value == null) {
                editor.remove(key);
            } else {
                editor.putString(key, value);
            }
            editor.commit();
        }
    }

    /**
     * Reads from "tbUnitCenter" and returns null when the key is missing.
     */
    public static String getCustomSharedPreference(String key) {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("getCustomSharedPreference.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{key}) : AppUtil.getApplication().getSharedPreferences("tbUnitCenter", Context.MODE_PRIVATE).getString(key, null);
    }

    /**
     * Skips both null and empty keys (TextUtils.isEmpty), which is stricter than the string
     * writers above that skip only null. The write is finished asynchronously by apply.
     */
    public static void addBooleanSharedPreference(String key, boolean value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("addBooleanSharedPreference.(Ljava/lang/String;Z)V", new Object[]{key, new Boolean(value)});
        } else if (!TextUtils.isEmpty(key)) {
            SharedPreferences.Editor editor = AppUtil.getApplication().getSharedPreferences("TBUnitCenterSharedPreferences_name", Context.MODE_PRIVATE).edit();
            editor.putBoolean(key, value);
            editor.apply();
        }
    }

    /**
     * Both name and key must be non-empty. Because the file is chosen by the caller, the value can
     * be read back only by a getter given the same name.
     */
    public static void addBooleanSharedPreference(String name, String key, boolean value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("addBooleanSharedPreference.(Ljava/lang/String;Ljava/lang/String;Z)V", new Object[]{name, key, new Boolean(value)});
        } else if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(name)) {
            SharedPreferences.Editor editor = AppUtil.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE).edit();
            editor.putBoolean(key, value);
            editor.apply();
        }
    }

    /**
     * Falls back to true for a missing key, so a flag that was never written reads as true.
     */
    public static boolean getBooleanSharedPreference(String name, String key) {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("getBooleanSharedPreference.(Ljava/lang/String;Ljava/lang/String;)Z", new Object[]{name, key})).booleanValue() : AppUtil.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE).getBoolean(key, true);
    }

    /**
     * Same lookup in the named file, with the caller's fallback in place of true.
     */
    public static boolean getBooleanSharedPreference(String name, String key, boolean defaultValue) {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("getBooleanSharedPreference.(Ljava/lang/String;Ljava/lang/String;Z)Z", new Object[]{name, key, new Boolean(defaultValue)})).booleanValue() : AppUtil.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }

    /**
     * Reads the default file and falls back to true when the key is missing.
     */
    public static boolean getBooleanSharedPreference(String key) {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("getBooleanSharedPreference.(Ljava/lang/String;)Z", new Object[]{key})).booleanValue() : AppUtil.getApplication().getSharedPreferences("TBUnitCenterSharedPreferences_name", Context.MODE_PRIVATE).getBoolean(key, true);
    }

    /**
     * Reads the default file and uses the caller's fallback when the key is missing.
     */
    public static boolean getBooleanSharedPreference(String key, boolean defaultValue) {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("getBooleanSharedPreference.(Ljava/lang/String;Z)Z", new Object[]{key, new Boolean(defaultValue)})).booleanValue() : AppUtil.getApplication().getSharedPreferences("TBUnitCenterSharedPreferences_name", Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }

    /**
     * Rejects empty keys as well as null ones. Unlike addSharedPreference, it passes a null value
     * straight to putString instead of calling remove.
     */
    public static void addStringSharedPreference(String key, String value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("addStringSharedPreference.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{key, value});
        } else if (!TextUtils.isEmpty(key)) {
            SharedPreferences.Editor editor = AppUtil.getApplication().getSharedPreferences("TBUnitCenterSharedPreferences_name", Context.MODE_PRIVATE).edit();
            editor.putString(key, value);
            editor.apply();
        }
    }

    /**
     * Returns "" for a missing key, so a missing key and a stored empty string read the same.
     */
    public static String getStringSharedPreference(String key) {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("getStringSharedPreference.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{key}) : AppUtil.getApplication().getSharedPreferences("TBUnitCenterSharedPreferences_name", Context.MODE_PRIVATE).getString(key, "");
    }

    /**
     * Long writer for the default file; null or empty keys are skipped and the write is finished
     * by apply.
     */
    public static void addLongSharedPreference(String key, long value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("addLongSharedPreference.(Ljava/lang/String;J)V", new Object[]{key, new Long(value)});
        } else if (!TextUtils.isEmpty(key)) {
            SharedPreferences.Editor editor = AppUtil.getApplication().getSharedPreferences("TBUnitCenterSharedPreferences_name", Context.MODE_PRIVATE).edit();
            editor.putLong(key, value);
            editor.apply();
        }
    }

    /**
     * Returns 0 for a missing key, so a stored 0 cannot be told apart from a missing one.
     */
    public static long getLongSharedPreference(String key) {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("getLongSharedPreference.(Ljava/lang/String;)J", new Object[]{key})).longValue() : AppUtil.getApplication().getSharedPreferences("TBUnitCenterSharedPreferences_name", Context.MODE_PRIVATE).getLong(key, 0L);
    }

    /**
     * Int writer for the default file; null or empty keys are skipped and the write is finished by
     * apply.
     */
    public static void addIntSharedPreference(String key, int value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("addIntSharedPreference.(Ljava/lang/String;I)V", new Object[]{key, new Integer(value)});
        } else if (!TextUtils.isEmpty(key)) {
            SharedPreferences.Editor editor = AppUtil.getApplication().getSharedPreferences("TBUnitCenterSharedPreferences_name", Context.MODE_PRIVATE).edit();
            editor.putInt(key, value);
            editor.apply();
        }
    }

    /**
     * Returns defaultValue only when the key is missing from the default file.
     */
    public static int getIntSharedPreference(String key, int defaultValue) {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("getIntSharedPreference.(Ljava/lang/String;I)I", new Object[]{key, new Integer(defaultValue)})).intValue() : AppUtil.getApplication().getSharedPreferences("TBUnitCenterSharedPreferences_name", Context.MODE_PRIVATE).getInt(key, defaultValue);
    }
}
