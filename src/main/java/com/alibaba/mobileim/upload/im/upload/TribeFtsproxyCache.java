package com.alibaba.mobileim.upload.im.upload;

import android.support.v4.util.LruCache;
import android.text.TextUtils;

/**
 * The local file each uploaded group-chat file came from, by the URL the upload server gave it
 * (IMUploadResultParser puts each picture and its thumbnail).
 */
public class TribeFtsproxyCache {
    private static final LruCache<String, String> localPaths = new LruCache<>(100);

    public static void put(String url, String localPath) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(localPath)) {
            localPaths.put(url, localPath);
        }
    }
}
