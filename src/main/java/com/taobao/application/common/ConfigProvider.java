/*
 * Typed key-value configuration lookup in which each getter takes a fallback, returned when the
 * key has no value. DEFAULT is a constant implementation that ignores the key and returns the
 * fallback unless its own hook dispatches the call. ApmFacade returns DEFAULT when no service has
 * been installed.
 */
package com.taobao.application.common;

import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.IpChange;

public interface ConfigProvider {
    /**
     * Each getter forwards to ipc$dispatch when this anonymous class's own $ipChange is set;
     * otherwise the key is never read, so getInt("any", 7) returns 7.
     */
    ConfigProvider DEFAULT = new ConfigProvider() {

        public static transient volatile IpChange $ipChange;

        @Override
        public @Nullable
        String getString(String key, @Nullable String defaultValue) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, key, defaultValue});
            }
            // A null defaultValue gives null, which matches the @Nullable return.
            return defaultValue;
        }

        @Override
        public int getInt(String key, int defaultValue) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ((Number) ipChange.ipc$dispatch("a.(Ljava/lang/String;I)I", new Object[]{this, key, new Integer(defaultValue)})).intValue();
            }
            return defaultValue;
        }

        @Override
        public long getLong(String key, long defaultValue) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ((Number) ipChange.ipc$dispatch("a.(Ljava/lang/String;J)J", new Object[]{this, key, new Long(defaultValue)})).longValue();
            }
            return defaultValue;
        }

        @Override
        public boolean getBoolean(String key, boolean defaultValue) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;Z)Z", new Object[]{this, key, new Boolean(defaultValue)})).booleanValue();
            }
            return defaultValue;
        }
    };

    int getInt(String key, int defaultValue);

    long getLong(String key, long defaultValue);

    @Nullable
    String getString(String key, @Nullable String defaultValue);

    boolean getBoolean(String key, boolean defaultValue);
}
