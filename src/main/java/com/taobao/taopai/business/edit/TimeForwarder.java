/*
 * Adapts a media component's int value callback to EditorModel.onTimeChanged, passing the
 * component and that value as the current time. A static IpChange hook, when set, takes the call
 * instead.
 */
package com.taobao.taopai.business.edit;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.media.MediaComponent;

public final class TimeForwarder implements MediaComponent.OnValueListener {
    public static transient volatile IpChange $ipChange;
    private final EditorModel model;

    public TimeForwarder(EditorModel model) {
        this.model = model;
    }

    @Override
    public void onValue(MediaComponent window, int currentTimeUs) {
        // The volatile hook is read once, so the null check and the dispatch use the same
        // instance.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The int is boxed so it can travel in the Object array after the listener and
            // component.
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/media/aw;I)V", new Object[]{this, window, new Integer(currentTimeUs)});
        } else {
            model.onTimeChanged(window, currentTimeUs);
        }
    }
}
