/*
 * Adapts a PublishBatch to RxJava's Cancellable; cancel() forwards to PublishBatch.cancel, which
 * requests cancellation of each upload item in the batch.
 */
package com.taobao.taopai.publish;

import io.reactivex.functions.Cancellable;

public class JobCanceller implements Cancellable {
    private final PublishBatch batch;

    public JobCanceller(PublishBatch batch) {
        this.batch = batch;
    }

    @Override
    public void cancel() {
        batch.cancel();
    }
}
