// The IM channel's secure store (com.alibaba.mobileim.channel.WXSecurityStoreWrapper), a device's encrypted key-value storage: a plain stand-in keeping the values in memory for the process's life.
package com.alibaba.mobileim.channel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WXSecurityStoreWrapper {

    private static final Map<String, String> VALUES = new ConcurrentHashMap<>();

    public static void putString(String key, String value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            VALUES.remove(key);
        } else {
            VALUES.put(key, value);
        }
    }

    /** The value stored under the key, or null. */
    public static String getString(String key) {
        return key == null ? null : VALUES.get(key);
    }
}
