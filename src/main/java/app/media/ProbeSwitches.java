/*
 * Global static debug and monitor flags, both false until set; ProbeLogger prints only while
 * monitorEnabled is true.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;

public class ProbeSwitches {
    public static transient volatile IpChange $ipChange;

    /**
     * 打开debug
     */
    public static boolean debugEnabled;
    /**
     * 打开业务监控日志
     */
    public static boolean monitorEnabled;

}
