// Stand-in for com.taobao.message.container.common.action.poster.HandlerPoster, a class that the first commit uses and holds in no file of its package, written from its callers: Runs queued action calls on the looper's thread, in order; a turn that runs longer than the given milliseconds hands the rest of the queue to the next message.
package com.taobao.message.container.common.action.poster;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.taobao.message.container.common.action.ActionManager;
import com.taobao.message.container.common.action.ActionParam;
import com.taobao.message.container.common.action.support.Subscription;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Runs queued action calls on the looper's thread, in order; a turn that runs longer than the
 * given milliseconds hands the rest of the queue to the next message.
 */
public class HandlerPoster extends Handler {
    private final ActionManager manager;
    private final int maxMillisInsideHandleMessage;
    private final Queue<PendingPost> queue = new ArrayDeque<>();
    private boolean active;

    public HandlerPoster(ActionManager manager, Looper looper, int maxMillisInsideHandleMessage) {
        super(looper);
        this.manager = manager;
        this.maxMillisInsideHandleMessage = maxMillisInsideHandleMessage;
    }

    public void enqueue(Subscription subscription, ActionParam param) {
        synchronized (this) {
            queue.add(new PendingPost(subscription, param));
            if (!active) {
                active = true;
                sendMessage(obtainMessage());
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        long started = SystemClock.uptimeMillis();
        while (true) {
            PendingPost post;
            synchronized (this) {
                post = queue.poll();
                if (post == null) {
                    active = false;
                    return;
                }
            }
            manager.invokeSubscriber(post);
            if (SystemClock.uptimeMillis() - started >= maxMillisInsideHandleMessage) {
                sendMessage(obtainMessage());
                return;
            }
        }
    }
}
