/*
 * Reports the current process's total PSS in megabytes as a string, read through
 * ActivityManager.getProcessMemoryInfo for the process's own pid.
 */
package app.media;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import com.alibaba.ariver.kernel.common.utils.RVLogger;

/**
 * usage: 使用指定PID获取内存数据
 */
public class MemoryMonitor {

    public static final String TAG = "AriverTraceDebug:" + MemoryMonitor.class.getSimpleName();
    private Context context;

    public MemoryMonitor(Context context) {
        this.context = context;
    }

    /**
     * Any failure yields "0", so callers always get a numeric string.
     */
    public synchronized String getMemoryMb() {
        try {
            return String.valueOf(getPssMb());
        } catch (Throwable e) {
            RVLogger.e(TAG, e);
        }
        return "0";
    }

    /**
     * 获取pss内存
     */
    private int getPssMb() {
        try {
            int myPid = android.os.Process.myPid();
            int pss = getProcessPss(myPid);
            // getTotalPss is in kilobytes, and integer division truncates: 150000 kB becomes 146
            // MB.
            return pss / 1024;
        } catch (Throwable e) {
            RVLogger.e(TAG, "IOException: " + e.getMessage());
        }
        return 0;
    }

    private int getProcessPss(int pid) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // If the system service is unavailable, the size is reported as 0.
        if (manager != null) {
            Debug.MemoryInfo[] memInfo = manager.getProcessMemoryInfo(new int[] { pid });
            memInfo[0].getTotalSharedDirty();
            return memInfo[0].getTotalPss();
        }
        return 0;
    }
}
