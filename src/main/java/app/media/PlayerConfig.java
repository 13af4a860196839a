package app.media;

import android.content.Context;

import com.taobao.orange.OrangeConfig;

/**
 * The video player's switches, from the remote configuration's video namespace.
 */
public class PlayerConfig {

    private static final String NAMESPACE = "ihome_video";

    /**
     * Whether opening the full video page animates from the playing video; on unless the
     * configuration turns it off.
     */
    public static boolean isFullTransPageAnimEnabled(Context context) {
        return !"false".equals(OrangeConfig.getInstance().getConfig(NAMESPACE, "fullTransPageAnim", "true"));
    }
}
