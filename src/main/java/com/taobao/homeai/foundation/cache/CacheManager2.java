/*
 * Two-level cache: a static in-memory map sits in front of the IHOME_CACHE file storage module.
 * Reads try memory first, then the file, and a file hit is copied into memory. Writes wrap the
 * value with the server time and store it in both places. Read and put failures are logged and
 * reported as null or false rather than thrown.
 */
package com.taobao.homeai.foundation.cache;

import android.text.TextUtils;

import com.taobao.alivfssdk.cache.AVFSCacheManager;
import com.taobao.homeai.foundation.utils.DebugLog;
import com.taobao.homeai.foundation.utils.TimeUtils;

import java.io.Serializable;
import java.util.concurrent.ConcurrentHashMap;

public class CacheManager2 {
    /**
     * Shared by all threads and filled by both putCache and file reads. Nothing in this class
     * removes entries from it.
     */
    private static ConcurrentHashMap<String, CacheWithTime> memoryCache = new ConcurrentHashMap<String, CacheWithTime>(32);
    public static final Integer defaultValue = 1;
    public static ConcurrentHashMap<String, Integer> shownKeys = new ConcurrentHashMap<String, Integer>(32);

    /**
     * Returns null both when the key is absent and when a null value was stored.
     */
    public static Serializable getCacheObject(String cacheKey) {
        CacheWithTime cacheWithTime = getCacheWithTime(cacheKey);
        return cacheWithTime == null ? null : cacheWithTime.cacheObj;
    }

    public static CacheWithTime getMemoryCache(String cacheKey) {
        CacheWithTime result = null;

        // Null or empty keys return null before the map is used, because a ConcurrentHashMap
        // throws on a null key.
        if (TextUtils.isEmpty(cacheKey)) {
            return null;
        }

        try {
            result = memoryCache.get(cacheKey);
            if (result != null) {
                DebugLog.logDebug("CacheManager", "get cache from memory. key = " + cacheKey);
                return result;
            }
        } catch (Exception e) {
            DebugLog.logDebug("CacheManager", "get memory cache failed, key is " + cacheKey + ", exception is " + e.toString());
        }

        return result;
    }

    public static CacheWithTime getFileCache(String cacheKey) {
        CacheWithTime result = null;
        if (TextUtils.isEmpty(cacheKey)) {
            return null;
        }

        try {
            long begin = System.nanoTime();
            // Anything stored under the key that is not a CacheWithTime counts as a miss and
            // leaves memory unchanged.
            Object obj = AVFSCacheManager.getInstance().cacheForModule("IHOME_CACHE").setClassLoader(CacheManager2.class.getClassLoader()).getFileStorage().get(cacheKey);
            if (obj instanceof CacheWithTime) {
                result = (CacheWithTime) obj;
                memoryCache.put(cacheKey, result);
                DebugLog.logDebug("CacheManager", "get cache from file, key = " + cacheKey);
                DebugLog.logError("第一", (System.nanoTime() - begin) / 1000000 + "ms读缓存耗时");
                return result;
            }
        } catch (Exception e) {
            DebugLog.logDebug("CacheManager", "get cache file failed, key is " + cacheKey + ", exception is " + e.toString());
        }
        return result;
    }

    public static CacheWithTime getCacheWithTime(String cacheKey) {
        //先从内存获取，没有再从文件获取
        CacheWithTime result = getMemoryCache(cacheKey);
        if (result == null) {
            result = getFileCache(cacheKey);
        }
        return result;
    }

    /**
     * Memory is written first, so the value can be read from memory even when the file put fails.
     * A null key makes the map throw, which is caught, and the method returns false.
     */
    public static boolean putCache(String cacheKey, Serializable newData) {
        boolean result = false;
        try {
            CacheWithTime cacheWithTime = new CacheWithTime();
            cacheWithTime.saveTime = TimeUtils.getServerTime();
            cacheWithTime.cacheObj = newData;

            memoryCache.put(cacheKey, cacheWithTime);

            result = AVFSCacheManager.getInstance().cacheForModule("IHOME_CACHE").getFileStorage().put(cacheKey, cacheWithTime);

        } catch (Exception e) {
            DebugLog.logDebug("CacheManager", "put cache failed, key is " + cacheKey + ", data is " + newData + ", exception is " + e.getMessage());
        }

        return result;
    }

    public static void onCacheShowedAll() {
        DebugLog.logDebug("CacheManager", "handleCacheShowedAll, size = " + shownKeys.size());
        shownKeys.clear();
    }

    public static void clearFileCache() {
        // Only the file module is destroyed; entries already in memoryCache stay readable.
        AVFSCacheManager.getInstance().cacheForModule("IHOME_CACHE").destroy();
    }
}
