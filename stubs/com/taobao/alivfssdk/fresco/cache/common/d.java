// Stand-in for the file-cache SDK's copy of Fresco's no-op error logger (com.taobao.alivfssdk.fresco.cache.common, short name d): drops what it is told.
package com.taobao.alivfssdk.fresco.cache.common;

public class d implements CacheErrorLogger {
    private static final d INSTANCE = new d();

    public static d a() {
        return INSTANCE;
    }

    @Override
    public void a(CacheErrorCategory category, String source, String message, Throwable throwable) {
    }
}
