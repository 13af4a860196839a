/*
 * Monitor point names. CMThread reports MP_THREAD_CT and CMHandlerThread reports
 * MP_HANDLE_THREAD_CT, and CTConfiger appends a point name to the ctat_ and ctf_ prefixes to build
 * its per-point keys.
 */
package com.taobao.message.kit.apmmonitor.business.constant;

import com.android.alibaba.ip.runtime.IpChange;

public class CTConstant {
    public static transient volatile IpChange $ipChange;


    /**
     * TCP网络请求计数
     */
    public static final String MP_TCP_RQ = "MP_TCP_RQ";
    /**
     * Mtop网络请求计数
     */
    public static final String MP_MTOP_RQ = "MP_MTOP_RQ";
    /**
     * OTNet网络请求计数
     */
    public static final String MP_OTNET_RQ = "MP_OTNET_RQ";
    /**
     * Thread线程计数
     */
    public static final String MP_THREAD_CT = "MP_THREAD_CT";

    /**
     * handle线程计数
     */
    public static final String MP_HANDLE_THREAD_CT = "MP_HANDLE_THREAD_CT";

}
