/*
 * Ties a StateMachineNode to an Android Handler on a given Looper, with the node itself as the
 * handler's callback. State changes, queued commands, and start and consume requests then run on
 * that looper's thread. Calls made on that thread run immediately; calls from other threads are
 * posted as messages.
 */
package com.taobao.taopai.mediafw.impl;

import android.os.Handler;
import android.os.Looper;

import com.taobao.taopai.mediafw.PipelineContext;

import app.core.ThreadCompat;

public abstract class HandlerNode extends StateMachineNode {
    public final Handler handler;

    public HandlerNode(PipelineContext owner, Looper looper) {
        super(owner);
        this.handler = new Handler(looper, this);
    }

    @Override
    public final void deliverState(int newStatus) {
        // The state code doubles as the message code, so repeated deliverState calls with the same
        // state collapse into one queued message.
        if (!handler.hasMessages(newStatus)) {
            handler.sendEmptyMessage(newStatus);
        }
    }

    @Override
    public final void enqueue(int what, int arg1, int arg2, Object obj) {
        // Posts unconditionally, even when already on the handler thread, so the work always runs
        // later and in queue order.
        handler.obtainMessage(what, arg1, arg2, obj).sendToTarget();
    }

    public final void postStart(int cmd, int index, Object obj) {
        if (ThreadCompat.isCurrentThread(handler)) {
            this.postInput(cmd, index, obj);
        } else {
            // message 6 runs postInput on the handler thread
            handler.obtainMessage(6, cmd, index, obj).sendToTarget();
        }
    }

    public final void dispatchIfExecuting(int what, int arg1, Object obj) {
        if (ThreadCompat.isCurrentThread(handler)) {
            this.postConsume(what, arg1, obj);
        } else {
            // message 7 runs postConsume on the handler thread
            handler.obtainMessage(7, what, arg1, obj).sendToTarget();
        }
    }
}
