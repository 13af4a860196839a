package app.media;

import android.content.Context;
import android.text.TextUtils;

/**
 * Where the schedule may run: only in the app's main process; and the kinds of page (H5, mini
 * app, each in the main or another process) it may render ahead, as the config last said.
 */
public class ScheduleFilter {
    private static volatile String renderH5;
    private static volatile String renderMini;
    private static volatile String multiProcessH5;
    private static volatile String multiProcessMini;

    public static boolean isAvailable(Context context) {
        return context != null && TextUtils.equals(context.getPackageName(), DeviceInfo4.getProcessName(context));
    }

    public static void updateConfig(String renderH5, String renderMini, String multiProcessH5, String multiProcessMini) {
        ScheduleFilter.renderH5 = renderH5;
        ScheduleFilter.renderMini = renderMini;
        ScheduleFilter.multiProcessH5 = multiProcessH5;
        ScheduleFilter.multiProcessMini = multiProcessMini;
    }
}
