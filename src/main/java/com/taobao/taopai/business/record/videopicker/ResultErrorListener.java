/*
 * Adapts an RxJava two-argument callback to ClipLocalVideoActivity.onClipResult, casting the first
 * argument to ExportResult and the second to Throwable. Non-null arguments of other types throw
 * ClassCastException.
 */
package com.taobao.taopai.business.record.videopicker;

import com.android.alibaba.ip.runtime.IpChange;

import io.reactivex.functions.BiConsumer;
import app.core.ExportResult;

public final class ResultErrorListener implements BiConsumer {

    public static transient volatile IpChange $ipChange;
    private final ClipLocalVideoActivity activity;

    public ResultErrorListener(ClipLocalVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object t, Object u) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;Ljava/lang/Object;)V", new Object[]{this, t, u});
        } else {
            activity.onClipResult((ExportResult) t, (Throwable) u);
        }
    }
}
