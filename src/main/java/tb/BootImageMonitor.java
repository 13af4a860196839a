package tb;

import com.alibaba.mtl.appmonitor.AppMonitor;

/**
 * Reports the boot image's failures to the app monitor, under its module.
 */
public class BootImageMonitor {

    public static void commit(String point, String errorCode, String errorMessage) {
        AppMonitor.Alarm.commitFail("bootimage", point, errorCode, errorMessage);
    }
}
