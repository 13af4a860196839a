/*
 * Keeps WopcAccessToken objects per signed-in user and app key in a static in-memory map backed by
 * PersistentStore. Reads try memory first, then fall back to the persisted copy and cache it.
 * Writes go to both stores.
 */
package app.core;

import android.text.TextUtils;

import com.taobao.wopccore.ServiceManager;
import com.taobao.wopccore.auth.model.WopcAccessToken;
import com.taobao.wopccore.service.IUserService;

import java.util.HashMap;
import java.util.Map;

/**
 * 按用户缓存WopcAccessToken，同时写入本地持久化存储
 */
public class AccessTokenStore {

    private static Map<String, WopcAccessToken> tokenCache = new HashMap<>();

    public static WopcAccessToken getToken(String appKey) {
        String cacheKey = cacheKey(appKey);
        WopcAccessToken token = tokenCache.get(cacheKey);
        // A cached token with an empty accessToken counts as a miss, so the persisted copy is
        // reread and replaces it when one exists.
        if (token == null || TextUtils.isEmpty(token.accessToken)) {
            token = (WopcAccessToken) PersistentStore.get(cacheKey, WopcAccessToken.class);
            if (token != null) {
                tokenCache.put(cacheKey, token);
            }
        }
        return token;
    }

    public static void putToken(String appKey, WopcAccessToken token) {
        String cacheKey = cacheKey(appKey);
        PersistentStore.put(cacheKey, token, 0L);
        tokenCache.put(cacheKey, token);
    }

    private static String cacheKey(String appKey) {
        StringBuilder sb = new StringBuilder();
        // For example, user id "42" and app key "abc" give "42_abc", so each user sees only their
        // own tokens.
        sb.append(ServiceManager.getService(IUserService.class).getUserId());
        sb.append("_");
        sb.append(appKey);
        return sb.toString();
    }
}
