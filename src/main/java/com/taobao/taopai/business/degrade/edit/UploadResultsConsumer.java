/*
 * Consumer for a batch of upload results. It casts the value to an array of com.uploader.export.e
 * and passes it, with the fragment and list captured at construction, to the fragment's static
 * accessor$DegradeImageEditFragment$lambda4.
 */
package com.taobao.taopai.business.degrade.edit;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

import app.media.ResultConsumer;

public class UploadResultsConsumer implements ResultConsumer {

    public static transient volatile IpChange $ipChange;

    private final DegradeImageEditFragment fragment;
    /**
     * A raw list held by reference, so its contents are shared with the code that built this
     * consumer.
     */
    private final List results;

    public UploadResultsConsumer(DegradeImageEditFragment degradeImageEditFragment, List list) {
        fragment = degradeImageEditFragment;
        results = list;
    }

    @Override
    public void accept(Object obj) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, obj});
        } else {
            // A single com.uploader.export.e, rather than an array of them, fails this cast.
            DegradeImageEditFragment.accessor$DegradeImageEditFragment$lambda4(fragment, results, (com.uploader.export.e[]) obj);
        }
    }
}
