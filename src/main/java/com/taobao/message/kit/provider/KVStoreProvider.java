/*
 * Declares storing and reading string values by string key.
 */
package com.taobao.message.kit.provider;

public interface KVStoreProvider {
    void addStringKV(String key, String value);
    String getStringKV(String key);
}
