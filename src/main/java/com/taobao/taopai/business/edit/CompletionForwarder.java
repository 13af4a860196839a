/*
 * Adapts a media component's completion callback to the editor model. The finished component goes
 * to EditorModel.onCompletion unless a static IpChange hook is set, in which case the hook takes
 * the call.
 */
package com.taobao.taopai.business.edit;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.media.MediaComponent;

public final class CompletionForwarder implements MediaComponent.OnCompleteListener {
    public static transient volatile IpChange $ipChange;
    private final EditorModel model;

    public CompletionForwarder(EditorModel model) {
        this.model = model;
    }

    @Override
    public void onComplete(MediaComponent window) {
        IpChange ipChange = $ipChange;
        // A non-null hook replaces the normal path entirely, so the model is not notified.
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/media/aw;)V", new Object[]{this, window});
        } else {
            model.onCompletion(window);
        }
    }
}
