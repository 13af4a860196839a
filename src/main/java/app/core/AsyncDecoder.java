/*
 * Runs a subclass's decode step on one dedicated background HandlerThread and passes each non-null
 * result to the registered ResultCallback on that same thread. The thread starts in the
 * constructor. submit queues input onto it while the decoding flag is clear, and shutdown quits
 * the thread and drops queued tasks. When the static $ipChange hook is set, each method hands its
 * call to it and skips its own body.
 */
package app.core;

import android.os.Handler;
import android.os.HandlerThread;

import com.android.alibaba.ip.runtime.IpChange;

public abstract class AsyncDecoder<S, R> {
    public static transient volatile IpChange $ipChange;
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    /**
     * Set and cleared only on the decode thread around each decode; volatile so that submit,
     * called from another thread, reads the current value.
     */
    public volatile boolean decoding = false;
    private ResultCallback<R> resultCallback;
    public static ResultCallback callbackOf(AsyncDecoder asyncDecoder){
        return asyncDecoder.resultCallback;
    }
    public AsyncDecoder() {
        this.decodeThread = new HandlerThread(" DecodeThread");
        this.decodeThread.start();
        this.decodeHandler = new Handler(this.decodeThread.getLooper());
    }

    /**
     * Runs on the decode thread; returning null means no callback is made for this input.
     */
    public abstract R decode(S s);

    public void submit(final S s) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/Object;)V", new Object[]{this, s});
        } else if (!this.decoding) {
            // frames arriving while a decode is running are dropped
            this.decodeHandler.post(new Runnable() {
                public static transient volatile IpChange $ipChange;

                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        return;
                    }
                    AsyncDecoder.this.decoding = true;
                    R result = decode(s);
                    // The callback is read when the result is delivered, so a callback set after
                    // submit still receives this result.
                    if (result != null && AsyncDecoder.callbackOf(AsyncDecoder.this) != null) {
                        AsyncDecoder.callbackOf(AsyncDecoder.this).onResult(result);
                    }
                    AsyncDecoder.this.decoding = false;
                }
            });
        }
    }

    public void shutdown() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        try {
            if (this.decodeThread != null) {
                this.decodeThread.quit();
                this.decodeHandler.removeCallbacksAndMessages(null);
            }
        } catch (Throwable th) {
        }
    }

    public void setResultCallback(ResultCallback<R> resultCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ltb/dcu;)V", new Object[]{this, resultCallback});
        } else {
            this.resultCallback = resultCallback;
        }
    }
}
