/*
 * Callback for a single upload result: it casts the received object to com.uploader.export.e and
 * passes it, together with the name fixed at construction, to the fragment's static lambda3
 * accessor, unless a $ipChange handler is installed.
 */
package com.taobao.taopai.business.image.edit.fragment;

import com.android.alibaba.ip.runtime.IpChange;

import app.media.ResultConsumer;

public class UploadResultConsumer implements ResultConsumer {
    public static transient volatile IpChange $ipChange;
    /**
     * Passed unchanged with every result this consumer receives.
     */
    private final String name;

    public UploadResultConsumer(String name) {
        this.name = name;
    }

    @Override // app.media.ResultConsumer
    public void accept(Object obj) {
        IpChange change = $ipChange;
        if (change == null || !(change instanceof IpChange)) {
            ImageMultipleEditFragment.accessor$ImageMultipleEditFragment$lambda3(this.name, (com.uploader.export.e) obj);
        } else {
            change.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, obj});
        }
    }
}
