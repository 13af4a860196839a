/*
 * Adapts the failure path of the template request to ConsumerCallback. lambdaFactory$ wraps an
 * IgnoreTemplateDialogCallback, and accept casts the error to Throwable. It then hands the error
 * to that callback's static failure handler, which reports it through the feed layer.
 */
package com.taobao.message.official.layer;

import com.android.alibaba.ip.runtime.IpChange;

import tb.ConsumerCallback;

public final class IgnoreTemplateFailureCallback implements ConsumerCallback {
    public static transient volatile IpChange $ipChange;
    private final IgnoreTemplateDialogCallback dialogCallback;

    private IgnoreTemplateFailureCallback(IgnoreTemplateDialogCallback dialogCallback) {
        this.dialogCallback = dialogCallback;
    }

    public static ConsumerCallback lambdaFactory$(IgnoreTemplateDialogCallback dialogCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ConsumerCallback) ipChange.ipc$dispatch("lambdaFactory$.(Lcom/taobao/message/official/layer/OfficialFeedLayer$17;)Ltb/fth;", new Object[]{dialogCallback});
        }
        return new IgnoreTemplateFailureCallback(dialogCallback);
    }

    @Override // tb.ConsumerCallback
    public void accept(Object obj) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, obj});
            return;
        }
        // The cast holds because this object fills the error slot of the subscribe call in
        // IgnoreTemplateDialogCallback.
        IgnoreTemplateDialogCallback._lambda$onClick$246(this.dialogCallback, (Throwable) obj);
    }
}
