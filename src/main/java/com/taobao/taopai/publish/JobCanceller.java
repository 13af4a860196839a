package com.taobao.taopai.publish;

import app.media.CancelAction;

/**
 * Cancelling forwards to the batch, which requests a cancel for each upload.
 */
public class JobCanceller implements CancelAction {
    private final PublishBatch batch;

    public JobCanceller(PublishBatch batch) {
        this.batch = batch;
    }

    @Override
    public void cancel() {
        batch.cancel();
    }
}
