// Stand-in for the file-cache SDK's copy of Fresco's CacheEventListener (com.taobao.alivfssdk.fresco.cache.common): told of a disk cache's writes and failed reads and writes.
package com.taobao.alivfssdk.fresco.cache.common;

public interface CacheEventListener {
    boolean a(a event);

    /** A write went through. */
    void b(a event);

    /** A read failed. */
    void c(a event);

    /** A write failed. */
    void d(a event);
}
