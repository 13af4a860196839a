package com.taobao.taobaoavsdk.spancache.library.file;

import java.io.IOException;

/**
 * Keeps the cache within its limits: told of each span file used, and asked to delete one.
 * Written from its callers ({@code FileSpanCache.close}, {@code SpanFileEvictor}).
 */
public interface CacheEvictor {
    void touch(SpanFile spanFile) throws IOException;

    void submitDelete(SpanFile spanFile) throws IOException;
}
