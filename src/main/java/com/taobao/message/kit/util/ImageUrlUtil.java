package com.taobao.message.kit.util;

import com.alibaba.mobileim.common.utils.WXUtil;
import com.alibaba.mobileim.message.utils.ImageMsgUtil;

/**
 * Urls of a chat picture's copies on the image CDN.
 */
public class ImageUrlUtil {

    /**
     * The CDN's thumbnail of a network picture, at the chat's default thumbnail size; null for a
     * local path or an empty url, which have no such copy.
     */
    public static String getThumbnailPath(String url) {
        if (!URLUtil.isNetUrl(url)) {
            return null;
        }
        return WXUtil.addThumbnailForCDN(url, ImageMsgUtil.getDefaultWidth(), ImageMsgUtil.getDefaultHeight());
    }
}
