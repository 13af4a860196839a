/*
 * Carries a HeaderComponent and a Drawable into a Runnable that calls
 * HeaderComponent._lambda$setBackgroundWithImmersive$27; the static $ipChange hook can take over
 * both creation and execution.
 */
package com.taobao.message.container.ui.component.header;

import android.graphics.drawable.Drawable;

import com.android.alibaba.ip.runtime.IpChange;

public final class HeaderComponent$$Lambda$14 implements Runnable {
    public static transient volatile IpChange $ipChange;
    private final HeaderComponent arg$1;
    private final Drawable arg$2;

    private HeaderComponent$$Lambda$14(HeaderComponent component, Drawable drawable) {
        this.arg$1 = component;
        this.arg$2 = drawable;
    }

    /**
     * The Object array lists component first and drawable second, the same order as the parameters
     * in the descriptor string.
     */
    public static Runnable lambdaFactory$(HeaderComponent component, Drawable drawable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Runnable) ipChange.ipc$dispatch("lambdaFactory$.(Lcom/taobao/message/container/ui/component/header/HeaderComponent;Landroid/graphics/drawable/Drawable;)Ljava/lang/Runnable;", new Object[]{component, drawable});
        }
        return new HeaderComponent$$Lambda$14(component, drawable);
    }

    @Override // java.lang.Runnable
    public void run() {
        // The field is copied to a local first, so the check and the dispatch use one value even
        // if the hook is swapped meanwhile.
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            HeaderComponent._lambda$setBackgroundWithImmersive$27(this.arg$1, this.arg$2);
            return;
        }
        ipChange.ipc$dispatch("run.()V", new Object[]{this});
    }
}
