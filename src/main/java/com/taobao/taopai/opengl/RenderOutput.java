/*
 * Base for a render target with a size and a presentation timestamp; subclasses supply size,
 * refresh and close.
 */
package com.taobao.taopai.opengl;

import java.io.Closeable;

public abstract class RenderOutput implements Closeable
{
    /**
     * Sentinel meaning no timestamp has been set; a new output starts with it.
     */
    public static final long INVALID_TIMESTAMP = Long.MIN_VALUE;

    private long timestamp = INVALID_TIMESTAMP;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public abstract int getWidth();
    public abstract int getHeight();

    public abstract void refresh();

    @Override
    public abstract void close();
}
