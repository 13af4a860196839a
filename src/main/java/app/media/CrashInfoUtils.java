package app.media;

import com.alibaba.motu.crashreportadapter.module.b;

public class CrashInfoUtils {

    /**
     * Prefers m, then l as text; null when both are null.
     */
    public static String getErrorKey(b controller) {
        if (controller.m != null) {
            return controller.m;
        }else if (controller.l != null) {
            return String.valueOf(controller.l);
        }
        return null;
    }
}
