package com.taobao.monitor.impl.data;

/**
 * 收集器，所有收集器基本都有start和stop方法。
 */
public interface Collector {

    // 启动这个收集器
    void start();
    // 停止这个收集器
    void stop();

}
