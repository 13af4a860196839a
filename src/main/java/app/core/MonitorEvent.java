/*
 * Public-field holder for one error event, which TriverMonitor.report copies field by field;
 * aggregationType must name an AggregationType constant or the event is dropped.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

public class MonitorEvent {

    public static transient volatile IpChange $ipChange;

    /**
     * 异常类型
     */
    public String errorType;
    /**
     * 聚合类型
     */
    public String aggregationType;

    /**
     * 业务自己的分类
     */
    public String category;

    /**
     * 异常来源
     */
    public String source;

    /**
     * 异常描述
     */
    public String message;

    /**
     * 异常对象
     */
    public Throwable throwable;

    /**
     * 异常所在线程
     */
    public Thread thread;

    /**
     * 发生的页面名字
     */
    public String pageName;

    /**
     * 发生的appId
     */
    public String appId;

    /**
     * 发生的app版本信息
     */
    public String version;

    /**
     * 发生的app环境
     */
    public String scene;

    /**
     * Extra string pairs; report copies them only when the map is non-null.
     */
    public Map<String, String> extras;
}
