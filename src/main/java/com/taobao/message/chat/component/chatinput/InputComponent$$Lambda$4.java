/*
 * Consumes a Throwable by passing it to InputComponent._lambda$loadItems$21, through a single
 * shared instance that holds no state.
 */
package com.taobao.message.chat.component.chatinput;

import com.android.alibaba.ip.runtime.IpChange;

import app.media.ResultConsumer;

public final class InputComponent$$Lambda$4 implements ResultConsumer {
    public static transient volatile IpChange $ipChange;
    /**
     * Created when the class loads; the factory hands out this same object every time.
     */
    private static final InputComponent$$Lambda$4 instance = new InputComponent$$Lambda$4();

    private InputComponent$$Lambda$4() {
    }

    public static ResultConsumer lambdaFactory$() {
        IpChange ipChange = $ipChange;
        return (ResultConsumer) ((!(ipChange instanceof IpChange)) ? instance : ipChange.ipc$dispatch("lambdaFactory$.()Ltb/gsj;", new Object[0]));
    }

    @Override // app.media.ResultConsumer
    public void accept(Object obj) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, obj});
            return;
        }
        // An argument that is not a Throwable fails this cast with ClassCastException.
        InputComponent._lambda$loadItems$21((Throwable) obj);
    }
}
