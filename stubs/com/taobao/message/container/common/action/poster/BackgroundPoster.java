// Stand-in for com.taobao.message.container.common.action.poster.BackgroundPoster, a class that the first commit uses and holds in no file of its package, written from its callers: Runs action calls one after another off the main thread, in the order they came.
package com.taobao.message.container.common.action.poster;

import com.taobao.message.container.common.action.ActionManager;
import com.taobao.message.container.common.action.ActionParam;
import com.taobao.message.container.common.action.support.Subscription;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Runs action calls one after another off the main thread, in the order they came.
 */
public class BackgroundPoster implements Runnable {
    private final ActionManager manager;
    private final Queue<PendingPost> queue = new ArrayDeque<>();
    private boolean running;

    public BackgroundPoster(ActionManager manager) {
        this.manager = manager;
    }

    public void enqueue(Subscription subscription, ActionParam param) {
        synchronized (this) {
            queue.add(new PendingPost(subscription, param));
            if (!running) {
                running = true;
                manager.getExecutorService().execute(this);
            }
        }
    }

    @Override
    public void run() {
        while (true) {
            PendingPost post;
            synchronized (this) {
                post = queue.poll();
                if (post == null) {
                    running = false;
                    return;
                }
            }
            manager.invokeSubscriber(post);
        }
    }
}
