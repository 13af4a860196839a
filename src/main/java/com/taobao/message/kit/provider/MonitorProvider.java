package com.taobao.message.kit.provider;

import java.util.List;
import java.util.Map;

/**
 * Commits report against a module and monitorPoint pair. Dimension and measure names are declared
 * once through register, and commitCount keys must be measures declared there. Success and failure
 * are separate calls so that failures can be queried and alerted on by errorCode and errorMsg.
 */
public interface MonitorProvider {
    //===================注册埋点===================//
    /**
     * 注册要监控的数据指标
     *
     * @param module
     *            模块名
     * @param monitorPoint
     *            监控点
     * @param dimensionSet
     *            数据维度集合
     * @param measureSet
     *            数据度量集合
     */
    void register(String module, String monitorPoint, List<String> dimensionSet, List<String> measureSet);

    /**
     * 传正确的监控值
     *
     * @param module
     *            模块名
     * @param monitorPoint
     *            监控点
     */
    void commitSuccess(String module, String monitorPoint);

    /**
     * 传正确的监控值
     *
     * @param module
     *            模块名
     * @param monitorPoint
     *            监控点
     * @param dimensionValues
     *            维度值
     */
    void commitSuccess(String module, String monitorPoint, String dimensionValues);

    /**
     * 传异常的监控值，可进行查询和告警的区分
     *
     * @param module
     *            模块名
     * @param monitorPoint
     *            监控点
     * @param errorCode
     *            异常码
     * @param errorMsg
     *            异常信息
     */
    void commitFail(String module, String monitorPoint, String errorCode, String errorMsg);

    /**
     * @param module
     *            模块名
     * @param monitorPoint
     *            监控点
     * @param dimensionValues
     *            维度值
     * @param errorCode
     *            异常码
     * @param errorMsg
     *            异常信息
     */
    void commitFail(String module, String monitorPoint, String dimensionValues, String errorCode, String errorMsg);

    /**
     * 传需要统计的数值，key必须是已经注册的Measure
     *
     * @param module
     *            模块名
     * @param monitorPoint
     *            监控点
     * @param values
     *            数值
     */
    void commitCount(String module, String monitorPoint, double values);

    /**
     * 传需要统计的数值，key必须是已经注册的Measure
     *
     * @param module
     *            模块名
     * @param monitorPoint
     *            监控点
     * @param key
     *            key
     * @param values
     *            数值
     */
    void commitCount(String module, String monitorPoint, String key, double values);

    /**
     * 一次传入多个维度和统计值
     *
     * @param module
     *            模块名
     * @param monitorPoint
     *            监控点
     * @param dimensions
     *            多个维度
     * @param measures
     *            多个数值
     */
    void commitStat(String module, String monitorPoint, Map<String, String> dimensions, Map<String, Double> measures);

    /**
     * 打点发送方法
     */
    void monitor(int type, Map<String, Object> args, long successCount, boolean errorCount);
    /**
     * Same as the four-argument monitor, but without the success count and the error flag.
     */
    void monitor(int type, Map<String, Object> args);

    /**
     * 获取traceId
     */
    String getTraceId();

}
