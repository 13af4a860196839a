package com.taobao.taobaoavsdk.spancache.library.file;

/**
 * Gives the id under which a video URL's cached data is kept.
 */
public interface CacheKeyProvider {
    String getCacheId(String originUrl);
}
