/*
 * Shared stateless error callback: it casts the received object to Throwable and hands it to the
 * fragment's static lambda1 accessor, unless an installed $ipChange handler takes the call.
 */
package com.taobao.taopai.business.image.edit.fragment;

import com.android.alibaba.ip.runtime.IpChange;

import app.media.ResultConsumer;

public class LoadErrorConsumer implements ResultConsumer {
    /**
     * One shared instance is enough because the consumer holds no state.
     */
    public static final LoadErrorConsumer INSTANCE = new LoadErrorConsumer();
    public static transient volatile IpChange $ipChange;

    @Override // app.media.ResultConsumer
    public void accept(Object obj) {
        IpChange change = $ipChange;
        if (change == null || !(change instanceof IpChange)) {
            ImageMultipleEditFragment.accessor$ImageMultipleEditFragment$lambda1((Throwable) obj);
        } else {
            change.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, obj});
        }
    }
}
