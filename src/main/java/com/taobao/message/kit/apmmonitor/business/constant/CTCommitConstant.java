/*
 * String constants: a module name, three monitor point names and, in the nested Measure class, two
 * measure names.
 */
package com.taobao.message.kit.apmmonitor.business.constant;

import com.android.alibaba.ip.runtime.IpChange;

public class CTCommitConstant {
    public static transient volatile IpChange $ipChange;


    public static final String MODULE = "MsgMonitor";
    public static final String MONITORPOINT_STAT = "MaxCountPerMinuteStat";
    public static final String MONITORPOINT_ALARM = "MaxCountPerMinuteAlarm";
    public static final String MONITORPOINT_THRESHOLD_ALARM = "MaxCountPerMinuteThresholdAlarm";

    /**
     * Measure is an inner class, but its fields are compile-time constants, so they are read as
     * CTCommitConstant.Measure fields without any instance.
     */
    public class Measure {
        public static transient volatile IpChange $ipChange;


        public static final String MAXCOUNTPERMINUTE = "max";
        public static final String COUNTPOINT = "cpoint";
    }
}
