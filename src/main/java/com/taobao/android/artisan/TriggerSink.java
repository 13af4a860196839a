package com.taobao.android.artisan;

import org.json.JSONObject;

/**
 * 事件触发器
 */
public interface TriggerSink {

    /**
     * 添加事件触发器
     *
     * @param key       唯一值
     * @param eventName 事件名称
     * @param data      扩展数据
     */
    void addTrigger(String key, String eventName, JSONObject data);

    /**
     * 移除事件触发器
     *
     * @param key 唯一值
     */
    void removeTrigger(String key);
}
