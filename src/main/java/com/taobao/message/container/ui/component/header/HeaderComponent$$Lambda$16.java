/*
 * Wraps a HeaderComponent and an int visibility value in a Runnable that calls
 * HeaderComponent._lambda$setVisibility$29 when run.
 */
package com.taobao.message.container.ui.component.header;

import com.android.alibaba.ip.runtime.IpChange;

public final class HeaderComponent$$Lambda$16 implements Runnable {
    public static transient volatile IpChange $ipChange;
    private final HeaderComponent arg$1;
    /**
     * Stored as a primitive, so the value is fixed at creation and cannot be null.
     */
    private final int arg$2;

    private HeaderComponent$$Lambda$16(HeaderComponent component, int visibility) {
        this.arg$1 = component;
        this.arg$2 = visibility;
    }

    public static Runnable lambdaFactory$(HeaderComponent component, int visibility) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Runnable) ipChange.ipc$dispatch("lambdaFactory$.(Lcom/taobao/message/container/ui/component/header/HeaderComponent;I)Ljava/lang/Runnable;", new Object[]{component, Integer.valueOf(visibility)});
        }
        return new HeaderComponent$$Lambda$16(component, visibility);
    }

    @Override // java.lang.Runnable
    public void run() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            HeaderComponent._lambda$setVisibility$29(this.arg$1, this.arg$2);
            return;
        }
        ipChange.ipc$dispatch("run.()V", new Object[]{this});
    }
}
