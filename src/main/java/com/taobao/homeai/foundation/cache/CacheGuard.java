/*
 * Declares, for each API, how a request maps to a cache key and whether a parsed JSON result is
 * valid to cache.
 */
package com.taobao.homeai.foundation.cache;

import mtopsdk.mtop.domain.IMTOPDataObject;

import org.json.JSONObject;

/**
 * 该接口根据API的情况声明不合法的缓存结果
 */
public interface CacheGuard {
    public final static String CACHE_GUARD_RETURN_FAIL = "4444444";

    public String getCacheKey(IMTOPDataObject request);
    public boolean isResultValid(JSONObject jResult);
}
