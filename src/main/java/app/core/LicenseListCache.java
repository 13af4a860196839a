/*
 * Keeps LicenseList objects by scene id in one shared LruCache.
 */
package app.core;

import android.util.LruCache;

import com.taobao.wopccore.auth.model.LicenseList;

public class LicenseListCache {
    /**
     * sizeOf is not overridden, so each entry counts as 1 and the limit 1024 * 2048 allows
     * 2,097,152 entries before eviction.
     */
    private static LruCache<String, LicenseList> cache = new LruCache<>(1024 * 2048);

    public static void putLicenseList(String sceneId, LicenseList licenseList) {
        cache.put(sceneId, licenseList);
    }

    public static LicenseList getLicenseList(String sceneId) {
        return cache.get(sceneId);
    }

    public static boolean hasLicenseList(String sceneId) {
        return cache.get(sceneId) != null;
    }
}
