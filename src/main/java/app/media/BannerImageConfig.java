/*
 * Holds one shared image strategy config that the banner popup applies to its avatar icon.
 */
package app.media;

import com.taobao.tao.image.ImageStrategyConfig;

public final class BannerImageConfig {
    public static ImageStrategyConfig bannerStrategy = ImageStrategyConfig.a("default", 72).a();
}
