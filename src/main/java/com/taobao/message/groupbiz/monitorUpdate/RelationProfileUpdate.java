/*
 * Declares the single entry point that starts watching for profile and relation changes.
 */
package com.taobao.message.groupbiz.monitorUpdate;

public interface RelationProfileUpdate {
    /**
     * 处理对应的监听数据
     */
    public void updateMonitor();
}
