/*
 * RxJava consumer that casts the emitted error to Throwable and hands it to the share activity's
 * onGetTagFailure.
 */
package com.taobao.taopai.business;

import io.reactivex.functions.Consumer;

public final class ShareErrorConsumer implements Consumer {
    private final ShareMainNewActivity activity;

    public ShareErrorConsumer(ShareMainNewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void accept(Object error) {
        this.activity.onGetTagFailure(((Throwable)error));
    }
}
