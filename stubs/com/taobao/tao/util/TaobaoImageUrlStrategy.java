// Stand-in for the image CDN's URL strategy: the image qualities an ImageStrategyConfig can ask for.
package com.taobao.tao.util;

public class TaobaoImageUrlStrategy {
    public enum ImageQuality {
        q75
    }
}
