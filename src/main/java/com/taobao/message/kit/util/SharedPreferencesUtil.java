package com.taobao.message.kit.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.taobao.tao.Globals;

/**
 * The message SDK's key-value settings, kept in one SharedPreferences file of the application.
 */
public class SharedPreferencesUtil {

    private static final String SP_NAME = "message_sp";

    private static SharedPreferences sp() {
        return Globals.getApplication().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /** A namespace's own file; an empty namespace is the SDK's file. */
    private static SharedPreferences sp(String namespace) {
        return namespace == null || namespace.isEmpty() ? sp()
                : Globals.getApplication().getSharedPreferences(namespace, Context.MODE_PRIVATE);
    }

    public static void addStringSharedPreference(String namespace, String key, String value) {
        sp(namespace).edit().putString(key, value).apply();
    }

    public static String getStringSharedPreference(String namespace, String key, String defValue) {
        return sp(namespace).getString(key, defValue);
    }

    public static void addStringSharedPreference(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static String getStringSharedPreference(String key) {
        return sp().getString(key, null);
    }

    public static String getStringSharedPreference(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void addBooleanSharedPreference(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static boolean getBooleanSharedPreference(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static void addIntSharedPreference(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static int getIntSharedPreference(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static void addLongSharedPreference(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public static long getLongSharedPreference(String key) {
        return sp().getLong(key, 0L);
    }

    public static long getLongSharedPreference(String key, long defValue) {
        return sp().getLong(key, defValue);
    }

    /** A setting kept in its own named file (namespace) rather than the SDK's. */
    public static void addLongSharedPreference(String namespace, String key, long value) {
        Globals.getApplication().getSharedPreferences(namespace, Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }

    public static long getLongSharedPreference(String namespace, String key, long defValue) {
        return Globals.getApplication().getSharedPreferences(namespace, Context.MODE_PRIVATE).getLong(key, defValue);
    }

    public static void addIntSharedPreference(String namespace, String key, int value) {
        Globals.getApplication().getSharedPreferences(namespace, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    public static int getIntSharedPreference(String namespace, String key, int defValue) {
        return Globals.getApplication().getSharedPreferences(namespace, Context.MODE_PRIVATE).getInt(key, defValue);
    }

    public static void addBooleanSharedPreference(String namespace, String key, boolean value) {
        sp(namespace).edit().putBoolean(key, value).apply();
    }

    public static boolean getBooleanSharedPreference(String namespace, String key, boolean defValue) {
        return sp(namespace).getBoolean(key, defValue);
    }

    /** The stored text of the key, or null. */
    public static String getSharedPreference(String key) {
        return getStringSharedPreference(key);
    }

    /** The name of an identifier's own settings file beside the SDK's (AssistSwitch keeps its switches there). */
    public static String getGlobalSPName(String identifier) {
        return SP_NAME + "_" + identifier;
    }

    public static void clearSharedPreferencesByCommit(String key) {
        sp().edit().remove(key).commit();
    }
}
