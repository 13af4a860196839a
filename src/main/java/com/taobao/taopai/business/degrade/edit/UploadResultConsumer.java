/*
 * Consumer for a single upload result. It casts the value to com.uploader.export.e and passes it,
 * with the tag fixed at construction, to the fragment's static
 * accessor$DegradeImageEditFragment$lambda2.
 */
package com.taobao.taopai.business.degrade.edit;

import com.android.alibaba.ip.runtime.IpChange;

import app.media.ResultConsumer;

public class UploadResultConsumer implements ResultConsumer {

    public static transient volatile IpChange $ipChange;

    private final String tag;

    public UploadResultConsumer(String tag) {
        this.tag = tag;
    }

    @Override
    public void accept(Object obj) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, obj});
        } else {
            // A value of any other type fails the cast with ClassCastException.
            DegradeImageEditFragment.accessor$DegradeImageEditFragment$lambda2(tag, (com.uploader.export.e) obj);
        }
    }
}
