/*
 * Implements FormatCallback for a RecordModel but, with no patch installed, does nothing with the
 * values it receives. The stored recorder is never read.
 */
package com.taobao.taopai.business.record.fragment;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.record.RecordModel;

import app.media.FormatCallback;

public class ModelRecorderCallback implements FormatCallback {
    public static transient volatile IpChange $ipChange;

    private final RecordModel recorder;

    public ModelRecorderCallback(RecordModel recorder) {
        this.recorder = recorder;
    }

    @Override
    public void accept(final Object t, final Object u) {
        final IpChange $ipChange = ModelRecorderCallback.$ipChange;
        if ($ipChange instanceof IpChange) {
            // Nothing follows the dispatch, so the method returns right after it whether or not a
            // patch is set.
            $ipChange.ipc$dispatch("a.(Ljava/lang/Object;Ljava/lang/Object;)V", new Object[]{this, t, u});
        }
        // The result is not used.
    }
}
