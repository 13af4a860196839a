/*
 * Turns a view click into a call to OfficialChatLayer's static _lambda$initData$3, passing the
 * captured layer and the clicked view. When the static $ipChange hook is set, both the factory and
 * onClick forward to the hook and skip this path.
 */
package com.taobao.message.official;

import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * The constructor is private, so instances come only from lambdaFactory$, and each factory call
 * creates a new listener for the given layer.
 */
public final class OfficialChatLayer$$Lambda$2 implements View.OnClickListener {
    public static transient volatile IpChange $ipChange;
    private final OfficialChatLayer arg$1;

    private OfficialChatLayer$$Lambda$2(OfficialChatLayer officialChatLayer) {
        this.arg$1 = officialChatLayer;
    }

    public static View.OnClickListener lambdaFactory$(OfficialChatLayer officialChatLayer) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View.OnClickListener) ipChange.ipc$dispatch("lambdaFactory$.(Lcom/taobao/message/official/OfficialChatLayer;)Landroid/view/View$OnClickListener;", new Object[]{officialChatLayer});
        }
        return new OfficialChatLayer$$Lambda$2(officialChatLayer);
    }

    @Override
    public void onClick(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
        } else {
            OfficialChatLayer._lambda$initData$3(this.arg$1, view);
        }
    }
}
