/*
 * An RxJava error consumer that passes any failure to the activity's watermark error handler.
 * Unlike PublishErrorConsumer, it carries no feed.
 */
package com.taobao.taopai.business.unipublish;

import com.android.alibaba.ip.runtime.IpChange;

import io.reactivex.functions.Consumer;

public final class UniPublishErrorConsumer implements Consumer {
    public static transient volatile IpChange $ipChange;

    private final UniPublishActivity activity;

    public UniPublishErrorConsumer(UniPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object error) {
        // A handler in $ipChange takes over the call, and the local body is then skipped.
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, error});
            return;
        }
        // The error is cast to Throwable before the handler sees it.
        activity.handleWatermarkError((Throwable)error);
    }
}
