/*
 * Result consumer that treats whatever it receives as a Throwable and passes it to the fragment's
 * onKfcFailed.
 */
package com.taobao.taopai.business.image.edit.tag;

import com.android.alibaba.ip.runtime.IpChange;

import app.media.ResultConsumer;

public class TagEditErrorConsumer implements ResultConsumer {
    // Hot-patch hook; when set, every call is routed through it
    public static transient volatile IpChange $ipChange;
    private final TagEditFragment fragment;

    public TagEditErrorConsumer(TagEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object object) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, object});
            return;
        }
        // The cast is checked only at run time: a non-Throwable argument throws ClassCastException
        // before the fragment is called, while null passes through as null.
        fragment.onKfcFailed((Throwable)object);
    }
}
