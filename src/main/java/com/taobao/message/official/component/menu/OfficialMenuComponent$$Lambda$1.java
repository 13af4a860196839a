/*
 * Adapts a ComponentMapper to an OfficialMenuComponent. apply casts its input to JSONObject and
 * hands the component and that object to the component's static _lambda$setBottomMenuComponent$12,
 * returning whatever that method returns. lambdaFactory$ builds a new wrapper on each call because
 * each wrapper captures its own component. Both methods forward to $ipChange instead when it is
 * set.
 */
package com.taobao.message.official.component.menu;

import com.android.alibaba.ip.runtime.IpChange;

import org.json.JSONObject;

import app.media.ComponentMapper;

public final class OfficialMenuComponent$$Lambda$1 implements ComponentMapper {
    public static transient volatile IpChange $ipChange;
    /**
     * The component captured at construction and passed to the static method on every apply.
     */
    private final OfficialMenuComponent arg$1;

    private OfficialMenuComponent$$Lambda$1(OfficialMenuComponent officialMenuComponent) {
        this.arg$1 = officialMenuComponent;
    }

    public static ComponentMapper lambdaFactory$(OfficialMenuComponent officialMenuComponent) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? new OfficialMenuComponent$$Lambda$1(officialMenuComponent) : (ComponentMapper) ipChange.ipc$dispatch("lambdaFactory$.(Lcom/taobao/message/official/component/menu/OfficialMenuComponent;)Ltb/gsk;", new Object[]{officialMenuComponent});
    }

    @Override // app.media.ComponentMapper
    public Object apply(Object obj) throws Exception {
        IpChange ipChange = $ipChange;
        // Input that is not a JSONObject fails here with a ClassCastException before the component
        // is reached.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? OfficialMenuComponent._lambda$setBottomMenuComponent$12(this.arg$1, (JSONObject) obj) : ipChange.ipc$dispatch("apply.(Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, obj});
    }
}
