package app.core;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * The names of the app's processes: the main one, as the manifest gives it, and the one running
 * under a pid.
 */
public class ProcessUtils {

    /**
     * The main process's name: the application's process name, which is its package name unless the
     * manifest names another.
     */
    public static String getMainProcessName(Context context) {
        String name = context.getApplicationInfo().processName;
        return name != null ? name : context.getPackageName();
    }

    /**
     * The name of the app's process with this pid, or null when the system lists no such process.
     */
    public static String getProcessName(Context context, int pid) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }
}
