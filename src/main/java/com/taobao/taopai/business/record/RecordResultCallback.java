package com.taobao.taopai.business.record;

import com.taobao.tixel.api.media.MediaComponent;
import com.taobao.tixel.api.media.ResultCallback;

public final class RecordResultCallback
        implements ResultCallback {
    private final RecordModel model;

    public RecordResultCallback(RecordModel model) {
        this.model = model;
    }

    @Override
    public void onResult(Object stateful, Object void1) {
        // Casts assume a MediaComponent and a Void (so null). Any other type throws
        // ClassCastException.
        RecordModel.dispatchRecorderEvent(model, (MediaComponent) stateful, (Void) void1);
    }

}
