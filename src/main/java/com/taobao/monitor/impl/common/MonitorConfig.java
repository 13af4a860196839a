package com.taobao.monitor.impl.common;

/**
 * The performance monitor's configuration switches. No file sets a value for them, so each stays
 * off until the monitor's configuration turns it on.
 */
public class MonitorConfig {
    /** Whether page procedures are made (ProcedureCreator makes none while this is off). */
    public static volatile boolean procedureEnabled;
}
