package com.alibaba.ut.abtest.config;

import com.alibaba.ut.abtest.UTABMethod;

/**
 * 客户端配置服务接口定义
 *
 */
public interface ConfigService {

    /**
     * Sync config from db, cache or context.
     */
    void syncConfig();

    /**
     * API请求方式（推拉模式）
     */
    UTABMethod getApiMethod();

    /**
     * 设置API方式方式（推拉模式）
     */
    void setApiMethod(UTABMethod method);

    /**
     * 设置服务开关
     */
    void setSwitchOn(boolean on);

    /**
     * 是否导航忽略
     */
    boolean isNavIgnored(String url);

    /**
     * 是否打开导航
     */
    boolean isNavEnabled();

    /**
     * 是否启用SDK
     */
    boolean isEnabled();

    /**
     * 是否启用自动曝光
     */
    boolean isAutoTrackEnabled();

    /**
     * 启动配置自动刷新
     */
    void startRefresh();

    /**
     * 停止配置自动刷新
     */
    void stopRefresh();

}
