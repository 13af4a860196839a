/*
 * An RxJava error consumer that hands a failed publish back to the activity, together with the
 * feed that was being published.
 */
package com.taobao.taopai.business.unipublish;

import com.android.alibaba.ip.runtime.IpChange;

import io.reactivex.functions.Consumer;

public final class PublishErrorConsumer implements Consumer {
    public static transient volatile IpChange $ipChange;

    private final UniPublishActivity owner;
    private final UniPublishFeedJson feed;

    public PublishErrorConsumer(UniPublishActivity owner, UniPublishFeedJson feed) {
        this.owner = owner;
        this.feed = feed;
    }

    @Override
    public void accept(Object error) throws Exception {
        // A handler in $ipChange takes over the call, and the local body is then skipped.
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, error});
            return;
        }
        // The cast relies on the value being a Throwable, as RxJava error callbacks supply.
        owner.onPublishError(feed, (Throwable)error);
    }
}
