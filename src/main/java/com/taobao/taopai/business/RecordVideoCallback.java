/*
 * Listens for state changes on a StatefulOperation and answers each one by calling the record
 * activity's finishRecording, whatever state the operation reached.
 */
package com.taobao.taopai.business;

import app.core.StatefulOperation;

public final class RecordVideoCallback implements StatefulOperation.StateListener {
    private final TPRecordVideoActivity activity;

    public RecordVideoCallback(TPRecordVideoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onStateChanged(StatefulOperation operation) {
        this.activity.finishRecording();
    }
}
