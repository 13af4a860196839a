package app.media;

import android.os.Build;
import android.text.TextUtils;

import com.taobao.orange.OrangeConfig;

/**
 * Which devices encode video with the platform's software H.264 encoder instead of the one found
 * for the format: the models listed (comma-separated) under "soft_encoder_models" in the
 * "ugc_publisher" config namespace.
 */
public class CodecPolicy {

    public static boolean shouldUseSoftwareEncoder() {
        try {
            String models = OrangeConfig.getInstance().getConfig("ugc_publisher", "soft_encoder_models", "");
            if (TextUtils.isEmpty(models)) {
                return false;
            }
            for (String model : models.split(",")) {
                if (model.trim().equals(Build.MODEL)) {
                    return true;
                }
            }
        } catch (Throwable ignored) {
        }
        return false;
    }
}
