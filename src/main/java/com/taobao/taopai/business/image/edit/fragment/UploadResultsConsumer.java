/*
 * Callback for a batch of upload results: it casts the received object to an array of
 * com.uploader.export.e and passes it, with the fragment and list captured at construction, to the
 * fragment's static lambda5 accessor. An installed $ipChange handler receives the call instead.
 */
package com.taobao.taopai.business.image.edit.fragment;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

import app.media.ResultConsumer;

public class UploadResultsConsumer implements ResultConsumer {
    public static transient volatile IpChange $ipChange;
    private final ImageMultipleEditFragment fragment;
    /**
     * Raw List, so its element type is not checked here.
     */
    private final List pasters;

    public UploadResultsConsumer(ImageMultipleEditFragment imageMultipleEditFragment, List list) {
        this.fragment = imageMultipleEditFragment;
        this.pasters = list;
    }

    @Override // app.media.ResultConsumer
    public void accept(Object obj) {
        IpChange change = $ipChange;
        if (change == null || !(change instanceof IpChange)) {
            ImageMultipleEditFragment.accessor$ImageMultipleEditFragment$lambda5(this.fragment, this.pasters, (com.uploader.export.e[]) obj);
        } else {
            change.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, obj});
        }
    }
}
