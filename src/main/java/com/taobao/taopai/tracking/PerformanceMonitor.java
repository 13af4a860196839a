/*
 * Samples this process's memory, battery level and CPU share and delivers one PerformanceInfo2 to
 * a SampleListener. sampleAsync waits 150 ms on the handler, then runs sampleAndNotify on an
 * AsyncTask background thread. That method reads PSS through ActivityManager and battery capacity
 * through BatteryManager, and gets the CPU share by diffing /proc/stat and /proc/<pid>/stat
 * counters across a 200 ms sleep. The /proc reads call the non-public Process.readProcFile by
 * reflection, steered by the static field-format tables, and the CPU and memory readers catch and
 * log their own failures instead of throwing.
 */
package com.taobao.taopai.tracking;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Debug;
import android.os.Handler;
import android.os.Process;

import com.taobao.taopai.business.session.SessionClient;

import java.lang.reflect.Method;

import app.media.LogFacade;

public class PerformanceMonitor {
    private Context context;
    private BatteryManager batteryManager;

    /**
     * Per-field format flags for readProcFile: a space ends each field, PROC_OUT_LONG stores the
     * field as a long, and PROC_COMBINE merges runs of the terminator.
     */
    public static final int PROC_SPACE_TERM = (int)' ';
    public static final int PROC_OUT_LONG = 1 << 13;
    /** Parse parenthesis */
    public static final int PROC_PARENS = 1 << 9;
    public static final int PROC_COMBINE = 256;

    /**
     * Layout for /proc/<pid>/stat with fifteen space-separated fields, the second being the
     * parenthesised process name; only positions 9, 11, 13 and 14 are flagged PROC_OUT_LONG, so a
     * four-long array is filled in that order.
     */
    private static final int[] PROC_PID_STAT_FIELDS = new int[15];
    static {
        PROC_PID_STAT_FIELDS[0] = PROC_SPACE_TERM;
        PROC_PID_STAT_FIELDS[1] = PROC_SPACE_TERM | PROC_PARENS;
        PROC_PID_STAT_FIELDS[2] = PROC_SPACE_TERM;
        PROC_PID_STAT_FIELDS[3] = PROC_SPACE_TERM;
        PROC_PID_STAT_FIELDS[4] = PROC_SPACE_TERM;
        PROC_PID_STAT_FIELDS[5] = PROC_SPACE_TERM;
        PROC_PID_STAT_FIELDS[6] = PROC_SPACE_TERM;
        PROC_PID_STAT_FIELDS[7] = PROC_SPACE_TERM;
        PROC_PID_STAT_FIELDS[8] = PROC_SPACE_TERM;
        PROC_PID_STAT_FIELDS[9] = PROC_SPACE_TERM | PROC_OUT_LONG;
        PROC_PID_STAT_FIELDS[10] = PROC_SPACE_TERM;
        PROC_PID_STAT_FIELDS[11] = PROC_SPACE_TERM | PROC_OUT_LONG;
        PROC_PID_STAT_FIELDS[12] = PROC_SPACE_TERM;
        PROC_PID_STAT_FIELDS[13] = PROC_SPACE_TERM | PROC_OUT_LONG;
        PROC_PID_STAT_FIELDS[14] = PROC_SPACE_TERM | PROC_OUT_LONG;
    }
    /**
     * Layout for the start of /proc/stat: the leading label, with its run of spaces combined, is
     * skipped, and the next seven counters are stored as longs for readCpuTime to sum.
     */
    private static final int[] PROC_CPU_FIELDS = new int[]{
        PROC_SPACE_TERM | PROC_COMBINE,
        PROC_SPACE_TERM | PROC_OUT_LONG,
        PROC_SPACE_TERM | PROC_OUT_LONG,
        PROC_SPACE_TERM | PROC_OUT_LONG,
        PROC_SPACE_TERM | PROC_OUT_LONG,
        PROC_SPACE_TERM | PROC_OUT_LONG,
        PROC_SPACE_TERM | PROC_OUT_LONG,
        PROC_SPACE_TERM | PROC_OUT_LONG,
    };

    /**
     * Created on the constructing thread, so that thread needs a Looper, and the 150 ms delay in
     * sampleAsync elapses there.
     */
    private Handler handler = new Handler();

    public PerformanceMonitor(SessionClient client) {
        this.context = client.getContext().getApplicationContext();
        this.batteryManager = (BatteryManager) client.getContext().getSystemService(Context.BATTERY_SERVICE);
    }

    @SuppressLint("StaticFieldLeak")
    public void sampleAsync(SampleListener listener) {
        // Only the delay uses the handler thread; the sampling, which sleeps 200 ms for the CPU
        // measurement, is moved to an AsyncTask so that thread is not blocked.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                new AsyncTask<Object, Object, Object>() {
                    @Override
                    protected Object doInBackground(Object[] params) {
                        sampleAndNotify(listener);
                        return null;
                    }
                }.execute();
            }
        }, 150);
    }

    private void sampleAndNotify(SampleListener listener) {
        long[] usage = readMemoryInfo(context, Process.myPid());
        int batteryRemain = 0;
        // BATTERY_PROPERTY_CAPACITY needs API 21, so on older devices batteryRemain stays 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            batteryRemain = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        }
        PerformanceInfo2 sample = new PerformanceInfo2();
        // Total PSS in KB divided by 1024 gives MB, e.g. 153600 KB becomes 150.0.
        sample.memory = usage[2] / 1024f; // pss -> MB
        sample.batteryRemain = batteryRemain;
        sample.cpuUsage = sampleCpuUsage();
        // A null listener is accepted; the sample is then built and dropped.
        if (null != listener) {
            listener.onSample(sample);
        }
    }

    /**
     * 采样 200ms 内的进程 cpu 占用
     *
     * @return cpu使用率
     */
    private float sampleCpuUsage() {
        try {
            long cpuTime = readCpuTime();
            long appTime = readProcessCpuTime();
            Thread.sleep(200);
            long totalTime = readCpuTime() - cpuTime;
            long appDelta = readProcessCpuTime() - appTime;

            // A zero total, which is also what readCpuTime returns when both reads fail, would
            // divide by zero, so the method reports 0.
            if (0 == totalTime) {
                return 0;
            }
            // Percent of whole-CPU time used by this process, with integer division, e.g. appDelta
            // 3 and totalTime 40 give 300 / 40 = 7, returned as 7.0.
            return (appDelta * 100L) / totalTime;
        } catch (Exception e) {
            LogFacade.error("Tracking", "", e);
        }
        return 0;
    }

    /**
     * 读取系统 cpu 运行时间
     *
     * @return 系统cpu运行时间
     */
    private long readCpuTime() {
        try {
            long[] longArray = new long[7];
            // readProcFile is not public API, so it is found by reflection on every call; it is
            // static, hence the null receiver in invoke.
            Method m = Process.class.getMethod("readProcFile", String.class, int[].class, String[].class, long[].class, float[].class);
            m.setAccessible(true);
            boolean procFile = (boolean) m.invoke(null, "/proc/stat", PROC_CPU_FIELDS, null, longArray, null);
            if (procFile) {
                // Adds the seven counters parsed from the aggregate cpu line, giving total CPU
                // time in clock ticks.
                return longArray[0] + longArray[1] + longArray[2] + longArray[3] + longArray[4]
                        + longArray[5] + longArray[6];
            }
        } catch (Exception e) {
            LogFacade.error("Tracking", "", e);
        }
        return 0L;
    }

    /**
     * 获得进程 cpu 运行时间
     *
     * @return 进程 cpu 使用时间
     */
    public long readProcessCpuTime() {
        try {
            long[] longArray = new long[4];
            String STAT_FILE = "/proc/" + Process.myPid() + "/stat";
            Method m = Process.class.getMethod("readProcFile", String.class, int[].class, String[].class, long[].class, float[].class);
            m.setAccessible(true);
            // Slots 2 and 3 receive positions 13 and 14 of the stat line, because only flagged
            // fields are stored.
            if ((boolean) m.invoke(null, STAT_FILE, PROC_PID_STAT_FIELDS, null, longArray, null)) {
                // utime stime
                return longArray[2] + longArray[3];
            }
        } catch (Exception e) {
            LogFacade.error("Tracking", "", e);
        }
        return 0;
    }

    /**
     * 读取内存信息，单位是KB。
     *
     * @return 数组，dalvikPss、nativePss、totalPss
     */
    public long[] readMemoryInfo(Context context, int pid) {
        long[] ret = new long[3]; // dalvikPss、nativePss、totalPss
        try {
            // A negative pid skips the lookup and leaves all three values at 0.
            if (pid >= 0) {
                int[] pids = new int[]{pid};
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                // Only one pid is queried, so its result is at index 0.
                Debug.MemoryInfo info = am.getProcessMemoryInfo(pids)[0];
                ret[0] = info.dalvikPss;
                ret[1] = info.nativePss;
                ret[2] = info.getTotalPss();
            } else {
                ret[0] = 0;
                ret[1] = 0;
                ret[2] = 0;
            }
        } catch (Throwable tr) {
            LogFacade.error("Tracking", "", tr);
        }
        return ret;
    }

    /**
     * Mutable sample record: sampleAndNotify sets memory in MB, batteryRemain as a percentage and
     * cpuUsage as a percentage.
     */
    public static class PerformanceInfo2 {
        public float memory;
        public float memoryIncrement;
        public int batteryRemain;
        public double batteryCapacity;
        public float cpuUsage;

        @Override
        public String toString() {
            return "PerformanceInfo{"
                + "memory=" + memory
                + ", memoryIncrement=" + memoryIncrement
                + ", batteryRemain=" + batteryRemain
                + ", batteryCapacity=" + batteryCapacity
                + ", cpuUsage=" + cpuUsage
                + '}';
        }
    }

    /**
     * Called once per sampleAsync call, on the AsyncTask's background thread rather than the
     * handler thread.
     */
    public interface SampleListener {
        void onSample(PerformanceInfo2 sample);
    }
}
