package com.taobao.wopccore.service;

/**
 * The hosting app's switches for the open-platform SDK, read by key (e.g. "closeAuth").
 */
public interface ConfigService {
    String getConfig(String key);
}
