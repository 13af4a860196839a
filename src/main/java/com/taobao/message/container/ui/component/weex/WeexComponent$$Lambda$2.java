/*
 * Supplies one shared, stateless ResultConsumer. Its accept casts the incoming object to Throwable
 * and passes it to WeexComponent._lambda$start$4. The factory returns the cached instance unless
 * $ipChange holds an IpChange, in which case the call goes to ipc$dispatch.
 */
package com.taobao.message.container.ui.component.weex;

import com.android.alibaba.ip.runtime.IpChange;

import app.media.ResultConsumer;

public final class WeexComponent$$Lambda$2 implements ResultConsumer {
    public static transient volatile IpChange $ipChange;
    /**
     * Nothing is captured, so one instance can serve every caller.
     */
    private static final WeexComponent$$Lambda$2 instance = new WeexComponent$$Lambda$2();

    private WeexComponent$$Lambda$2() {
    }

    public static ResultConsumer lambdaFactory$() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ResultConsumer) ipChange.ipc$dispatch("lambdaFactory$.()Ltb/gsj;", new Object[0]);
        }
        return instance;
    }

    @Override // app.media.ResultConsumer
    public void accept(Object obj) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, obj});
        } else {
            WeexComponent._lambda$start$4((Throwable) obj);
        }
    }
}
