/*
 * Maps a String to a result through InputComponent._lambda$loadItems$19, handing that helper the
 * InputComponent captured when the mapper was built.
 */
package com.taobao.message.chat.component.chatinput;

import com.android.alibaba.ip.runtime.IpChange;

import app.media.ComponentMapper;

public final class InputComponent$$Lambda$2 implements ComponentMapper {
    public static transient volatile IpChange $ipChange;
    /**
     * Component bound once at construction and passed as the first argument on every apply.
     */
    private final InputComponent arg$1;

    private InputComponent$$Lambda$2(InputComponent inputComponent) {
        this.arg$1 = inputComponent;
    }

    public static ComponentMapper lambdaFactory$(InputComponent inputComponent) {
        IpChange ipChange = $ipChange;
        // Without a dispatcher, each call builds a new mapper, unlike the shared singletons of the
        // no-argument mappers.
        return (ComponentMapper) ((!(ipChange instanceof IpChange)) ? new InputComponent$$Lambda$2(inputComponent) : ipChange.ipc$dispatch("lambdaFactory$.(Lcom/taobao/message/chat/component/chatinput/InputComponent;)Ltb/gsk;", new Object[]{inputComponent}));
    }

    @Override // app.media.ComponentMapper
    public Object apply(Object obj) throws Exception {
        IpChange ipChange = $ipChange;
        return (!(ipChange instanceof IpChange)) ? InputComponent._lambda$loadItems$19(this.arg$1, (String) obj) : ipChange.ipc$dispatch("apply.(Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, obj});
    }
}
