// Stand-in for the image CDN's URL strategy: the image qualities an ImageStrategyConfig can ask for; no CDN sizes images here, so a decided URL is the URL asked for.
package com.taobao.tao.util;

public class TaobaoImageUrlStrategy {
    private static final TaobaoImageUrlStrategy INSTANCE = new TaobaoImageUrlStrategy();

    public static TaobaoImageUrlStrategy getInstance() {
        return INSTANCE;
    }

    public String decideUrl(String url, int size) {
        return url;
    }

    public enum ImageQuality {
        q50,
        q75,
        q90
    }
}
