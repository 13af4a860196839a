/*
 * Callback that receives a ConfigEvent when a subscribed configuration changes.
 */
package com.alibaba.mobileim.common.config;

import com.alibaba.mobileim.wxlib.di.IKeepClassForProguard;

/**
 * 配置订阅者: 这里只有一个方法，
 */
public interface IConfigSubscriber extends IKeepClassForProguard {
    void onConfigChange(ConfigEvent event);
}
