package app.media;

import android.content.Context;
import android.text.TextUtils;

/**
 * Records which videos (by business id) were shown, in the player's preferences.
 */
public class VideoShowRecorder {
    private static final VideoShowRecorder INSTANCE = new VideoShowRecorder();

    public static VideoShowRecorder getInstance() {
        return INSTANCE;
    }

    public void onVideoShown(String bizId, Context context) {
        if (TextUtils.isEmpty(bizId)) {
            return;
        }
        context.getSharedPreferences("ihome_video_shown", Context.MODE_PRIVATE).edit()
                .putLong(bizId, System.currentTimeMillis()).apply();
    }
}
