/*
 * Works like the two-argument render Runnable but also captures a String. Its run passes the
 * component, the WeexVO and that String to WeexComponent._lambda$render$9. Each factory call
 * yields a new instance holding all three values. If $ipChange holds an IpChange, the factory and
 * run go through ipc$dispatch instead.
 */
package com.taobao.message.container.ui.component.weex;

import com.android.alibaba.ip.runtime.IpChange;

public final class WeexComponent$$Lambda$5 implements Runnable {
    public static transient volatile IpChange $ipChange;
    private final WeexComponent arg$1;
    private final WeexVO arg$2;
    /**
     * Stored as given, with no null check here, so a null passed to the factory reaches the render
     * handler as null.
     */
    private final String arg$3;

    private WeexComponent$$Lambda$5(WeexComponent weexComponent, WeexVO weexVO, String str) {
        this.arg$1 = weexComponent;
        this.arg$2 = weexVO;
        this.arg$3 = str;
    }

    public static Runnable lambdaFactory$(WeexComponent weexComponent, WeexVO weexVO, String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Runnable) ipChange.ipc$dispatch("lambdaFactory$.(Lcom/taobao/message/container/ui/component/weex/WeexComponent;Lcom/taobao/message/container/ui/component/weex/WeexVO;Ljava/lang/String;)Ljava/lang/Runnable;", new Object[]{weexComponent, weexVO, str});
        }
        return new WeexComponent$$Lambda$5(weexComponent, weexVO, str);
    }

    @Override // java.lang.Runnable
    public void run() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
        } else {
            WeexComponent._lambda$render$9(this.arg$1, this.arg$2, this.arg$3);
        }
    }
}
