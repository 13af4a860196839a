/*
 * Gives access to the application's named private SharedPreferences files, with typed getters and
 * setters for boolean, long and string values. getPreferences keeps one SharedPreferences per file
 * name in a lazily created map, and every other method reaches the file through it. The setters
 * take a new editor from getEditor on each call. Boolean and string writes use commit, while long
 * writes use apply.
 */
package com.taobao.homeai.foundation.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.alibaba.ip.runtime.IpChange;

import com.taobao.homeai.AppGlobals;

import java.util.HashMap;
import java.util.Map;

public class SpUtils {
    public static transient volatile IpChange $ipChange;
    /**
     * Created on first use and touched only inside the synchronized getPreferences, so every read
     * and write of the map happens under the class lock.
     */
    private static Map<String, SharedPreferences> prefsCache;

    public synchronized static SharedPreferences getPreferences(String name) {
        IpChange ipChange = $ipChange;
        // When $ipChange is set, it receives the call and arguments in this and each following
        // method.
        if(ipChange != null) {
            return (SharedPreferences)ipChange.ipc$dispatch("a.(Ljava/lang/String;)Landroid/content/SharedPreferences;", new Object[]{name});
        }

        if (prefsCache == null) {
            prefsCache = new HashMap<>();
        }
        SharedPreferences pre = prefsCache.get(name);
        // A miss loads the file from the application and stores it, so later calls with the same
        // name return the same object.
        if (pre == null) {
            pre = AppGlobals.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
            prefsCache.put(name, pre);
        }
        return pre;
    }

    public static SharedPreferences.Editor getEditor(String name) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return (SharedPreferences.Editor)ipChange.ipc$dispatch("b.(Ljava/lang/String;)Landroid/content/SharedPreferences$Editor;", new Object[]{name});
        }

        return getPreferences(name).edit();
    }

    public static boolean getBoolean(String file, String key, boolean defValue) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return ((Boolean)ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Z)Z", new Object[]{file, key, Boolean.valueOf(defValue)})).booleanValue();
        }

        return getPreferences(file).getBoolean(key, defValue);
    }


    public static void putBoolean(String file, String key, boolean value) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;Z)V", new Object[]{file, key, Boolean.valueOf(value)});
            return;
        }

        SharedPreferences.Editor editor = getEditor(file);
        editor.putBoolean(key, value);
        // commit writes synchronously on the calling thread and returns whether it succeeded. That
        // result is not used here.
        editor.commit();
    }

    public static Long getLong(String file, String key, long defValue) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return (Long)ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;J)Ljava/lang/Long;", new Object[]{file, key, Long.valueOf(defValue)});
        }

        // The primitive from getLong is autoboxed to match the Long return type.
        return getPreferences(file).getLong(key, defValue);

    }

    public static void putLong(String file, String key, long value) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;J)V", new Object[]{file, key, Long.valueOf(value)});
            return;
        }

        SharedPreferences.Editor editor = getEditor(file);
        editor.putLong(key, value);
        // Unlike the boolean and string setters, apply returns at once and writes to disk in the
        // background.
        editor.apply();
    }

    public static String getString(String file, String key, String defValue) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return (String)ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{file, key, defValue});
        }

        return getPreferences(file).getString(key, defValue);

    }

    public static void putString(String file, String key, String value) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{file, key, value});
            return;
        }

        SharedPreferences.Editor editor = getEditor(file);
        editor.putString(key, value);
        editor.commit();
    }
}
