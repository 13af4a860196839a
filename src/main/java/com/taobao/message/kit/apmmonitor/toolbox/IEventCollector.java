/*
 * Receives data items of one type for an implementation to collect.
 */
package com.taobao.message.kit.apmmonitor.toolbox;

public interface IEventCollector<DATA> {
    /**
     * 收集数据
     * @param data
     */
    void collect(DATA data);
}
