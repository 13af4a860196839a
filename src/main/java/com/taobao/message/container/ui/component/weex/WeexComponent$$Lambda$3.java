/*
 * Binds a WeexComponent and a WeexVO into a Callbacks.Callback. When a Result arrives,
 * WeexComponent._lambda$start$7 runs with both captured values and that result. The constructor is
 * private, so instances come only from lambdaFactory$, which builds a new one on each call. If
 * $ipChange holds an IpChange, the factory and callback forward to ipc$dispatch instead.
 */
package com.taobao.message.container.ui.component.weex;

import com.android.alibaba.ip.runtime.IpChange;

import app.media.Callbacks;
import app.media.Result;

public final class WeexComponent$$Lambda$3 implements Callbacks.Callback {
    public static transient volatile IpChange $ipChange;
    private final WeexComponent arg$1;
    /**
     * The reference is fixed at creation, so every callback call passes this same WeexVO.
     */
    private final WeexVO arg$2;

    private WeexComponent$$Lambda$3(WeexComponent weexComponent, WeexVO weexVO) {
        this.arg$1 = weexComponent;
        this.arg$2 = weexVO;
    }

    public static Callbacks.Callback lambdaFactory$(WeexComponent weexComponent, WeexVO weexVO) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Callbacks.Callback) ipChange.ipc$dispatch("lambdaFactory$.(Lcom/taobao/message/container/ui/component/weex/WeexComponent;Lcom/taobao/message/container/ui/component/weex/WeexVO;)Ltb/sn$a;", new Object[]{weexComponent, weexVO});
        }
        return new WeexComponent$$Lambda$3(weexComponent, weexVO);
    }

    @Override // app.media.Callbacks.Callback
    public void callback(Result result) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("callback.(Ltb/sr;)V", new Object[]{this, result});
        } else {
            WeexComponent._lambda$start$7(this.arg$1, this.arg$2, result);
        }
    }
}
