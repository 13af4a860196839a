package tb;

import com.taobao.tao.image.ImageStrategyConfig;

/**
 * The share pages' image loading strategy (as SmallShareImageStrategy, with the share image
 * size 72): a contact's avatar in the share list.
 */
public class ShareImageStrategy {
    public static ImageStrategyConfig AVATAR_CONFIG = ImageStrategyConfig.a("default", 72).a();
}
