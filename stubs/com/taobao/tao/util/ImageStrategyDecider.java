// Stand-in for the image CDN's URL strategy (com.taobao.tao.util.ImageStrategyDecider): no image CDN serves sized variants here, so the url is used as it is.
package com.taobao.tao.util;

import com.taobao.tao.image.ImageStrategyConfig;

public class ImageStrategyDecider {
    public static String decideUrl(String url, int width, int height, ImageStrategyConfig config) {
        return url;
    }
}
