/*
 * Abstract services a node receives when it is created. They cover a tag (plus deprecated id and
 * name), setters for limit, flags, priority, state, size and rate, posting work, reporting errors
 * with a code, and verifying the calling thread.
 */
package com.taobao.taopai.mediafw;

import com.taobao.taopai.exception.CalledFromWrongThreadException;

public abstract class NodeContext
{
    public static final int MESSAGE_SINK_PORT_LINK_EOS = 1;

    @Deprecated
    public abstract int getId();

    @Deprecated
    public abstract String getName();

    public abstract String getTag();

    public abstract void setLimit(int limit);

    public abstract void setFlags(int flags);

    public abstract void setPriority(int priority);

    public abstract void setState(MediaNode.State state);

    public abstract void setSize(int width, int height);

    public abstract void setRate(float rate);


    public abstract void post(Runnable command);

    public abstract void reportError(Throwable error, int code);

    /**
     * Implementations decide which thread is correct and signal a mismatch through this checked
     * exception.
     */
    public abstract void checkThread() throws CalledFromWrongThreadException;
}
