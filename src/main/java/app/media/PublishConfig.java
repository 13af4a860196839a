package app.media;

import com.taobao.orange.OrangeConfig;

/**
 * The publisher's switches, read from the "ugc_publisher" config namespace (as PublishConfig2
 * reads its values): each is "true" or "false", and an unset or unreadable value keeps the
 * feature on.
 */
public class PublishConfig {

    private static boolean isOn(String key) {
        try {
            return Boolean.parseBoolean(OrangeConfig.getInstance().getConfig("ugc_publisher", key, "false"));
        } catch (Throwable e) {
            return false;
        }
    }

    public static boolean isDisableCatVideo() {
        return isOn("disable_cat_video");
    }

    public static boolean isDisableToTalkEdit() {
        return isOn("disable_totalk_edit");
    }

    public static boolean isDisableCameraLight() {
        return isOn("disable_camera_light");
    }

    public static boolean isDisableCameraMagazine() {
        return isOn("disable_camera_magazine");
    }

    public static boolean isDisableCameraRecord() {
        return isOn("disable_camera_record");
    }
}
