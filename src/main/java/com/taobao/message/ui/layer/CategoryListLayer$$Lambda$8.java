/*
 * Captures a HeaderContract.Interface, with no layer, and as a ConsumerCallback hands each
 * incoming MsgMenuItem together with that header to the static CategoryListLayer._lambda$null$223.
 * The header fixed at the factory call is the one used for every item. When $ipChange is set, the
 * factory and accept go through ipc$dispatch.
 */
package com.taobao.message.ui.layer;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.category.menu.MsgMenuItem;
import com.taobao.message.container.ui.component.header.HeaderContract;

import tb.ConsumerCallback;

public final class CategoryListLayer$$Lambda$8 implements ConsumerCallback {
    public static transient volatile IpChange $ipChange;
    private final HeaderContract.Interface arg$1;

    private CategoryListLayer$$Lambda$8(HeaderContract.Interface header) {
        this.arg$1 = header;
    }

    public static ConsumerCallback lambdaFactory$(HeaderContract.Interface header) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ConsumerCallback) ipChange.ipc$dispatch("lambdaFactory$.(Lcom/taobao/message/container/ui/component/header/HeaderContract$Interface;)Ltb/fth;", new Object[]{header});
        }
        return new CategoryListLayer$$Lambda$8(header);
    }

    @Override // tb.ConsumerCallback
    public void accept(Object obj) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, obj});
        } else {
            // The cast throws ClassCastException if the item is not a MsgMenuItem.
            CategoryListLayer._lambda$null$223(this.arg$1, (MsgMenuItem) obj);
        }
    }
}
