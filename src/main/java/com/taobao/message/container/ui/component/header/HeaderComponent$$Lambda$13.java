/*
 * Binds a HeaderComponent to a color string so
 * HeaderComponent._lambda$setBackgroundColorWithImmersive$26 can be invoked later through
 * Runnable.run.
 */
package com.taobao.message.container.ui.component.header;

import com.android.alibaba.ip.runtime.IpChange;

public final class HeaderComponent$$Lambda$13 implements Runnable {
    /**
     * Volatile, so a hook assigned on one thread is seen by later factory and run calls on other
     * threads.
     */
    public static transient volatile IpChange $ipChange;
    private final HeaderComponent arg$1;
    private final String arg$2;

    private HeaderComponent$$Lambda$13(HeaderComponent component, String color) {
        this.arg$1 = component;
        this.arg$2 = color;
    }

    public static Runnable lambdaFactory$(HeaderComponent component, String color) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Runnable) ipChange.ipc$dispatch("lambdaFactory$.(Lcom/taobao/message/container/ui/component/header/HeaderComponent;Ljava/lang/String;)Ljava/lang/Runnable;", new Object[]{component, color});
        }
        return new HeaderComponent$$Lambda$13(component, color);
    }

    @Override // java.lang.Runnable
    public void run() {
        IpChange ipChange = $ipChange;
        // With no hook, the static method gets arg$1 and arg$2 exactly as lambdaFactory$ received
        // them, nulls included, and run returns without reaching dispatch.
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            HeaderComponent._lambda$setBackgroundColorWithImmersive$26(this.arg$1, this.arg$2);
            return;
        }
        ipChange.ipc$dispatch("run.()V", new Object[]{this});
    }
}
