/*
 * Error callback that casts the received object to Throwable and passes it, with the name fixed at
 * construction, to the fragment's static lambda2 accessor. An installed $ipChange handler takes
 * the call instead.
 */
package com.taobao.taopai.business.image.edit.fragment;

import com.android.alibaba.ip.runtime.IpChange;

import app.media.ResultConsumer;

public class ErrorWithNameConsumer implements ResultConsumer {
    public static transient volatile IpChange $ipChange;
    private final String name;

    public ErrorWithNameConsumer(String name) {
        this.name = name;
    }

    @Override // app.media.ResultConsumer
    public void accept(Object obj) {
        IpChange change = $ipChange;
        if (change == null || !(change instanceof IpChange)) {
            // The cast throws ClassCastException if a non-Throwable arrives.
            ImageMultipleEditFragment.accessor$ImageMultipleEditFragment$lambda2(this.name, (Throwable) obj);
        } else {
            change.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, obj});
        }
    }
}
