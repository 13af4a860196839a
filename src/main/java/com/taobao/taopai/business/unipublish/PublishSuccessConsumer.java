/*
 * An RxJava success consumer that hands the publish result back to the activity, together with the
 * feed that was published.
 */
package com.taobao.taopai.business.unipublish;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.request.onionpublish.OnionPublishModel;

import io.reactivex.functions.Consumer;

public final class PublishSuccessConsumer implements Consumer {
    public static transient volatile IpChange $ipChange;

    private final UniPublishActivity owner;
    private final UniPublishFeedJson feed;

    public PublishSuccessConsumer(UniPublishActivity owner, UniPublishFeedJson feed) {
        this.owner = owner;
        this.feed = feed;
    }

    @Override
    public void accept(Object model) throws Exception {
        // A handler in $ipChange takes over the call, and the local body is then skipped.
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, model});
            return;
        }
        // The emitted value must be an OnionPublishModel; any other type makes this cast throw
        // ClassCastException.
        owner.onPublishSuccess(feed, (OnionPublishModel)model);
    }
}
