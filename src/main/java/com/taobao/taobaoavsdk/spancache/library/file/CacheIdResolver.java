/*
 * Turns a media URL into a cache id: a non-empty videoCacheId query parameter is used as is,
 * otherwise UrlKeyUtils builds the key from the whole URL.
 */
package com.taobao.taobaoavsdk.spancache.library.file;

import android.net.Uri;
import android.text.TextUtils;

import com.taobao.taobaoavsdk.spancache.library.UrlKeyUtils;

public class CacheIdResolver implements CacheKeyProvider {


    @Override
    public String getCacheId(String originUrl) {

        Uri uri = Uri.parse(originUrl);

        String videoCacheId = uri.getQueryParameter("videoCacheId");


        // URLs that share a videoCacheId map to one cache entry.
        if (!TextUtils.isEmpty(videoCacheId)){

            return videoCacheId;
        }

        return UrlKeyUtils.toCacheKey(originUrl);
    }
}
