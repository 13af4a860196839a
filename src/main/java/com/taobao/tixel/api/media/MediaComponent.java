/*
 * Base class for closeable media components that report their state as one of the four STATE_
 * values and signal completion through a single optional ResultCallback.
 */
package com.taobao.tixel.api.media;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Closeable;

public abstract class MediaComponent implements Closeable {
    public static transient volatile IpChange $ipChange;

    public static final int STATE_STOPPED = 0;
    public static final int STATE_STARTED = 1;
    public static final int STATE_STOPPING = 2;
    public static final int STATE_STARTING = 3;

    @Override
    public abstract void close();

    /**
     * Holds at most one listener: each call to setCompletionListener replaces the previous one,
     * and passing null clears it.
     */
    private ResultCallback<MediaComponent, Void> completionListener;

    public void setCompletionListener(ResultCallback<MediaComponent, Void> completionListener) {
        // When the static $ipChange hook is set, the call goes to its ipc$dispatch instead and the
        // field is left unchanged.
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(Lcom/taobao/tixel/api/media/e;)V", new Object[]{this, completionListener});
            return;
        }
        this.completionListener = completionListener;
    }

    public abstract int getState();

    public final void notifyCompletion() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("f.()V", new Object[]{this});
            return;
        }
        // With no listener registered, completion is ignored; otherwise the listener receives this
        // component and a null result.
        if (null != completionListener) {
            completionListener.onResult(this, null);
        }
    }
}
