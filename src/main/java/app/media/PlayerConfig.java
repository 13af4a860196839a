package app.media;

import android.content.Context;

import com.taobao.homeai.mediaplay.utils.TimeUtils;
import com.taobao.orange.OrangeConfig;

/**
 * The video player's switches, from the remote configuration's video namespace.
 */
public class PlayerConfig {

    /**
     * Whether opening the full video page animates from the playing video; on unless the
     * configuration turns it off.
     */
    public static boolean isFullTransPageAnimEnabled(Context context) {
        return !"false".equals(OrangeConfig.getInstance().getConfig(TimeUtils.ORANGE_NAMESPACE, "fullTransPageAnim", "true"));
    }

    private static android.content.SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("ihome_video_player", Context.MODE_PRIVATE);
    }

    /** Whether videos play on their own off Wi-Fi; set once the user chose to watch there. */
    public static void setNotWifiAutoPlay(boolean autoPlay, Context context) {
        prefs(context).edit().putBoolean("notWifiAutoPlay", autoPlay).apply();
    }

    public static boolean isNotWifiAutoPlay(Context context) {
        return prefs(context).getBoolean("notWifiAutoPlay", false);
    }

    /** The user's last mute choice; muted until the user turns the sound on. */
    public static boolean getMute(Context context) {
        return prefs(context).getBoolean("mute", true);
    }

    /** The user's last mute choice for the feed's videos. */
    public static void setMute(Context context, boolean mute) {
        prefs(context).edit().putBoolean("mute", mute).apply();
    }

    /** Whether a video turns its sound on when it comes into view full screen; off unless the configuration turns it on. */
    public static boolean isFullScreenUnMute(Context context) {
        return "true".equals(OrangeConfig.getInstance().getConfig(TimeUtils.ORANGE_NAMESPACE, "fullScreenUnMute", "false"));
    }
}
