/*
 * Caches access tokens per signed-in user and app key. An in-memory map sits in front of
 * SecurityCacheUtils storage: getToken falls back to storage when memory has no entry or an empty
 * token, and putToken writes to both.
 */
package app.media;

import android.text.TextUtils;

import com.taobao.wopccore.auth.model.WopcAccessToken;
import com.taobao.wopccore.service.IUserService;

import java.util.HashMap;
import java.util.Map;

public class AccessTokenCache {

    private static Map<String, WopcAccessToken> tokenCache = new HashMap<>();

    public static WopcAccessToken getToken(String appKey) {
        String key = buildCacheKey(appKey);
        WopcAccessToken token = tokenCache.get(key);
        // If memory holds a token with an empty accessToken and storage has none, token is
        // reassigned to null, so null is returned rather than the empty entry.
        if (token == null || TextUtils.isEmpty(token.accessToken)) {
            token = (WopcAccessToken) SecurityCacheUtils.getSecureValue(key, WopcAccessToken.class);
            if (token != null) {
                tokenCache.put(key, token);
            }
        }
        return token;
    }

    public static void putToken(String appKey, WopcAccessToken token) {
        String key = buildCacheKey(appKey);
        SecurityCacheUtils.putSecureValue(key, token, 0L);
        tokenCache.put(key, token);
    }

    private static String buildCacheKey(String key) {
        String userId = ServiceManager.getService(IUserService.class).getUserId();
        return userId + "_" + key;
    }

}
