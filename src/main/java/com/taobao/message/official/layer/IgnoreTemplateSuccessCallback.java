/*
 * Adapts the success path of the template request to ConsumerCallback. Each instance made by
 * lambdaFactory$ keeps one IgnoreTemplateDialogCallback, and accept forwards the response to that
 * callback's static success handler, which shows a toast.
 */
package com.taobao.message.official.layer;

import com.android.alibaba.ip.runtime.IpChange;

import org.json.JSONObject;

import tb.ConsumerCallback;

public final class IgnoreTemplateSuccessCallback implements ConsumerCallback {
    public static transient volatile IpChange $ipChange;
    private final IgnoreTemplateDialogCallback dialogCallback;

    private IgnoreTemplateSuccessCallback(IgnoreTemplateDialogCallback dialogCallback) {
        this.dialogCallback = dialogCallback;
    }

    public static ConsumerCallback lambdaFactory$(IgnoreTemplateDialogCallback dialogCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ConsumerCallback) ipChange.ipc$dispatch("lambdaFactory$.(Lcom/taobao/message/official/layer/OfficialFeedLayer$17;)Ltb/fth;", new Object[]{dialogCallback});
        }
        return new IgnoreTemplateSuccessCallback(dialogCallback);
    }

    @Override // tb.ConsumerCallback
    public void accept(Object obj) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, obj});
            return;
        }
        // The result is cast to org.json.JSONObject, not the fastjson type used to build the
        // request. A value of any other type fails here with ClassCastException.
        IgnoreTemplateDialogCallback._lambda$onClick$245(this.dialogCallback, (JSONObject) obj);
    }
}
