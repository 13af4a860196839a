/*
 * Declares how modules read a configuration value with a fallback default, and ask whether a
 * sampling check hits for a module and key.
 */
package com.taobao.message.kit.provider;

import android.support.annotation.NonNull;

public interface ConfigurableInfoProvider {
    /**
     * 获取对应模块的配置
     */
    <T> T getConfig(String module, String key, T defaultValue);

    /**
     * 是否采样命中
     * @param sampleRate 假设采样率为1/5，则sampleRate = 5
     */
    boolean isSamplingRate(@NonNull String module, @NonNull String key, Long sampleRate);
}
