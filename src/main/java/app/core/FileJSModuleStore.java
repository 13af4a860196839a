/*
 * Implements JSModuleStore by fetching text by URL through a stream helper and keeping
 * JSModulePojo objects in the file storage of a module cache named "PrefetchX". Load, save and
 * remove each reach that cache through getCache, which creates it on first use under the object's
 * lock. Each of them sets a class loader on the cache before reaching its file storage.
 */
package app.core;

import android.support.annotation.NonNull;

import com.alibaba.android.prefetchx.core.jsmodule.JSModulePojo;
import com.taobao.alivfssdk.cache.AVFSCacheManager;

public class FileJSModuleStore implements JSModuleStore {

    /**
     * Stays null until the first getCache call creates it, so the store methods go through
     * getCache rather than reading it directly.
     */
    public com.taobao.alivfssdk.cache.MultiStorageCache cache = null;

    public FileJSModuleStore() {

    }

    /*
 * 根据路径 url 获得文本内容
 */
    @Override
    public String loadText(String url) {
        // Starts empty so that any Throwable from the fetch returns an empty string instead of
        // propagating to the caller.
        String result = "";
        try {
            result = android.taobao.windvane.packageapp.zipapp.utils.c.getStreamByUrl(url);
        } catch (Throwable tr) {

        }
        return result;
    }


    /*
     * 根据 id 从文件缓存获取 JSModulePojo
     */
    @Override
    public JSModulePojo loadModule(String id) {
        // The class loader is set before getAs so the stored value can be rebuilt as a
        // JSModulePojo.
        return getCache().setClassLoader(JSModulePojo.class.getClassLoader()).getFileStorage().getAs(id,JSModulePojo.class);
    }

    @Override
    public void saveModule(String id,JSModulePojo pojo){
        // The write is asynchronous, so the method returns before the value is stored; only a
        // failed put is reported, by logging the id from the callback.
        getCache().setClassLoader(JSModulePojo.class.getClassLoader()).getFileStorage().putAsync(id, pojo, new com.taobao.alivfssdk.cache.Cache.PutCallback() {
            @Override
            public void onPut(@NonNull String key, boolean isSuccess) {
                if (!isSuccess){
                    com.alibaba.android.prefetchx.e.d.a("putJSModuleToFile failed at key : "+id, new Throwable[0]);
                }
            }
        });
    }

    @Override
    public void removeModule(String id) {
        getCache().setClassLoader(FileJSModuleStore.class.getClassLoader()).getFileStorage().remove(id);
    }

    /**
     * Being synchronized means concurrent first calls create the cache only once and every caller
     * gets the same instance.
     */
    private synchronized com.taobao.alivfssdk.cache.MultiStorageCache getCache() {
        if (cache == null) {
            cache = AVFSCacheManager.getInstance().cacheForModule("PrefetchX");
        }
        return cache;
    }
}
