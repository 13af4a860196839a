/*
 * Result consumer bound to one source id; it passes that id, together with the received object
 * cast to KfcModel, to the fragment's onKfcChecked.
 */
package com.taobao.taopai.business.image.edit.tag;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.request.kfc.KfcModel;

import app.media.ResultConsumer;

public class TagEditSaveConsumer implements ResultConsumer {
    // Hot-patch hook; when set, every call is routed through it
    public static transient volatile IpChange $ipChange;
    private final TagEditFragment fragment;
    /**
     * Fixed at construction, so every result this instance receives is reported under the same id;
     * a different source needs its own consumer.
     */
    private final String sourceId;

    public TagEditSaveConsumer(TagEditFragment fragment, String sourceId) {
        this.fragment = fragment;
        this.sourceId = sourceId;
    }

    @Override
    public void accept(Object object) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, object});
            return;
        }
        fragment.onKfcChecked(this.sourceId, (KfcModel)object);
    }
}
