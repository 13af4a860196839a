/*
 * Reads boolean switches from the "taopai" namespace of OrangeConfig. A missing value gives the
 * default.
 */
package app.media;

import com.taobao.orange.OrangeConfig;

public class FeatureToggles {
    /**
     * Reads the enable_audio_permission switch; defaults to true.
     */
    public static boolean isAudioPermissionEnabled() {
        return getConfigBoolean("enable_audio_permission", true);
    }

    /**
     * Feature flag, default true.
     */
    public static boolean isFaceShapeUpdateEnabled() {
        return getConfigBoolean("enable_face_shape_update", true);
    }

    private static boolean getConfigBoolean(String key, boolean defaults) {
        return getConfigBoolean(OrangeConfig.getInstance(), key, defaults);
    }

    private static boolean getConfigBoolean(OrangeConfig config, String key, boolean defaults) {
        // The default is passed as text, so an absent key yields it; a null result also falls back
        // to the default.
        String value = config.getConfig("taopai", key, defaults ? "true" : "false");
        if (null == value) {
            return defaults;
        }

        try {
            // parseBoolean is true only for "true" in any letter case, so a value such as "1"
            // reads as false.
            return Boolean.parseBoolean(value);
        } catch (Exception e) {
            return defaults;
        }
    }
}
