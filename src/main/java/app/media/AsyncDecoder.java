/*
 * Runs decodeFrame on one background HandlerThread, started in the constructor, and passes each
 * non-null result to the registered DecodeCallback on that same thread. submit does nothing while
 * a decode is in progress, so a fast stream of inputs is thinned to what the worker can keep up
 * with. release stops the thread and clears its queue.
 */
package app.media;

import android.os.Handler;
import android.os.HandlerThread;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 异步解码
 */
public abstract class AsyncDecoder<S, R> {
    /**
     * When set, each method in this class passes its arguments to this object's ipc$dispatch and
     * skips its own body.
     */
    public static transient volatile IpChange $ipChange;

    private DecodeCallback<R> callback;
    private HandlerThread decodeThread;
    private Handler handler;
    /**
     * Set true only inside the posted task while decodeFrame runs. So several inputs submitted
     * before the first task starts can still queue up behind it.
     */
    public volatile boolean busy = false;

    public AsyncDecoder() {
        decodeThread = new HandlerThread(" DecodeThread");
        decodeThread.start();
        handler = new Handler(decodeThread.getLooper());
    }

    /**
     * 提交解码
     *
     * @param input
     */
    public void submit(final S input) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/Object;)V", new Object[]{this, input});
            return;
        }
        if (busy) return;

        handler.post(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                busy = true;
                R r = decodeFrame(input);
                // A null result, or no callback set, discards the frame without notice.
                if (r != null && getCallback(AsyncDecoder.this) != null) {
                    getCallback(AsyncDecoder.this).onResult(r);
                }
                busy = false;
            }
        });
    }

    /**
     * 解码
     *
     * @param frameData
     */
    public abstract R decodeFrame(S frameData);

    public void release() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        try {
            if (decodeThread != null) {
                // quit empties the looper's queue and ends the thread after the current message. A
                // decode that is already running still finishes and may still reach the callback.
                // Clearing the handler afterwards also drops anything left queued.
                decodeThread.quit();
                handler.removeCallbacksAndMessages(null);
            }
        } catch (Throwable t) {
        }
    }

    public void setCallback(DecodeCallback<R> callback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ltb/eoj;)V", new Object[]{this, callback});
        } else {
            this.callback = callback;
        }
    }

    /**
     * Static accessor the posted Runnable uses to read the private callback. It returns whatever
     * setCallback last stored, possibly null.
     */
    public static DecodeCallback getCallback(AsyncDecoder decoder) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (DecodeCallback) ipChange.ipc$dispatch("a.(Ltb/eoi;)Ltb/eoj;", new Object[]{decoder});
        }
        return decoder.callback;
    }
}
