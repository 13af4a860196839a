/*
 * Maps cache keys to files inside one cache directory, and holds the naming provider, evictor and
 * database helper that callers read from it. cacheFileFor goes through fileNameFor, which asks the
 * CacheKeyProvider for an id and uses that id unchanged as the file name under cacheDir. Each
 * accessor first checks the static IpChange; when one is set, it returns the dispatch result
 * instead.
 */
package com.taobao.taobaoavsdk.spancache.library;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taobaoavsdk.spancache.library.file.CacheEvictor;
import com.taobao.taobaoavsdk.spancache.library.file.CacheKeyProvider;
import com.taobao.taobaoavsdk.spancache.library.file.SpanCacheDatabaseHelper;

import java.io.File;

/**
 * CacheFileLayout是干嘛的？
 * 1. 定义缓存文件存放的目录
 * 2. 定义缓存文件生成名字的策略
 * 3. 定义基于某种策略的清理算法（！！！）
 * 4. 持有数据库的句柄以便完成其它操作
 */
public class CacheFileLayout {
    public static transient volatile IpChange $ipChange;

    /**
     * These fields are final and public, except the database helper, which is reached only through
     * getStore.
     */
    public final File cacheDir;
    public final CacheKeyProvider nameGenerator;
    public final CacheEvictor cacheEvictor;
    private final SpanCacheDatabaseHelper store;

    public CacheFileLayout(File cacheDir, CacheKeyProvider nameGenerator, CacheEvictor cacheEvictor, SpanCacheDatabaseHelper store){
        this.cacheDir = cacheDir;
        this.nameGenerator = nameGenerator;
        this.cacheEvictor = cacheEvictor;
        this.store = store;
    }

    /**
     *  @return the cache file by the given cacheKey
     */
    public File cacheFileFor(String cacheKey){
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (File) change.ipc$dispatch("a.(Ljava/lang/String;)Ljava/io/File;", new Object[]{this, cacheKey});
        }
        // For example, if getCacheId returns "x1", the result is the file x1 inside cacheDir;
        // nothing is created on disk here.
        String fileName = fileNameFor(cacheKey);
        return new File(cacheDir, fileName);
    }
    public String fileNameFor(String cacheKey) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("b.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, cacheKey});
        }
        // No extension or escaping is added, so two keys with the same provider id map to the same
        // file.
        return nameGenerator.getCacheId(cacheKey);
    }

    public SpanCacheDatabaseHelper getStore(){
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (SpanCacheDatabaseHelper) change.ipc$dispatch("a.()Lcom/taobao/taobaoavsdk/spancache/library/file/i;",
                    new Object[]{this});
        }
        return store;
    }


}
