package com.alibaba.mobileim.account.kit.provider;

/**
 * 网络连接的配置文件
 */

public interface IConnectionConfigProvider {

    /**
     * 是否进入后台后保持在线
     */
    boolean isKeepOnlineBackground(String userId);
}
