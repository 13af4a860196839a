/*
 * Packages a WeexComponent and a WeexVO as a Runnable whose run calls
 * WeexComponent._lambda$render$8 with both. The render step can then be handed to anything that
 * executes Runnables. Each lambdaFactory$ call builds a fresh instance, and when $ipChange holds
 * an IpChange, the factory and run forward to ipc$dispatch.
 */
package com.taobao.message.container.ui.component.weex;

import com.android.alibaba.ip.runtime.IpChange;

public final class WeexComponent$$Lambda$4 implements Runnable {
    public static transient volatile IpChange $ipChange;
    private final WeexComponent arg$1;
    private final WeexVO arg$2;

    private WeexComponent$$Lambda$4(WeexComponent weexComponent, WeexVO weexVO) {
        this.arg$1 = weexComponent;
        this.arg$2 = weexVO;
    }

    public static Runnable lambdaFactory$(WeexComponent weexComponent, WeexVO weexVO) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Runnable) ipChange.ipc$dispatch("lambdaFactory$.(Lcom/taobao/message/container/ui/component/weex/WeexComponent;Lcom/taobao/message/container/ui/component/weex/WeexVO;)Ljava/lang/Runnable;", new Object[]{weexComponent, weexVO});
        }
        return new WeexComponent$$Lambda$4(weexComponent, weexVO);
    }

    @Override // java.lang.Runnable
    public void run() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
        } else {
            // Both arguments were fixed at construction, so a delayed run still uses the
            // references captured when it was made.
            WeexComponent._lambda$render$8(this.arg$1, this.arg$2);
        }
    }
}
