/*
 * Sends pooled messages over a WebSocket connection from its own handler thread, which is created
 * and started in the constructor. dispatchRequest posts a task that serializes the message to
 * JSON, sends it if the connection is open, and recycles it; plain runnables can also be scheduled
 * on or removed from the same thread. After quit, further dispatches are dropped and the last send
 * time resets to zero.
 */
package com.alibaba.ariver.tools.core;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.support.annotation.Keep;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.tools.message.PooledMessage;

import java.util.concurrent.atomic.AtomicLong;

import app.core.WebSocketConnection;

/**
 * Send message
 *
 */
@Keep
public class RequestDispatcher {

    private static final String TAG = "RVTools_dispatcher";

    private HandlerThread mHandlerThread = new HandlerThread("RequestDispatcher");

    private WebSocketConnection mClient;

    private Handler mHandler;

    /**
     * Volatile so that a quit on one thread stops dispatch calls made from other threads.
     */
    private volatile boolean mIsQuit;

    /**
     * Scheduled send time of the most recent message actually sent; it is zero before any send and
     * after quit.
     */
    private AtomicLong mLastMsgSendTime;

    public RequestDispatcher(WebSocketConnection client) {
        mHandlerThread.start();
        this.mClient = client;
        // Bound to the thread's looper, so every posted task runs in order on that single thread.
        mHandler = new Handler(mHandlerThread.getLooper());
        mIsQuit = false;
        mLastMsgSendTime = new AtomicLong(0);
    }

    public void dispatchRequest(final PooledMessage message) {
        dispatchRequest(message, 0);
    }

    public void dispatchRequest(final PooledMessage message, long delayMs) {
        if (mIsQuit) {
            RVLogger.d(TAG, "dispatcher is quit");
            return;
        }
        if(message == null) {
            throw new NullPointerException("request is null");
        }

        if(mHandlerThread == null || !mHandlerThread.isAlive()) {
            RVLogger.e(TAG, "HandlerThread was died");
            return;
        }
        // Negative delays are clamped to zero, so sendTime is never earlier than the posting time.
        if (delayMs < 0){
            delayMs = 0;
        }
        // Computed at dispatch time, e.g. a clock of 5000 ms with a delay of 200 gives 5200, and
        // this value is stored even if the task runs later.
        final long sendTime = SystemClock.elapsedRealtime() + delayMs;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The connection is checked when the task runs, not when it is posted, because it
                // may close during the delay.
                if (mClient == null || !mClient.isOpen()) {
                    RVLogger.d("client is null or connection is closed");
                    return;
                }
                mLastMsgSendTime.set(sendTime);
                try {
                    mClient.send(message.toJsonString());
                } catch (Throwable throwable) {
                    RVLogger.e(TAG, "send message error", throwable);
                } finally {
                    // The finally block returns the message to its pool even when sending throws.
                    message.recycle();
                }
            }
        }, delayMs);
    }

    public boolean isQuit(){
        return mIsQuit;
    }

    public long getLastMsgSendTime() {
        return mLastMsgSendTime.get();
    }

    public void dispatchRunnable(Runnable runnable, long timeMs) {
        if (mIsQuit) {
            RVLogger.d(TAG, "dispatcher is quit");
            return;
        }
        if(runnable == null) {
            throw new NullPointerException("runnable is null");
        }
        if(mHandlerThread == null || !mHandlerThread.isAlive()) {
            RVLogger.e(TAG, "HandlerThread was died");
            return;
        }
        mHandler.postDelayed(runnable, timeMs);
    }

    public void dispatchRunnable(Runnable runnable) {
        dispatchRunnable(runnable, 0);
    }

    public void removeRunnable(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        // Removes only pending callbacks; a runnable that is already running is unaffected.
        mHandler.removeCallbacks(runnable);
    }

    public void quit() {
        mLastMsgSendTime.set(0);
        // With the flag set, later dispatch calls return early instead of posting to a stopped
        // looper.
        mIsQuit = true;
        mHandlerThread.quit();
        mHandlerThread.quit();
    }

    public boolean canDispatchRequest(){
        // Reflects only the moment of the call; the connection may still close before a posted
        // message runs.
        return mClient != null && mClient.isOpen() && !isQuit();
    }
}
