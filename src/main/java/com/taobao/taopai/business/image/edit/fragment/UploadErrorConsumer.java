/*
 * Shared stateless error callback that casts the received object to Throwable and hands it to the
 * fragment's static lambda6 accessor, unless an installed $ipChange handler takes the call.
 */
package com.taobao.taopai.business.image.edit.fragment;

import com.android.alibaba.ip.runtime.IpChange;

import app.media.ResultConsumer;

public class UploadErrorConsumer implements ResultConsumer {
    public static final UploadErrorConsumer INSTANCE = new UploadErrorConsumer();
    public static transient volatile IpChange $ipChange;

    @Override // app.media.ResultConsumer
    public void accept(Object obj) {
        IpChange change = $ipChange;
        if (change == null || !(change instanceof IpChange)) {
            // A non-Throwable argument fails the cast with ClassCastException.
            ImageMultipleEditFragment.accessor$ImageMultipleEditFragment$lambda6((Throwable) obj);
        } else {
            change.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, obj});
        }
    }
}
