// Stand-in for com.taobao.message.container.common.action.poster.PendingPost, a class that the first commit uses and holds in no file of its package, written from its callers: One action call waiting for its poster: the subscription and the call's param.
package com.taobao.message.container.common.action.poster;

import com.taobao.message.container.common.action.ActionParam;
import com.taobao.message.container.common.action.support.Subscription;

/**
 * One action call waiting for its poster: the subscription and the call's param.
 */
public final class PendingPost {
    public final Subscription subscription;
    public final ActionParam param;

    public PendingPost(Subscription subscription, ActionParam param) {
        this.subscription = subscription;
        this.param = param;
    }
}
