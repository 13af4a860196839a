/*
 * Holds the category-level error codes that failure reports put in the code dimension. Detailed
 * sub-codes such as 2001 to 2004 keep the leading digit of their category.
 */
package com.taobao.message.wangxin.monitor;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 监控常量
 */
public class MonitorConstant {
    public transient static volatile IpChange $ipChange;

    /**
     * 错误码的前两位代表错误的分类，后两位代表具体的错误
     */
    //未知错误
    public static final String UNKNOW_ERROR_CODE      = "0000";
    //1-网络类
    public static final String NET_ERROR_CODE      = "1000";
    //2-业务类
    public static final String BIZ_ERROR_CODE      = "2000";
    //3-运行类
    public static final String RUNTIME_ERROR_CODE = "3000";
    //4-IO
    public static final String IO_ERROR_CODE       = "4000";
}
