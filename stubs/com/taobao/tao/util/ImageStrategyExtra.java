// Stand-in for the image CDN's URL parser: splits an image URL into its base image and the size/quality suffix the CDN appends ("a.jpg_120x120q90.jpg" has base "a.jpg").
package com.taobao.tao.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImageStrategyExtra {
    private static final Pattern SUFFIXED = Pattern.compile("^(.+?\\.(?:jpg|jpeg|png|gif|webp|heic))(_.+)$", Pattern.CASE_INSENSITIVE);

    public static class ImageUrlInfo {
        /** The URL without the CDN's suffix; the very URL parsed when it has none. */
        public String base;
        /** The CDN's suffix, empty when there is none. */
        public String suffix;
    }

    /** Null for a null or empty URL. */
    public static ImageUrlInfo parseImageUrl(String url) {
        if (url == null || url.length() == 0) {
            return null;
        }
        ImageUrlInfo info = new ImageUrlInfo();
        Matcher matcher = SUFFIXED.matcher(url);
        if (matcher.matches()) {
            info.base = matcher.group(1);
            info.suffix = matcher.group(2);
        } else {
            info.base = url;
            info.suffix = "";
        }
        return info;
    }
}
