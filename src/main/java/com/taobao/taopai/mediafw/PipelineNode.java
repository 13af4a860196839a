package com.taobao.taopai.mediafw;

import java.io.Closeable;

import app.media.Provider2;

/**
 * Closeable handle that can be activated and attached to Provider2 nodes. Its close() override
 * drops IOException, so callers need no try/catch.
 */
public interface PipelineNode extends Closeable
{
    void activate();

    boolean isActive();

    @Override
    public void close();

    public int attach(Provider2<?> node);
}
