/*
 * Reads one per-CPU frequency value from the Linux sysfs cpufreq files, with a caller-given
 * fallback.
 */
package app.media;

import com.taobao.tixel.io.FileContent;

public class CpuFreqReader
{

	public static final String CPU_SCALING_MAX_FREQ = "/cpufreq/scaling_max_freq";
	public static final String CPU_SCALING_MIN_FREQ = "/cpufreq/scaling_min_freq";
	public static final String CPU_SCALING_CUR_FREQ = "/cpufreq/scaling_cur_freq";

	public static long readCpuFreq(int cpuId, String suffix, long defaultValue) {

		// For cpuId 2 and CPU_SCALING_MAX_FREQ the path is
		// /sys/devices/system/cpu/cpu2/cpufreq/scaling_max_freq, and defaultValue is passed on as
		// the fallback.
		return FileContent.readLong("/sys/devices/system/cpu/cpu" + cpuId + suffix, defaultValue);
	}
}
