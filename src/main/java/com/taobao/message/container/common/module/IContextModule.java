package com.taobao.message.container.common.module;

import java.util.Map;

/**
 * Module through which components report performance data, tracking events and errors.
 */
public interface IContextModule extends IModularized {

    /**
     * 记录性性能数据
     * @param perfData
     */
    void recordPerf(Map perfData);

    /**
     * 打点上报事件
     * @param eventName
     * @param args
     */
    void reportEvent(String eventName, Map<String, Object> args);

    /**
     * 上报错误
     * @param type
     * @param code
     * @param msg
     * @param args
     */
    void reportError(String type, String code, String msg, String args);
}
