/*
 * Adapts an RxJava BiConsumer callback to ClipLocalVideoActivity.onClipFinished by casting the
 * value to a WorkspaceSpec and the error to a Throwable. A set $ipChange hook intercepts the call
 * instead.
 */
package com.taobao.taopai.business.record.videopicker;

import com.android.alibaba.ip.runtime.IpChange;

import io.reactivex.functions.BiConsumer;
import app.media.WorkspaceSpec;

public class LoadResultConsumer implements BiConsumer {

    public static transient volatile IpChange $ipChange;
    private final ClipLocalVideoActivity activity;

    public LoadResultConsumer(ClipLocalVideoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void accept(Object workspace, Object error) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;Ljava/lang/Object;)V", new Object[]{this, workspace, error});
        } else {
            // Casting null succeeds, so a null workspace or a null error reaches onClipFinished
            // unchanged.
            activity.onClipFinished((WorkspaceSpec) workspace, (Throwable) error);
        }

    }
}
