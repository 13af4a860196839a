/*
 * Adapts a ResultConsumer to an OfficialMenuComponent. accept casts each value to MenuState and
 * passes it, along with the captured component, to the static _lambda$setBottomMenuComponent$13.
 * lambdaFactory$ creates a new instance per component. Whenever $ipChange is set, both the factory
 * and accept forward to it instead.
 */
package com.taobao.message.official.component.menu;

import com.android.alibaba.ip.runtime.IpChange;

import app.media.ResultConsumer;

public final class OfficialMenuComponent$$Lambda$2 implements ResultConsumer {
    public static transient volatile IpChange $ipChange;
    /**
     * The component given to the factory, passed on to the static handler with every accepted
     * value.
     */
    private final OfficialMenuComponent arg$1;

    private OfficialMenuComponent$$Lambda$2(OfficialMenuComponent officialMenuComponent) {
        this.arg$1 = officialMenuComponent;
    }

    public static ResultConsumer lambdaFactory$(OfficialMenuComponent officialMenuComponent) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? new OfficialMenuComponent$$Lambda$2(officialMenuComponent) : (ResultConsumer) ipChange.ipc$dispatch("lambdaFactory$.(Lcom/taobao/message/official/component/menu/OfficialMenuComponent;)Ltb/gsj;", new Object[]{officialMenuComponent});
    }

    @Override // app.media.ResultConsumer
    public void accept(Object obj) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // A value that is not a MenuState throws ClassCastException here.
            OfficialMenuComponent._lambda$setBottomMenuComponent$13(this.arg$1, (MenuState) obj);
        } else {
            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, obj});
        }
    }
}
