/*
 * Static LRU store mapping a string key to a LicenseList.
 */
package app.media;

import android.util.LruCache;

import com.taobao.wopccore.auth.model.LicenseList;

public class LicenseListCache {

    /**
     * sizeOf is not overridden, so each entry counts as one and the cap is 2,097,152 entries,
     * evicting the least recently used.
     */
    private static LruCache<String, LicenseList> cache = new LruCache<String, LicenseList>(2 * 1024 * 1024);

    public static void putLicense(String key, LicenseList licenseList) {
        cache.put(key, licenseList);
    }

    public static LicenseList getLicense(String key) {
        return cache.get(key);
    }

    public static boolean containsLicense(String key) {
        return cache.get(key) != null;
    }
}
