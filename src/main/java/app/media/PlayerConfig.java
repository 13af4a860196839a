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
}
