/*
 * Builds one cache key string for each MTOP request and logged-in user, so cached results are kept
 * apart by API, version, login and session flags, page, micro-app version and user.
 */
package com.taobao.homeai.foundation.cache;

import com.taobao.homeai.beans.impl.HomeLogin;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.util.ReflectUtil;

/**
 * 把所有关于缓存的key的生成函数统一起来
 */
public class CacheKeys {

    public static String buildCacheKey(IMTOPDataObject requestObj) {
        MtopRequest mtopRequest = ReflectUtil.convertToMtopRequest(requestObj);
        StringBuilder sb = new StringBuilder();
        sb.append(mtopRequest.getApiName());
        sb.append(mtopRequest.getVersion());
        sb.append(mtopRequest.isNeedEcode()); // 需要登录参数
        sb.append(mtopRequest.isNeedSession());

        if (mtopRequest.dataParams != null && mtopRequest.dataParams.containsKey("pageId")) { // 页面信息
            sb.append(mtopRequest.dataParams.get("pageId"));
        }
        if (mtopRequest.dataParams != null && mtopRequest.dataParams.containsKey("microVersion")) { // 微应用版本
            sb.append(mtopRequest.dataParams.get("microVersion"));
        }

        String uid = HomeLogin.getInstance().getUserId();
        // For apiName a.b.c, version 1.0, ecode true, session false, pageId p1, no microVersion
        // and user 123, the key is a.b.c1.0truefalsep1_123_2.0. A null user id appears as the text
        // null.
        sb.append("_" + uid + "_" + "2.0");
        return sb.toString();
    }
}
