/*
 * Relays a MediaComponent size-change callback, with the same source, width and height, to
 * onPlayerState of the owning ClipLocalVideoActivity. When the dispatch hook is set, the call goes
 * through the hook instead.
 */
package com.taobao.taopai.business.record.videopicker;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.media.MediaComponent;

public final class MediaEventListener implements MediaComponent.OnSizeChangeListener {

    public static transient volatile IpChange $ipChange;
    private final ClipLocalVideoActivity activity;

    public MediaEventListener(ClipLocalVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSizeChange(MediaComponent source, int width, int height) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/media/aw;II)V", new Object[]{this, source, new Integer(width), new Integer(height)});
        } else {
            activity.onPlayerState(source, width, height);
        }
    }
}
