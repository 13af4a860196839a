/*
 * Holds one image-loading config built once at class load with "default" and 72.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tao.image.ImageStrategyConfig;

/**
 * 分享图片加载策略
 */
public final class ShareImageStrategy {
    public static transient volatile IpChange $ipChange;
    public static ImageStrategyConfig imageStrategy = ImageStrategyConfig.a("default", 72).a();
}
