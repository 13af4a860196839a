/*
 * Shared callback that ignores whatever it receives; ImageMultipleEditFragment$6 passes it as the
 * error handler of the sticker bitmap fetch, so failures there are dropped.
 */
package com.taobao.taopai.business.image.edit.fragment;

import com.android.alibaba.ip.runtime.IpChange;

import app.media.ResultConsumer;

public class NoOpConsumer implements ResultConsumer {
    public static final NoOpConsumer INSTANCE = new NoOpConsumer();
    public static transient volatile IpChange $ipChange;

    @Override // app.media.ResultConsumer
    public void accept(Object obj) {
        IpChange change = $ipChange;
        if (change == null || !(change instanceof IpChange)) {
            // Without a handler the value is simply discarded.
            return;
        }
        change.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, obj});
    }
}
