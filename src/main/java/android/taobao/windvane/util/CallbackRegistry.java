/*
 * Keeps one process-wide table of string-valued callbacks under string keys, shared by code that
 * registers them and code that later fetches or removes them.
 */
package android.taobao.windvane.util;

import android.webkit.ValueCallback;

import java.util.concurrent.ConcurrentHashMap;

public class CallbackRegistry {

    public static final String SEPERATER = "/";

    /**
     * ConcurrentHashMap rejects null keys and values, so registering either as null throws
     * NullPointerException.
     */
    private static ConcurrentHashMap<String, ValueCallback<String>> callbacks = new ConcurrentHashMap<String, ValueCallback<String>>();

    public static void register(String key, ValueCallback<String> callback) {
        callbacks.put(key, callback);
    }

    public static ValueCallback<String> get(String key) {
        return callbacks.get(key);
    }

    public static void remove(String key) {
        callbacks.remove(key);
    }

}
