/*
 * Two-argument consumer that forwards a ShareVideoInfo and a Throwable to
 * MUPManager.forwardPublishResult without handling either itself.
 */
package com.taobao.taopai.business.module.upload;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.share.model.ShareVideoInfo;

import io.reactivex.functions.BiConsumer;

public final class ShareErrorConsumerAlt implements BiConsumer{
    public static transient volatile IpChange $ipChange;
    private final MUPManager manager;

    public ShareErrorConsumerAlt(MUPManager manager) {
        this.manager = manager;
    }

    @Override
    public void accept(Object arg0, Object arg1) {
        IpChange ipChange = $ipChange;
        // When a replacement is installed in $ipChange, the call is forwarded to it and the local
        // body is skipped.
        if (ipChange != null) {
            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;Ljava/lang/Object;)V", new Object[]{this, arg0, arg1});
            return;
        }
        // The casts require the first argument to be a ShareVideoInfo and the second a Throwable;
        // either may be null.
        this.manager.forwardPublishResult((ShareVideoInfo) arg0, (Throwable) arg1);
    }
}
