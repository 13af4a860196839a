// Stand-in for com.taobao.message.container.common.action.poster.AsyncPoster, a class that the first commit uses and holds in no file of its package, written from its callers: Runs each action call on its own turn of the manager's thread pool.
package com.taobao.message.container.common.action.poster;

import com.taobao.message.container.common.action.ActionManager;
import com.taobao.message.container.common.action.ActionParam;
import com.taobao.message.container.common.action.support.Subscription;

/**
 * Runs each action call on its own turn of the manager's thread pool.
 */
public class AsyncPoster {
    private final ActionManager manager;

    public AsyncPoster(ActionManager manager) {
        this.manager = manager;
    }

    public void enqueue(Subscription subscription, ActionParam param) {
        PendingPost post = new PendingPost(subscription, param);
        manager.getExecutorService().execute(() -> manager.invokeSubscriber(post));
    }
}
