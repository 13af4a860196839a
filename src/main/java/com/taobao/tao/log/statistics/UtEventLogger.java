/*
 * Default UtEventSink that formats each event's name and properties into a string and emits it
 * nowhere.
 */
package com.taobao.tao.log.statistics;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

/**
 * 默认的UT事件实现，只格式化事件内容，不做输出
 */
public class UtEventLogger implements UtEventSink {

    public static transient volatile IpChange $ipChange;

    @Override
    public void logEvent(String eventName, Map<String, String> properties) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            // Unlike the static methods, the forwarded argument array starts with this.
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/util/Map;)V", new Object[]{this, eventName, properties});
        } else {
            String.format("TLog UT: eventName=%s, data=%s", eventName, properties != null ? properties.toString() : "");
        }
    }
}
