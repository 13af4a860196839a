/*
 * Takes one sample of the app's performance: total memory PSS in MB, battery percentage and
 * process CPU usage. collectAsync waits 150 ms on a Handler, then runs collectAndReport on an
 * AsyncTask background thread. That method reads memory, then battery, then CPU, and hands the
 * filled PerformanceInfo to the callback. CPU figures come from /proc/stat and /proc/<pid>/stat,
 * parsed by calling Process.readProcFile through reflection with the flag arrays declared here.
 */
package app.core;

import android.app.ActivityManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Debug;
import android.os.Handler;

import com.taobao.taopai.business.session.SessionClient;

import java.lang.reflect.Method;

public class PerformanceMonitor2 {
    /**
     * The low bits give the field terminator character, here a space.
     */
    public static final int PROC_SPACE_TERM = (int)' ';
	public static final int PROC_OUT_LONG = 0x2000;     // output as a long integer.
    public static final int PROC_PARENS = 0x200;     // ... delimited within parentheses.
    public static final int PROC_COMBINE = 0x100;     // ... values are combined result
    /**
     * Only entries flagged PROC_OUT_LONG write to the output array, in order, so minflt, majflt,
     * utime and stime land in values[0..3]; readProcessCpuTime therefore sizes the array to 4 and
     * sums indexes 2 and 3.
     */
    private static final int[] procStatFlags = new int[]{
            PROC_SPACE_TERM, //pid 0
            PROC_SPACE_TERM|PROC_PARENS, //name 1

            PROC_SPACE_TERM,//state 2
            PROC_SPACE_TERM,//ppid 3
            PROC_SPACE_TERM,//pgrp 4
            PROC_SPACE_TERM,//session 5
            PROC_SPACE_TERM,//tty_nr 6
            PROC_SPACE_TERM,//tpgid 7
            PROC_SPACE_TERM,//flags 8
            PROC_SPACE_TERM|PROC_OUT_LONG,//minft 9
            PROC_SPACE_TERM,//cminft 10
            PROC_SPACE_TERM|PROC_OUT_LONG,//majft 11
            PROC_SPACE_TERM,//cmajft 12
            PROC_SPACE_TERM|PROC_OUT_LONG,//utime 13
            PROC_SPACE_TERM|PROC_OUT_LONG,//stime 14
    };
    /**
     * The label entry has no PROC_OUT_LONG and writes nothing, so the seven tick counts from usr
     * to softirq fill values[0..6].
     */
    private static final int[] procCpuFlags = new int[]{
            PROC_SPACE_TERM|PROC_COMBINE,//cpu label
            PROC_SPACE_TERM|PROC_OUT_LONG,//usr 0
            PROC_SPACE_TERM|PROC_OUT_LONG,//nice 1
            PROC_SPACE_TERM|PROC_OUT_LONG,//sys 2
            PROC_SPACE_TERM|PROC_OUT_LONG,//idle 3
            PROC_SPACE_TERM|PROC_OUT_LONG,//iowait 4
            PROC_SPACE_TERM|PROC_OUT_LONG,//irq 5
            PROC_SPACE_TERM|PROC_OUT_LONG,//softirq 6
    };
    /**
     * Created during construction, so it binds to the constructing thread's Looper; that thread
     * must have one, or new Handler() throws.
     */
    private Handler handler = new Handler();
    private Context context;
    private BatteryManager batteryManager;

    public static void deliverInfo(PerformanceMonitor2 performanceMonitor,PerformanceCallback cb) {
        performanceMonitor.collectAndReport(cb);
    }

    public static class PerformanceInfo {
        /** Mem in MB */
        public float memory;
        /**
         * collectAndReport never sets this field or batteryCapacity, so both stay at their default
         * of 0.
         */
        public float memoryIncrement;

        /**
         * Percentage from BATTERY_PROPERTY_CAPACITY; stays 0 below API 21.
         */
        public int batteryRemain;
        public double batteryCapacity;
        /**  CPU usage in percentage */
        public float cpuUsage;

        @Override
        public String toString() {
            return "PerformanceInfo{" +
                    "memory=" + memory +
                    ", memoryIncrement=" + memoryIncrement +
                    ", batteryRemain=" + batteryRemain +
                    ", batteryCapacity=" + batteryCapacity +
                    ", cpuUsage=" + cpuUsage +
                    '}';
        }
    }

    public interface PerformanceCallback {
        void onPerformance(PerformanceInfo info);
    }

    public PerformanceMonitor2(SessionClient sessionClient) {
        context = sessionClient.getContext().getApplicationContext();
        batteryManager = (BatteryManager)sessionClient.getContext().getSystemService(Context.BATTERY_SERVICE);
    }

    /**
     * Returns at once; the callback runs later on a background thread, after the 150 ms delay plus
     * about 200 ms of CPU sampling.
     */
    public void collectAsync(final PerformanceCallback cb) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                new AsyncTask() {
                    @Override
                    public Object doInBackground(Object[] params) {
                        deliverInfo(PerformanceMonitor2.this,cb);
                        return null;
                    }
                }.execute();
            }
        },150);
    }

    private void collectAndReport(PerformanceCallback cb) {
        long[] result = readMemoryInfo(context, android.os.Process.myPid());
        int batteryRemain = 0;
        if (Build.VERSION.SDK_INT >= 21) {
            batteryRemain = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        }

        PerformanceInfo performanceInfo = new PerformanceInfo();
        // Total PSS comes in kB, so 153600 / 1024 gives 150.0 MB.
        performanceInfo.memory = result[2] / 1024F;
        performanceInfo.batteryRemain = batteryRemain;
        performanceInfo.cpuUsage = measureCpuUsage();

        // With a null callback the sample is still taken, then dropped.
        if (cb != null) {
            cb.onPerformance(performanceInfo);
        }
    }

    /**
     * Reads both counters twice, 200 ms apart, blocking the calling thread; usage is the process
     * tick delta over the tick delta of the aggregate cpu line.
     */
    private float measureCpuUsage() {
        float res = 0;
        try {
			long time0 = readTotalCpuTime();
            long cpu0 = readProcessCpuTime();
            Thread.sleep(200);
            long time1 = readTotalCpuTime();
            long cpu1 = readProcessCpuTime();
			if(time1 - time0 != 0) {
				// The long division truncates before the float cast: 7 process ticks out of 40
				// total gives 700 / 40 = 17, so 17.0 rather than 17.5. Equal totals leave 0, and
				// an interrupted sleep is logged and also yields 0.
				res = (float)((cpu1 - cpu0) * 100L / (time1 - time0));
			}
        } catch (Exception ex) {
            LogUtils2.logError("Tracking", "", ex);
        }
        return res;

    }

	/**
	 * 获取系统总CPU使用时间
	 *
	 * @return 系统CPU总的使用时间
	 */
	private long readTotalCpuTime() {
		try {
            long[] values = new long[7];
            // Any failure in the lookup, access or call is caught and logged, and the method
            // returns 0, as readProcessCpuTime does too.
            Method readProcFile = android.os.Process.class.getMethod("readProcFile", String.class, int[].class, String[].class, long[].class, float[].class);
            readProcFile.setAccessible(true);
            Boolean success = (Boolean) readProcFile.invoke(null, "/proc/stat",procCpuFlags, null, values, null);

            if (success) {
                long total = values[0] + values[1] + values[2] + values[3] + values[4] + values[5] + values[6];
                return total;
            }
        } catch (Exception ex) {
            LogUtils2.logError("Tracking", "", ex);

        }
        return 0;
	}

	/**
	 * 获取应用占用的CPU时间
	 *
	 * @return 应用占用的CPU总时间
	 */
	public long readProcessCpuTime() {
        try {
            long[] values = new long[4];
            // Pid 1234, for example, reads /proc/1234/stat.
            String pid = "/proc/" + android.os.Process.myPid() + "/stat";

            Method readProcFile = android.os.Process.class.getMethod("readProcFile", String.class, int[].class, String[].class, long[].class, float[].class);
            readProcFile.setAccessible(true);
            Boolean success = (Boolean) readProcFile.invoke(null, pid, procStatFlags, null, values, null);

            if (success) {
                // User plus system ticks of this process.
                long total = values[2] + values[3];
                return total;
            }
        } catch (Exception ex) {
            LogUtils2.logError("Tracking", "", ex);
        }

        return 0;
	}
    /**
     * Returns {dalvikPss, nativePss, totalPss} in kB; a negative pid gives zeros, and on failure
     * any entries not yet written stay 0.
     */
    public long[] readMemoryInfo(Context context, int pid) {

        final long[] result = new long[3];

        try {
            if (pid >= 0) {
                int[] pids = new int[]{pid};
                ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
                Debug.MemoryInfo processMemInfo = activityManager.getProcessMemoryInfo(pids)[0];

                result[0] = processMemInfo.dalvikPss;
                result[1] = processMemInfo.nativePss;
                result[2] = processMemInfo.getTotalPss();
            } else {
                result[0] = 0;
                result[1] = 0;
                result[2] = 0;
            }

        } catch (Throwable ex) {
            LogUtils2.logError("Tracking", "", ex);
        }

        return result;
    }

}
