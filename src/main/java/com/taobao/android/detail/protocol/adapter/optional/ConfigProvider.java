/*
 * Declares a loader that reads one key/value configuration pair using an Android context.
 */
package com.taobao.android.detail.protocol.adapter.optional;

import android.content.Context;

/**
 * 读取配置
 */
public interface ConfigProvider {

    ConfigInfo loadConfig(Context context);

    class ConfigInfo {
        public String key;
        public String value;
    }
}
