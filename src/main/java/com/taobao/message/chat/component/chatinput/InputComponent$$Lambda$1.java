/*
 * Maps a Throwable to a result by passing it to InputComponent._lambda$loadItems$18. One stateless
 * instance serves every caller.
 */
package com.taobao.message.chat.component.chatinput;

import com.android.alibaba.ip.runtime.IpChange;

import app.media.ComponentMapper;

public final class InputComponent$$Lambda$1 implements ComponentMapper {
    public static transient volatile IpChange $ipChange;
    private static final InputComponent$$Lambda$1 instance = new InputComponent$$Lambda$1();

    private InputComponent$$Lambda$1() {
    }

    public static ComponentMapper lambdaFactory$() {
        IpChange ipChange = $ipChange;
        // Returns the shared instance unless $ipChange holds an IpChange, in which case the
        // dispatcher's result is returned instead.
        return (ComponentMapper) ((!(ipChange instanceof IpChange)) ? instance : ipChange.ipc$dispatch("lambdaFactory$.()Ltb/gsk;", new Object[0]));
    }

    @Override // app.media.ComponentMapper
    public Object apply(Object obj) throws Exception {
        IpChange ipChange = $ipChange;
        // The cast means a non-Throwable argument throws ClassCastException before the helper
        // runs.
        return (!(ipChange instanceof IpChange)) ? InputComponent._lambda$loadItems$18((Throwable) obj) : ipChange.ipc$dispatch("apply.(Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, obj});
    }
}
