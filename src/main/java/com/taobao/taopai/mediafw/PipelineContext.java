/*
 * Abstract context a pipeline gives its nodes: error reporting by source id, status and state
 * updates, posted runnables and commands, thread checks, and playback state and rate.
 */
package com.taobao.taopai.mediafw;

import com.taobao.taopai.exception.CalledFromWrongThreadException;

public abstract class PipelineContext {
    /**
     * Message code for an end-of-stream event on a sink port link.
     */
    public static final int MESSAGE_SINK_PORT_LINK_EOS = 1;

    public abstract void reportError(Throwable t, int sourceId);

    public abstract int getStatus();

    public abstract void setStatus(int status);

    public abstract void setState(MediaNode.State state);

    public abstract void post(Runnable r);

    public abstract void sendCommand(int target, int command) ;

    public abstract void setPriority(int priority);

    /**
     * Throws when called from the wrong thread.
     */
    public abstract void checkThread() throws CalledFromWrongThreadException;

    public abstract String getName();

    public abstract void setPlaybackState(int state);

    public abstract void setPlaybackRate(float rate);
}
