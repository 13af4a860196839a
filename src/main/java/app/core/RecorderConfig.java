/*
 * Groups static numeric constants, two default width-height pairs built from them, and a test of
 * whether a source string is one of four fixed names or carries the unipublish_ prefix.
 */
package app.core;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

public class RecorderConfig {
    public static final float DURATION_PER_IMG = 1000000.0f;
    public static final long MIN_VIDEO_TIME = 1000000;
    public static final int MIN_VIDEO_TIME_MILLIS = 1000;
    public static transient volatile IpChange $ipChange;
    public static final int LAST_MIN_CLIP_RECORD_TIME = 1000;
    public static final int MAX_DEFAULT_RECORD_DURATION = 180;
    public static final int MAX_CLIP_RECORD_NUMS = 10;
    public static final int MIN_RECORDER_CLIP_DURATION = 1000;
    public static final int RECORDER_SUM_HEIGHT = 720;
    public static final int RECORDER_SUM_WIDTH = 1280;
    public static final int RECORD_DEFAULT_QUALITY = 0;
    /** The camera's picture and preview sizes when the link names none (camera_picture_size, camera_video_size). */
    public static final int[] DEFAULT_CAMERA_PICTURE_SIZE = {RECORDER_SUM_WIDTH, RECORDER_SUM_HEIGHT};
    /**
     * Both default arrays start with RECORDER_SUM_WIDTH then RECORDER_SUM_HEIGHT, so each reads as
     * 1280 by 720.
     */
    public static final int[] DEFAULT_CAMERA_VIDEO_SIZE = {RECORDER_SUM_WIDTH, RECORDER_SUM_HEIGHT};

    public static boolean isSupportedSource(String str) {
        IpChange ipChange = $ipChange;
        // TextUtils.equals accepts null, and the explicit null guard keeps startsWith from
        // throwing, so null returns false. Matching is case-sensitive: "unipublish_x" passes,
        // "Social" fails.
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Z", new Object[]{str})).booleanValue() : TextUtils.equals("social", str) || TextUtils.equals("rate", str) || TextUtils.equals("tbonion", str) || TextUtils.equals("iHome", str) || (str != null && str.startsWith("unipublish_"));
    }
}
