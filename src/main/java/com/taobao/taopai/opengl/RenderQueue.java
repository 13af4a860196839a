/*
 * Ties GL work to one Looper thread: post hands tasks to a Handler on that looper, and messages
 * carrying a Handler.Callback in obj are routed back to that callback. submit and submitIfReady
 * make the slot's context current on a RenderOutput, or swap its buffers, through the
 * RenderContext, and throw when called off the looper thread. createFence throws unless the
 * context reports GLES 3.
 */
package com.taobao.taopai.opengl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.taobao.taopai.exception.CalledFromWrongThreadException;

import app.core.ThreadCompat;
import app.core.Dispatcher;

public final class RenderQueue extends Dispatcher implements Handler.Callback
{

    public final RenderContext pool;
    public final GlThreadPool capabilities;

    public final int slot;
    public final Handler handler;

    public RenderQueue(int slot, Looper looper, RenderContext pool, GlThreadPool capabilities)
    {
        this.pool = pool;
        this.slot = slot;
        this.capabilities = capabilities;

        this.handler = new Handler(looper, this);
    }

    public Handler getHandler()
    {
        return handler;
    }

    public boolean submit(RenderOutput target) throws CalledFromWrongThreadException
    {
        checkThread();
        return pool.makeCurrent(slot, target);
    }

    public boolean submitIfReady(RenderOutput target) throws CalledFromWrongThreadException
    {
        checkThread();
        return pool.swapBuffers(slot, target);
    }

    @Override
    public void post(Runnable task)
    {
        // Always queued, even from the looper thread, so the task runs after the current message.
        handler.post(task);
    }

    @Override
    public void removePost(Runnable task)
    {
        // Runs inline when already on the looper thread, otherwise queues it like post.
        if (ThreadCompat.isCurrentThread(handler)) {
            task.run();
        } else {
            post(task);
        }
    }

    public void sendMessage(int what, Handler.Callback callback)
    {
        // The callback rides in msg.obj, which handleMessage uses to dispatch.
        handler.obtainMessage(what, callback).sendToTarget();
    }

    public void sendMessageWithArgs(int what, int arg1, int arg2, Handler.Callback callback)
    {
        handler.obtainMessage(what, arg1, arg2, callback).sendToTarget();
    }

    public final boolean hasMessage(int what) {
        return handler.hasMessages(what);
    }

    public GlThreadPool getCapabilities() {
        return capabilities;
    }

    public GlSync createFence()
    {
        if (! capabilities.getContext().isGles3()) {
            throw new UnsupportedOperationException("fence sync not supported");
        }
        return new FenceSync(this);
    }

    public void runFence(GlSync fence)
    {
        // The fence is closed right after waiting, so it cannot be reused after runFence.
        fence.waitFor(this);
        fence.close();
    }

    private void checkThread() throws CalledFromWrongThreadException
    {
        if (! ThreadCompat.isCurrentThread(handler)) {
            throw new CalledFromWrongThreadException();
        }
    }

    @Override
    public boolean handleMessage(Message msg)
    {
        if (msg.obj instanceof Handler.Callback) {
            return ((Handler.Callback)msg.obj).handleMessage(msg);
        }
        // Messages without a callback are reported as handled and otherwise dropped.
        return true;
    }
}
