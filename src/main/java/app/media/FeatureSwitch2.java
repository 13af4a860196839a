package app.media;

import com.taobao.homeai.AppConfig;

/**
 * The developer features' switch: on in debuggable builds.
 */
public class FeatureSwitch2 {

    public static boolean isEnabled() {
        return AppConfig.isDebug;
    }
}
