/*
 * Base for key-based configuration lookups: subclasses supply string values and string defaults,
 * while getInt returns the given default unless $ipChange is set.
 */
package com.taobao.phenix.cache;

import com.android.alibaba.ip.runtime.IpChange;

public abstract class ConfigProvider {
    /**
     * When set, getInt hands its arguments to ipc$dispatch and returns that result instead.
     */
    public static transient volatile IpChange $ipChange;

    public int getInt(String key, int defaultValue) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            Object[] objArr = {this, key, new Integer(defaultValue)};
            return ((Number) ipChange.ipc$dispatch("a.(Ljava/lang/String;I)I", objArr)).intValue();
        }
        return defaultValue;
    }

    public abstract String getString(String key, String defaultValue);

    public abstract String getDefaultString(String key, String defaultValue);

    public ConfigProvider() {
    }
}
