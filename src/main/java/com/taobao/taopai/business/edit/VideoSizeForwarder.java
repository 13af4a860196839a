/*
 * Adapts a media component's size-change callback to EditorModel.onVideoSizeChanged, forwarding
 * the component with its new width and height unchanged. A static IpChange hook, when set, takes
 * the call instead.
 */
package com.taobao.taopai.business.edit;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.media.MediaComponent;

public final class VideoSizeForwarder implements MediaComponent.OnSizeChangeListener {
    public static transient volatile IpChange $ipChange;
    private final EditorModel model;

    public VideoSizeForwarder(EditorModel model) {
        this.model = model;
    }

    @Override
    public void onSizeChange(MediaComponent window, int width, int height) {
        // The volatile hook is copied to a local, so the check and the dispatch see one value.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // Width and height are boxed in that order after the listener and component.
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/media/aw;II)V", new Object[]{this, window, new Integer(width), new Integer(height)});
        } else {
            model.onVideoSizeChanged(window, width, height);
        }
    }
}
