/*
 * Reads one number from a CPU's sysfs cpufreq directory, such as its current, maximum or minimum
 * scaling frequency.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tixel.io.FileContent;

public class CpuFreqReader {
    public static transient volatile IpChange $ipChange;
    public static final String CPU_SCALING_CUR_FREQ = "/cpufreq/scaling_cur_freq";
    public static final String CPU_SCALING_MAX_FREQ = "/cpufreq/scaling_max_freq";
    public static final String CPU_SCALING_MIN_FREQ = "/cpufreq/scaling_min_freq";

    public static long readCpuValue(int cpuIndex, String type, long defaultValue) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("a.(ILjava/lang/String;J)J", new Object[]{new Integer(cpuIndex), type, new Long(defaultValue)})).longValue();
        }
        // Each suffix starts with a slash, so cpuIndex 2 with CPU_SCALING_MAX_FREQ reads
        // /sys/devices/system/cpu/cpu2/cpufreq/scaling_max_freq, with defaultValue handed to
        // readLong as the fallback.
        return FileContent.readLong("/sys/devices/system/cpu/cpu" + cpuIndex + type, defaultValue);
    }
}
