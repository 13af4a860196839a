/*
 * Stores a HeaderComponent and a DynamicViewVO so a later run can apply
 * HeaderComponent._lambda$updateLeftItem$21 to them; construction from other classes is only
 * reachable via lambdaFactory$.
 */
package com.taobao.message.container.ui.component.header;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.ui.component.dynamic.DynamicViewVO;

public final class HeaderComponent$$Lambda$8 implements Runnable {
    public static transient volatile IpChange $ipChange;
    private final HeaderComponent arg$1;
    private final DynamicViewVO arg$2;

    private HeaderComponent$$Lambda$8(HeaderComponent component, DynamicViewVO vo) {
        this.arg$1 = component;
        this.arg$2 = vo;
    }

    /**
     * Checks the hook before allocating, so when one is set no instance of this class is created
     * here.
     */
    public static Runnable lambdaFactory$(HeaderComponent component, DynamicViewVO vo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Runnable) ipChange.ipc$dispatch("lambdaFactory$.(Lcom/taobao/message/container/ui/component/header/HeaderComponent;Lcom/taobao/message/container/ui/component/dynamic/DynamicViewVO;)Ljava/lang/Runnable;", new Object[]{component, vo});
        }
        return new HeaderComponent$$Lambda$8(component, vo);
    }

    @Override // java.lang.Runnable
    public void run() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            HeaderComponent._lambda$updateLeftItem$21(this.arg$1, this.arg$2);
            return;
        }
        // Any exception from the hook or the static method propagates out of run, since nothing
        // here catches it.
        ipChange.ipc$dispatch("run.()V", new Object[]{this});
    }
}
