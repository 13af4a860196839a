/*
 * Static string key-value access that passes each key and value to the KV store provider held by
 * ConfigManager, or to ipc$dispatch when $ipChange is set. Persistence and the result for a
 * missing key are up to that provider, and no provider null check is made.
 */
package com.taobao.message.kit.util;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.ConfigManager;

public class KVStore {

    public static transient volatile IpChange $ipChange;

    public static void addStringKV(String key, String value) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("addStringKV.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{key, value});
            return;
        }
        ConfigManager.getInstance().getKvStoreProvider().addStringKV(key,value);
    }

    public static String getStringKV(String key) {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("getStringKV.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{key});
        }
        return ConfigManager.getInstance().getKvStoreProvider().getStringKV(key);
    }
}
