/*
 * Stores and reads JSModulePojo objects by key in the file storage of a MultiStorageCache, and
 * reads raw streams by URL. The cache is obtained once from AVFSCacheManager for the "PrefetchX"
 * module by the synchronized getCache. getModule, putModule and removeModule all go through
 * getCache, so they share that one instance across calls. When the static $ipChange hook is set,
 * each method hands its arguments to ipc$dispatch and skips its own body.
 */
package app.media;

import android.support.annotation.NonNull;
import android.taobao.windvane.packageapp.zipapp.utils.c;

import com.alibaba.android.prefetchx.core.jsmodule.JSModulePojo;
import com.alibaba.android.prefetchx.e;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.alivfssdk.cache.AVFSCacheManager;
import com.taobao.alivfssdk.cache.Cache;
import com.taobao.alivfssdk.cache.MultiStorageCache;

public class JSModuleCache implements ModuleStore {
    public static transient volatile IpChange $ipChange;
    /**
     * Stays null until the first getCache call fills it; later calls reuse the stored instance.
     */
    public MultiStorageCache cache = null;

    @Override
    public String readStream(String key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, key});
        }
        // Any Throwable from the lookup gives an empty string, so a caller cannot tell a failed
        // read from empty content.
        try {
            return c.getStreamByUrl(key);
        } catch (Throwable th) {
            return "";
        }
    }

    @Override
    public JSModulePojo getModule(String key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (JSModulePojo) ipChange.ipc$dispatch("b.(Ljava/lang/String;)Lcom/alibaba/android/prefetchx/core/jsmodule/JSModulePojo;", new Object[]{this, key});
        }
        // The cache is given JSModulePojo's class loader before the typed read; the result is
        // whatever getAs returns for the key.
        return getCache().setClassLoader(JSModulePojo.class.getClassLoader()).getFileStorage().getAs(key, JSModulePojo.class);
    }

    @Override
    public void putModule(final String key, JSModulePojo module) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Lcom/alibaba/android/prefetchx/core/jsmodule/JSModulePojo;)V", new Object[]{this, key, module});
            return;
        }
        // The write is asynchronous, so putModule returns before the file is written and the
        // outcome is only seen later in onPut.
        getCache().setClassLoader(JSModulePojo.class.getClassLoader()).getFileStorage().putAsync(key, module, new Cache.PutCallback() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onPut(@NonNull String s, boolean success) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("a.(Ljava/lang/String;Z)V", new Object[]{this, s, new Boolean(success)});
                } else if (!success) {
                    e.d.a("putJSModuleToFile failed at key : " + key, new Throwable[0]);
                }
            }
        });
    }

    @Override
    public void removeModule(String key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("c.(Ljava/lang/String;)V", new Object[]{this, key});
            return;
        }
        getCache().setClassLoader(JSModuleCache.class.getClassLoader()).getFileStorage().remove(key);
    }

    /**
     * Synchronized so that two threads arriving first at the same time do not both create the
     * cache.
     */
    private synchronized MultiStorageCache getCache() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (MultiStorageCache) ipChange.ipc$dispatch("a.()Lcom/taobao/alivfssdk/cache/b;", new Object[]{this});
        } else if (this.cache == null) {
            this.cache = AVFSCacheManager.getInstance().cacheForModule("PrefetchX");
        }
        return this.cache;
    }
}
