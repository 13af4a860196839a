/*
 * Stores and reads JSON-serialized objects in the security component's dynamic data store,
 * encrypted with the security key from ServiceConfig. Both methods choose an SDK branch with the
 * same test: the open SecurityGuard API when a ServiceConfig exists and its app type is not
 * "AliApp", otherwise the sdk-package API. As long as the app type stays the same, a value is read
 * back through the branch that wrote it. The open branch passes an extra fixed argument to both
 * encrypt and decrypt, so the two calls must keep it identical. Any missing component, empty entry
 * or thrown exception ends in null or false instead of propagating.
 */
package app.media;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.taobao.wopccore.service.ServiceConfig;

public class SecurityCacheUtils {

    /**
     * 从安全存储读取并解密缓存内容
     */
    public static Object getSecureValue(String key, Class<?> clazz) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        Object result = null;
        try {
            ServiceConfig config = ServiceManager.getService(ServiceConfig.class);
            // The app type selects which API family handles lookup and decryption. putSecureValue
            // uses the same test, so stored data is read with the matching API.
            if (config != null && !TextUtils.equals("AliApp", config.getAppType())) {
                SecurityGuardManager securityGuardManager = SecurityGuardManager.getInstance(ServiceManager.getService(ServiceConfig.class).getContext());
                if (securityGuardManager == null) {
                    return null;
                }
                com.alibaba.wireless.security.open.dynamicdatastore.IDynamicDataStoreComponent cache = securityGuardManager.getDynamicDataStoreComp();
                if (cache == null) {
                    return null;
                }
                com.alibaba.wireless.security.open.staticdataencrypt.IStaticDataEncryptComponent enc = securityGuardManager.getStaticDataEncryptComp();
                if (enc == null) {
                    return null;
                }
                // The stored string is the ciphertext written by putSecureValue. An empty entry
                // means nothing is cached under this key, and null is returned.
                String cacheResult = cache.getString(key);
                if (TextUtils.isEmpty(cacheResult)) {
                    return null;
                }
                // Decryption must use the same security key and the same extra argument that
                // putSecureValue passed to staticSafeEncrypt, or the stored text will not come
                // back as the original JSON.
                String secured =  enc.staticSafeDecrypt(16, ServiceManager.getService(ServiceConfig.class).getSecurityKey(), cacheResult, "1f66");
                if (secured == null) {
                    return null;
                }
                // fastjson binds the decrypted JSON to clazz, so callers cast the returned Object
                // to that type. A parse failure is caught below and reported as null.
                result = JSONObject.parseObject(secured, clazz);
                return result;
            } else {
                com.taobao.wireless.security.sdk.SecurityGuardManager securityGuardManager = com.taobao.wireless.security.sdk.SecurityGuardManager.getInstance(ServiceManager.getService(ServiceConfig.class).getContext());
                if (securityGuardManager == null) {
                    return null;
                }
                com.taobao.wireless.security.sdk.dynamicdatastore.IDynamicDataStoreComponent cache = securityGuardManager.getDynamicDataStoreComp();
                if (cache == null) {
                    return null;
                }
                com.taobao.wireless.security.sdk.staticdataencrypt.IStaticDataEncryptComponent enc = securityGuardManager.getStaticDataEncryptComp();
                if (enc == null) {
                    return null;
                }
                String cacheResult = cache.getString(key);
                if (TextUtils.isEmpty(cacheResult)) {
                    return null;
                }
                // This API takes no extra argument, mirroring the three-argument encrypt call in
                // putSecureValue's else branch.
                String secured =  enc.staticSafeDecrypt(16, ServiceManager.getService(ServiceConfig.class).getSecurityKey(), cacheResult);
                if (secured == null) {
                    return null;
                }
                result = JSONObject.parseObject(secured, clazz);
                return result;
            }
        } catch (Exception e) {
            // Any SDK or parsing exception is logged and swallowed, so callers only ever see null.
            Log.e("CacheUtils", "get security cache exception", e);
        }
        return null;
    }

    /**
     * 加密后写入安全存储
     */
    public static boolean putSecureValue(String key, Object value, long timeout) {
        // A null value or an empty key is rejected without touching storage.
        if (value == null || TextUtils.isEmpty(key)) {
            return false;
        }
        try {
            ServiceConfig config = ServiceManager.getService(ServiceConfig.class);
            if (config != null && !TextUtils.equals("AliApp", config.getAppType())) {
                SecurityGuardManager sgManager = SecurityGuardManager.getInstance(ServiceManager.getService(ServiceConfig.class).getContext());
                if (sgManager == null) {
                    return false;
                }
                com.alibaba.wireless.security.open.staticdataencrypt.IStaticDataEncryptComponent enc = sgManager.getStaticDataEncryptComp();
                if (enc == null) {
                    return false;
                }
                // The value is serialized with fastjson before encryption, so getSecureValue can
                // rebuild it with parseObject into the requested class.
                String cachedValue = enc.staticSafeEncrypt(16, ServiceManager.getService(ServiceConfig.class).getSecurityKey(), JSONObject.toJSONString(value),"1f66");
                com.alibaba.wireless.security.open.dynamicdatastore.IDynamicDataStoreComponent cache = sgManager.getDynamicDataStoreComp();
                if (cache == null) {
                    return false;
                }
                // The old entry is removed before the new one is written, so a rewrite replaces
                // the value rather than merging. If putString then fails, the key is left without
                // an entry.
                cache.removeString(key);
                int reuslt = cache.putString(key, cachedValue);
                // A putString result of 0 is treated as a failed write.
                if (reuslt == 0) {
                    Log.e("CacheUtils", "put security cache failure");
                    return false;
                }
            } else {
                com.taobao.wireless.security.sdk.SecurityGuardManager sgManager = com.taobao.wireless.security.sdk.SecurityGuardManager.getInstance(ServiceManager.getService(ServiceConfig.class).getContext());
                if (sgManager == null) {
                    return false;
                }
                com.taobao.wireless.security.sdk.staticdataencrypt.IStaticDataEncryptComponent enc = sgManager.getStaticDataEncryptComp();
                if (enc == null) {
                    return false;
                }
                String cachedValue = enc.staticSafeEncrypt(16, ServiceManager.getService(ServiceConfig.class).getSecurityKey(), JSONObject.toJSONString(value));
                com.taobao.wireless.security.sdk.dynamicdatastore.IDynamicDataStoreComponent cache = sgManager.getDynamicDataStoreComp();
                if (cache == null) {
                    return false;
                }
                cache.removeString(key);
                int reuslt = cache.putString(key, cachedValue);
                if (reuslt == 0) {
                    Log.e("CacheUtils", "put security cache failure");
                    return false;
                }
            }
            // This point is reached only after putString returned a non-zero value in whichever
            // branch ran.
            return true;
        } catch (Exception e) {
            Log.e("CacheUtils", "put security cache exception", e);
        }
        return false;
    }
}
