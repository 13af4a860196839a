/*
 * Stores and reads JSON strings in a per-module file cache, with AsyncTask wrappers for both
 * directions. Reads go loadCache, then CacheGetTask.doInBackground, then getCache; fastjson parses
 * the string into the requested class, and onPostExecute reports the object or a failure to the
 * callback on the main thread. Writes go saveCacheAsync, then CachePutTask, then putCache, and
 * report nothing back. Both paths get storage through getCacheForModule, so a module with no cache
 * yields a null read or a false write.
 */
package app.core;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.alivfssdk.cache.AVFSCacheManager;
import com.taobao.alivfssdk.cache.Cache;
import com.taobao.alivfssdk.cache.MultiStorageCache;
import com.taobao.android.publisher.homemv.template.TemplateManager2;

public class CacheUtils {
    /**
     * 从缓存获取对象，异步操作
     */
    public static <T> void loadCache(String module, String key,
                                     TemplateManager2.ResultCallback<T> callback, Class<T> clazz) {
        // Arguments are positional: doInBackground reads index 0 as the module and index 1 as the
        // key.
        new CacheGetTask<T>(callback, clazz).execute(module, key);
    }

    public static class CacheGetTask<T> extends AsyncTask<String, String, T> {
        private TemplateManager2.ResultCallback<T> callback;
        private Class<T> clazz;

        public CacheGetTask(TemplateManager2.ResultCallback<T> callback, Class<T> clazz) {
            this.clazz = clazz;
            this.callback = callback;
        }

        @Override
        public T doInBackground(String... strings) {
            String cache = getCache(strings[0], strings[1]);
            // A module with no cache, a missing key and an empty string all end here and reach the
            // callback as onFailure.
            if(TextUtils.isEmpty(cache)) {
                return null;
            }
            return JSON.parseObject(cache, clazz);
        }

        public void onPostExecute(T value) {
            if(callback != null) {
                if(value == null) {
                    callback.onFailure("fail to get cache");
                } else {
                    callback.onSuccess(value);
                }
            }
        }
    }

    /**
     * 保存缓存
     */
    public static void saveCacheAsync(String module, String key, String data) {
        // The order must be module, key, data, and the boolean result of putCache is dropped.
        new CachePutTask().execute(module, key, data);
    }

    public static class CachePutTask extends AsyncTask<String, String, Void> {

        private CachePutTask() {}

        public Void doInBackground(String... strings) {
            putCache(strings[0], strings[1], strings[2]);
            return null;
        }

    }

    public static Cache getCacheForModule(String module) {
        MultiStorageCache avfsCache = AVFSCacheManager.getInstance().cacheForModule(module);
        return avfsCache == null ? null : avfsCache.getFileStorage();
    }

    public static boolean putCache(String module, String key, String jsonData) {
        Cache cache = getCacheForModule(module);
        return cache != null && cache.put(key, (Object) jsonData);
    }

    public static String getCache(String module, String key) {
        Cache cache2 = getCacheForModule(module);
        return cache2 == null ? null : ((String) cache2.get(key));
    }
}
