/*
 * Builds a cache key for an Mtop data object by joining, with no separators, the API name,
 * version, ecode and session flags, and the pageId and microVersion params when present. It then
 * appends an underscore, the logged-in user id, another underscore and a fixed "2.0".
 */
package com.taobao.homeai.liquid_ext.network.core.cache;

import com.taobao.homeai.beans.impl.IHomeLogin;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.util.ReflectUtil;

public class CacheKeyGenerator {
    public static String buildCacheKey(IMTOPDataObject mtopDataObject) {
        MtopRequest mtopRequest = ReflectUtil.convertToMtopRequest(mtopDataObject);
        StringBuilder cacheKey = new StringBuilder();
        cacheKey.append(mtopRequest.getApiName());
        cacheKey.append(mtopRequest.getVersion());
        cacheKey.append(mtopRequest.isNeedEcode());
        cacheKey.append(mtopRequest.isNeedSession());
        if(mtopRequest.dataParams != null && mtopRequest.dataParams.containsKey("pageId")){
            // Example: API a.b, version 1.0, flags false and true, pageId 7 and no microVersion
            // give a.b1.0falsetrue7 before the user suffix.
            cacheKey.append(mtopRequest.dataParams.get("pageId"));
        }
        if(mtopRequest.dataParams != null && mtopRequest.dataParams.containsKey("microVersion")){
            cacheKey.append(mtopRequest.dataParams.get("microVersion"));
        }
        String userId = IHomeLogin.getInstance().getUserId();
        String apiV = "2.0";
        cacheKey.append("_").append(userId).append("_").append(apiV);
        return cacheKey.toString();
    }
}
