/*
 * Holds process-wide on/off switches, all true by default. They are volatile so a change is seen
 * by other threads, and TLogRegistrar reads bTlogExtend before registering.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 对外部的标准功能能力的开关控制
 * 以控制是否使用某些特性
 */
public class FeatureFlags4 {
    public static transient volatile IpChange $ipChange;

    /**
     * Windvane容器配置，打开Windvane扩展
     */
    public static volatile boolean bWindvaneExtend = true;

    /**
     * Tlog配置，打开Tlog容器配置
     */
    public static volatile boolean bTlogExtend = true;

    /**
     * JTrack配置，打开JTrack注册
     */
    public static volatile boolean bJTrackExtend = true;

}
