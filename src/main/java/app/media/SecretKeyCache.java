/*
 * Caches per-user secret keys under userId + "_skey_" + username, checking memory first and then
 * SecurityCacheUtils storage. A key is withheld unless AccessTokenCache holds a usable token for
 * the same username.
 */
package app.media;

import android.text.TextUtils;

import com.taobao.wopccore.auth.model.WopcAccessToken;
import com.taobao.wopccore.service.IUserService;

import java.util.HashMap;
import java.util.Map;

public class SecretKeyCache {

    private static Map<String, String> skeyCache = new HashMap<>();

    public static String getSkey(String username) {
        String key = buildCacheKey(username);
        String ret = skeyCache.get(key);
        if (TextUtils.isEmpty(ret)) {
            ret = (String) SecurityCacheUtils.getSecureValue(key, String.class);
        }
        // A found key is dropped from the result when the token is null or isFailure(). For
        // example, user "7" and name "a" check the token key "7_a".
        if (!TextUtils.isEmpty(ret)) {
            WopcAccessToken token = AccessTokenCache.getToken(username);
            if (token == null || token.isFailure()) {
                ret = null;
            }
        }
        // Only a key that passed the token check is put into memory.
        if (!TextUtils.isEmpty(ret)) {
            skeyCache.put(key, ret);
        }
        return ret;
    }

    public static void putSkey(String username, String skey) {
        String key = buildCacheKey(username);
        SecurityCacheUtils.putSecureValue(key, skey, 0L);
        skeyCache.put(key, skey);
    }

    private static String buildCacheKey(String key) {
        String userId = ServiceManager.getService(IUserService.class).getUserId();
        return userId + "_skey_" + key;
    }
}
