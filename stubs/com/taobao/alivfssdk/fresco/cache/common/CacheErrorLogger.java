// Stand-in for the file-cache SDK's copy of Fresco's CacheErrorLogger (com.taobao.alivfssdk.fresco.cache.common): told of a storage's failures.
package com.taobao.alivfssdk.fresco.cache.common;

public interface CacheErrorLogger {
    enum CacheErrorCategory {
        READ_FILE,
        WRITE_CREATE_TEMPFILE,
        WRITE_RENAME_FILE_OTHER,
        DELETE_FILE,
        GENERIC_IO
    }

    void a(CacheErrorCategory category, String source, String message, Throwable throwable);
}
