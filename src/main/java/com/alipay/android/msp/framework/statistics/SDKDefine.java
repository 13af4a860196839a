/*
 * Holds the shared string keys for the statistics module: the preference file and entry that keep
 * the public key, and the JSON field names of the request envelope and log response. NetworkTask
 * and SDKConfig both read them, so changing a value changes the wire format or loses the stored
 * key.
 */
package com.alipay.android.msp.framework.statistics;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * SDK常量定义，分类如下：
 * <ul>
 * <li>PREF_*.SharedPreference保存的键定义
 * <li>LOG_REQUEST_*:发送日志请求内容键定义
 * <li>LOG_RESPONSE_*:日志发送响应数据定义
 * </ul>
 *
 */
public class SDKDefine {
    public static transient volatile IpChange $ipChange;

    /*
     * SharedPreference保存的键定义
     */
    public static final String PREF_COMMON_FILENAME = "cashier_statistic_setting"; // 数据存储文件
    /**
     * The entry inside PREF_COMMON_FILENAME where SDKConfig persists the key sent by the server.
     */
    public static final String PREF_COMMON_PUBLICK_KEY = "public_key"; // public key

    /*
    *
    * 请求内容键定义
    */
    public static final String API_ENVELOP_NAMESPACE = "namespace";
    public static final String API_ENVELOP_API_NAME = "api_name"; //请求服务名称
    public static final String API_ENVELOP_API_VERSION = "api_version"; //请求服务版本
    public static final String API_ENVELOP_DATA = "data"; //数据键
    public static final String API_ENVELOP_DATA_PARAMS = "params"; //接口参数
    /**
     * Reuses the preference key string, so the response field and the stored entry share one name.
     */
    public static final String API_ENVELOP_DATA_PARAMS_PUBLIC_KEY = PREF_COMMON_PUBLICK_KEY; // burp api 返回的公钥参数

    public static final String LOG_REQUEST_ENVELOP_LOG_VERSION = "log_v"; //log version

    /*
     * 日志发送响应数据定义
     */
    public static final String LOG_RESPONSE_DATA_RESULT = "result";
}
