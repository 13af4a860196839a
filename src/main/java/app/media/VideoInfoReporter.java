package app.media;

import android.content.Context;

import com.taobao.tao.log.TLog;

import org.json.JSONObject;

/**
 * Hands a video's stream info (its urls, codecs and buffer size) to the native player's cache,
 * which is not in this build: the info is logged.
 */
public class VideoInfoReporter {
    public static void report(Context context, JSONObject videoInfo) {
        TLog.loge("AVSDK", "video info: " + videoInfo);
    }
}
