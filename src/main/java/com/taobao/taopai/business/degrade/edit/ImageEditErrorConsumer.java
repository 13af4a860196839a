/*
 * Result consumer for failures. It casts each accepted value to Throwable and passes it, together
 * with the tag given at construction, to the fragment's static
 * accessor$DegradeImageEditFragment$lambda1.
 */
package com.taobao.taopai.business.degrade.edit;

import com.android.alibaba.ip.runtime.IpChange;

import app.media.ResultConsumer;

public class ImageEditErrorConsumer implements ResultConsumer {

    public static transient volatile IpChange $ipChange;

    private final String tag;

    public ImageEditErrorConsumer(String tag) {
        this.tag = tag;
    }

    @Override
    public void accept(Object obj) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, obj});
        } else {
            // A value that is not a Throwable fails this cast with ClassCastException.
            DegradeImageEditFragment.accessor$DegradeImageEditFragment$lambda1(tag, (Throwable) obj);
        }
    }
}
