/*
 * Holds one image-loading config for small share images, built once at class load with "default"
 * and 37.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tao.image.ImageStrategyConfig;

/**
 * 小图分享图片加载策略
 */
public class SmallShareImageStrategy {

    public static transient volatile IpChange $ipChange;

    public static ImageStrategyConfig imageStrategy =  ImageStrategyConfig.a("default", 37).a();

}
