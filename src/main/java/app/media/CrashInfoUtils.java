package app.media;

import com.alibaba.motu.crashreportadapter.module.BaseErrorModel;

public class CrashInfoUtils {

    /**
     * Prefers businessTypeName, then businessType as text; null when both are null.
     */
    public static String getErrorKey(BaseErrorModel controller) {
        if (controller.businessTypeName != null) {
            return controller.businessTypeName;
        }else if (controller.businessType != null) {
            return String.valueOf(controller.businessType);
        }
        return null;
    }
}
