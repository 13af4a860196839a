/*
 * Base for closeable resources tagged with a presentation timestamp. The stamp starts as
 * INVALID_TIMESTAMP until setTimestamp is called, and subclasses re-read their state in refresh.
 */
package com.taobao.taopai.opengl;

import java.io.Closeable;

public
abstract class TimestampedResource implements Closeable {
    /**
     * Long.MIN_VALUE serves as the sentinel meaning no timestamp was set.
     */
    public static final long INVALID_TIMESTAMP = Long.MIN_VALUE;

    private long timestamp;

    public
    TimestampedResource() { timestamp = INVALID_TIMESTAMP; }

    public
    long getTimestamp() { return timestamp; }

    public
    void setTimestamp(long pts) { timestamp = pts; }

    public abstract
    void refresh();

    @Override
    public abstract
    void close();

}
