/*
 * Config-center keys and default values read by CTConfiger.
 */
package com.taobao.message.kit.apmmonitor.business.constant;

import com.android.alibaba.ip.runtime.IpChange;

public class CTConfigKey {
    public static transient volatile IpChange $ipChange;


    /**
     * Passed with every switch or filter value to SamplingManager.shouldAct; DEF_OPEN is this same
     * number written as a string.
     */
    public static final int RANGE = 10000;

    public static final String CLOSE_CTMONITOR = "close_ctmonitor";
    public static final String CLOSE_4V_CTMONITOR = "close_4v_ctmonitor";
    public static final String CT_CONFIG = "ct_config";
    /**
     * Prefixes joined with a monitor point name, e.g. ctat_MP_THREAD_CT.
     */
    public static final String CT_ALARM_THRESHOLD_PRE = "ctat_";
    public static final String CT_ALARM_THRESHOLD_ALL = "ctatall";
    public static final String CT_FILTER_PRE = "ctf_";
    public static final String DEF_CLOSE = "0";
    public static final String DEF_OPEN = "10000";
}
