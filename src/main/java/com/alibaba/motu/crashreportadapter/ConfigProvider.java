package com.alibaba.motu.crashreportadapter;

/**
 * {@link AdapterSampler} 采样逻辑需要接入这个配置
 */
public interface ConfigProvider {
    /**
     * Returning null makes AdapterSampler use its cached config file. Throwing makes the error
     * unsampled.
     */
    String getConfigData();
}
