package com.taobao.taopai.business.record;

import app.core.StatefulOperation;
import app.core.ResultCallback;

public final class RecordResultCallback
        implements ResultCallback {
    private final RecordModel model;

    public RecordResultCallback(RecordModel model) {
        this.model = model;
    }

    @Override
    public void accept(Object stateful, Object void1) {
        // Casts assume a StatefulOperation and a Void (so null). Any other type throws
        // ClassCastException.
        model.onRecorderStateChanged((StatefulOperation) stateful, (Void) void1);
    }

}
