// Stand-in for the file-cache SDK's copy of Fresco's cache event (com.taobao.alivfssdk.fresco.cache.common, short name a): the key, the time a write took and the error of a failed one.
package com.taobao.alivfssdk.fresco.cache.common;

import java.io.IOException;

public class a {
    public final e key;
    private final long elapsedMillis;
    private final IOException exception;

    public a(e key, long elapsedMillis, IOException exception) {
        this.key = key;
        this.elapsedMillis = elapsedMillis;
        this.exception = exception;
    }

    /** The milliseconds the write took. */
    public long a() {
        return elapsedMillis;
    }

    public IOException b() {
        return exception;
    }
}
