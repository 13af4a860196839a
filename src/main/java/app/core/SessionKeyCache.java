/*
 * Caches session keys per signed-in user and app key, both in memory and in PersistentStore. A key
 * is handed out only while AccessTokenStore holds a non-failed token for the same app key.
 */
package app.core;

import android.text.TextUtils;

import com.taobao.wopccore.auth.model.WopcAccessToken;
import com.taobao.wopccore.ServiceManager;
import com.taobao.wopccore.service.IUserService;

import java.util.HashMap;
import java.util.Map;

/**
 * 按用户缓存sessionKey，同时写入本地持久化存储
 */
public class SessionKeyCache {

    private static Map<String, String> sessionKeys = new HashMap<>();

    public static String getSessionKey(String appKey) {
        String cacheKey = buildCacheKey(appKey);
        String sk = sessionKeys.get(cacheKey);
        if (TextUtils.isEmpty(sk)) {
            sk = (String) PersistentStore.get(cacheKey, String.class);
        }
        // A key that is found is still returned as null when the matching token is missing or
        // marked failed. In that case the stored copies are left untouched.
        if (!TextUtils.isEmpty(sk)) {
            WopcAccessToken token = AccessTokenStore.getToken(appKey);
            if (token == null || token.isFailure()) {
                sk = null;
            }
        }
        // Only keys that pass the token check are put into memory, so a rejected key is reread and
        // checked again on the next call.
        if (!TextUtils.isEmpty(sk)) {
            sessionKeys.put(cacheKey, sk);
        }
        return sk;
    }

    public static void putSessionKey(String appKey, String sessionKey) {
        String cacheKey = buildCacheKey(appKey);
        PersistentStore.put(cacheKey, sessionKey, 0L);
        sessionKeys.put(cacheKey, sessionKey);
    }

    private static String buildCacheKey(String appKey) {
        StringBuilder sb = new StringBuilder();
        sb.append(ServiceManager.getService(IUserService.class).getUserId());
        // The "_skey_" infix keeps these keys apart from AccessTokenStore's "userId_appKey" keys
        // in the same PersistentStore.
        sb.append("_skey_");
        sb.append(appKey);
        return sb.toString();
    }
}
