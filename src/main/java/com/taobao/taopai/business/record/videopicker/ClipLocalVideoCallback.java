/*
 * Passes a media component's completion event on to the clip activity's onPlayerPosition, along
 * with the component that finished.
 */
package com.taobao.taopai.business.record.videopicker;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.media.MediaComponent;

public final class ClipLocalVideoCallback implements MediaComponent.OnCompleteListener {
    public static transient volatile IpChange $ipChange;

    private final ClipLocalVideoActivity activity;

    public ClipLocalVideoCallback(ClipLocalVideoActivity main) {
        this.activity = main;
    }

    @Override
    public void onComplete(MediaComponent decoder) {
        IpChange ipChange = $ipChange;
        // If the static hook is set, it receives this listener and the component instead, and the
        // activity is not called.
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/media/aw;)V", new Object[]{this, decoder});
        } else {
            activity.onPlayerPosition(decoder);
        }
    }
}
