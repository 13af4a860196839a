/*
 * Adapts a ResultConsumer that hands any Throwable it receives, along with the captured
 * OfficialMenuComponent, to the static _lambda$setBottomMenuComponent$14. lambdaFactory$ creates
 * one instance per component. As in the other wrappers, a non-null $ipChange takes over both the
 * factory and accept.
 */
package com.taobao.message.official.component.menu;

import com.android.alibaba.ip.runtime.IpChange;

import app.media.ResultConsumer;

public final class OfficialMenuComponent$$Lambda$3 implements ResultConsumer {
    public static transient volatile IpChange $ipChange;
    /**
     * The captured component that receives the error through the static handler.
     */
    private final OfficialMenuComponent arg$1;

    private OfficialMenuComponent$$Lambda$3(OfficialMenuComponent officialMenuComponent) {
        this.arg$1 = officialMenuComponent;
    }

    public static ResultConsumer lambdaFactory$(OfficialMenuComponent officialMenuComponent) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? new OfficialMenuComponent$$Lambda$3(officialMenuComponent) : (ResultConsumer) ipChange.ipc$dispatch("lambdaFactory$.(Lcom/taobao/message/official/component/menu/OfficialMenuComponent;)Ltb/gsj;", new Object[]{officialMenuComponent});
    }

    @Override // app.media.ResultConsumer
    public void accept(Object obj) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The cast requires a Throwable; any other value throws ClassCastException.
            OfficialMenuComponent._lambda$setBottomMenuComponent$14(this.arg$1, (Throwable) obj);
        } else {
            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, obj});
        }
    }
}
