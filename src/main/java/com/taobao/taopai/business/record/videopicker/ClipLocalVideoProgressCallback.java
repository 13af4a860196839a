/*
 * Passes each int value a media component reports on to the clip activity's onPlayerTime, along
 * with that component.
 */
package com.taobao.taopai.business.record.videopicker;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.media.MediaComponent;

public final class ClipLocalVideoProgressCallback implements MediaComponent.OnValueListener {
    public static transient volatile IpChange $ipChange;

    private final ClipLocalVideoActivity activity;

    public ClipLocalVideoProgressCallback(ClipLocalVideoActivity main) {
        this.activity = main;
    }

    @Override
    public void onValue(MediaComponent decoder, int seekPts) {
        IpChange ipChange = $ipChange;
        // If the static hook is set, it receives this listener, the component and the value
        // instead, and the activity is not called.
        if (ipChange != null) {
            // The int is boxed so it can go into the Object array handed to the hook.
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/media/aw;I)V", new Object[]{this, decoder, new Integer(seekPts)});
        } else {
            activity.onPlayerTime(decoder, seekPts);
        }
    }
}
