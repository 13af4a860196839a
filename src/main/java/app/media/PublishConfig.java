package app.media;

import android.content.Context;
import android.text.TextUtils;

import com.taobao.orange.OrangeConfig;

import java.io.InputStream;
import java.util.Scanner;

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

    /** Whether the tag page recommends tags from the post's pictures. */
    public static boolean isImageCoverRecEnabled() {
        return !"false".equalsIgnoreCase(value("use_imagecover_rec", "true"));
    }

    /** The most characters a post's text holds. */
    public static int getMaxInputCount() {
        return number("max_input_count", 3000);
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

    /**
     * The text configured under the asset's name, or else the text of the app's asset of that name
     * (null when neither is there).
     */
    public static String getConfigOrAssetText(String assetName, Context application) {
        String text = null;
        try {
            text = OrangeConfig.getInstance().getConfig("ugc_publisher", assetName, null);
        } catch (Throwable ignored) {
        }
        if (!TextUtils.isEmpty(text)) {
            return text;
        }
        try (InputStream in = application.getAssets().open(assetName);
             Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return scanner.hasNext() ? scanner.next() : "";
        } catch (Exception e) {
            return null;
        }
    }

    private static String value(String key, String fallback) {
        try {
            String text = OrangeConfig.getInstance().getConfig("ugc_publisher", key, fallback);
            return TextUtils.isEmpty(text) ? fallback : text;
        } catch (Throwable e) {
            return fallback;
        }
    }

    /** How long (ms) the item search waits on opening before it reads the copied tao password. */
    public static int getClipboardDelay() {
        try {
            return Integer.parseInt(value("clipboard_delay", "500"));
        } catch (NumberFormatException e) {
            return 500;
        }
    }

    /** The most characters a text post holds. */
    public static int getContentTextMaxSize() {
        try {
            return Integer.parseInt(value("content_text_max_size", "1000"));
        } catch (NumberFormatException e) {
            return 1000;
        }
    }

    /** The hint of the text post's empty editor. */
    public static String getTextEditHint() {
        return value("text_edit_hint", "Say something about your home");
    }

    /** The share of the screen the visible area must shrink by before the keyboard counts as shown. */
    public static float getKeyboardRatio() {
        try {
            return Float.parseFloat(value("keyboard_ratio", "0.25"));
        } catch (NumberFormatException e) {
            return 0.25f;
        }
    }

    /** The most tags a post carries. */
    public static int getContentTagMaxSize() {
        try {
            return Integer.parseInt(value("content_tag_max_size", "10"));
        } catch (NumberFormatException e) {
            return 10;
        }
    }

    /** The most characters a tag holds. */
    public static int getContentTagMaxLength() {
        try {
            return Integer.parseInt(value("content_tag_max_length", "20"));
        } catch (NumberFormatException e) {
            return 20;
        }
    }

    /** The longest video (s) a post takes; the video picker's 3 min. */
    public static long getPublishVideoMaxDuration() {
        try {
            return Long.parseLong(value("publish_video_max_duration", "180"));
        } catch (NumberFormatException e) {
            return 180;
        }
    }

    /** The shortest video (s) a post takes; the video picker's 3 s. */
    public static long getPublishVideoMinDuration() {
        try {
            return Long.parseLong(value("publish_video_min_duration", "3"));
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    private static int number(String key, int def) {
        try {
            return Integer.parseInt(value(key, String.valueOf(def)));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** Whether the video post's transcoding takes its degraded flow (DegradeVideoTransCodingPresenter). */
    public static boolean isVideoEditDegrade() {
        return isOn("video_edit_degrade");
    }

    /** The longest side (px) a picked video keeps; a larger one is transcoded first. */
    public static int getVideoImportMaxSize() {
        return number("video_import_max_size", 1920);
    }

    /** The file size (bytes) from which the degraded flow transcodes a video first. */
    public static int getVideoSyncModeSize() {
        return number("video_sync_mode_size", 50 * 1024 * 1024);
    }

    /** The transcoder's output: video type, frame rate, key frame interval (s), longest side and bit rate. */
    public static String getOutputVideoMimeType() {
        return value("output_video_mime_type", "video/avc");
    }

    public static int getOutputVideoFps() {
        return number("output_video_fps", 30);
    }

    public static int getOutputVideoIframeInterval() {
        return number("output_video_iframe_interval", 1);
    }

    public static int getOutputVideoMaxSize() {
        return number("output_video_max_size", 1280);
    }

    /** The longest side (px) of a video the camera records (Marvel's export). */
    public static int getOutputCameraVideoMaxSize() {
        return number("output_camera_video_max_size", 1280);
    }

    public static int getOutputVideoBitRate() {
        return number("output_video_bit_rate", 4 * 1000 * 1000);
    }

    /** The transcoder's audio output: type, bit rate and sample rate. */
    public static String getOutputAudioMimeType() {
        return value("output_audio_mime_type", "audio/mp4a-latm");
    }

    public static int getOutputAudioBitRate() {
        return number("output_audio_bit_rate", 128 * 1000);
    }

    public static int getOutputAudioSampleRate() {
        return number("output_audio_sample_rate", 44100);
    }

    /** A picture above this many pixels is scaled down to it when exported, at the high quality. */
    public static int getMaxPixelCount() {
        return number("max_pixel_count", 4000 * 3000);
    }

    public static int getMaxPixelQuality() {
        return number("max_pixel_quality", 90);
    }

    /** A picture of fewer pixels than this is exported at the middle quality. */
    public static int getMiddlePixelCount() {
        return number("middle_pixel_count", 1000 * 1000);
    }

    public static int getMiddlePixelQuality() {
        return number("middle_pixel_quality", 80);
    }

    /** Whether an exported picture's main colour is worked out (ColorQuantizer) for the post. */
    public static boolean isNeedGetMainColor() {
        return isOn("need_get_main_color");
    }

    /** How many times a background picture publish tries its upload before it gives up. */
    public static int getAsyncPublishMaxUploadRetryCount() {
        return number("async_publish_max_upload_retry_count", 3);
    }
}
