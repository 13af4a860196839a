/*
 * Carries a config file name and its key-value entries; ConfigCenter.post delivers it to
 * subscribers registered under that name.
 */
package com.alibaba.mobileim.common.config;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

/**
 * 配置变更事件
 */
public class ConfigEvent {
    public static transient volatile IpChange $ipChange;
    public String configFileName;
    public Map<String, String> configs;

    public ConfigEvent(String configFileName, Map<String, String> configs) {
        this.configFileName = configFileName;
        this.configs = configs;
    }
}
