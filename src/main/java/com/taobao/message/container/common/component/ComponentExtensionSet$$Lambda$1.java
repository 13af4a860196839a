/*
 * Packages an extension and its component as a Runnable whose run passes both to
 * ComponentExtensionSet._lambda$componentWillMount$53, so that call can be handed off and run
 * later. The two captured values are final and set once by the private constructor through
 * lambdaFactory$. The factory and run go through ipc$dispatch instead when the static $ipChange
 * holds an IpChange.
 */
package com.taobao.message.container.common.component;

import com.android.alibaba.ip.runtime.IpChange;

public final class ComponentExtensionSet$$Lambda$1 implements Runnable {
    public static transient volatile IpChange $ipChange;
    private final IComponentExtension arg$1;
    private final AbsComponent arg$2;

    private ComponentExtensionSet$$Lambda$1(IComponentExtension iComponentExtension, AbsComponent absComponent) {
        this.arg$1 = iComponentExtension;
        this.arg$2 = absComponent;
    }

    public static Runnable lambdaFactory$(IComponentExtension iComponentExtension, AbsComponent absComponent) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? new ComponentExtensionSet$$Lambda$1(iComponentExtension, absComponent) : (Runnable) ipChange.ipc$dispatch("lambdaFactory$.(Lcom/taobao/message/container/common/component/IComponentExtension;Lcom/taobao/message/container/common/component/AbsComponent;)Ljava/lang/Runnable;", new Object[]{iComponentExtension, absComponent});
    }

    @Override // java.lang.Runnable
    public void run() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Both captured references are passed unchanged, and run does nothing else, so each
            // run repeats the same delegate call.
            ComponentExtensionSet._lambda$componentWillMount$53(this.arg$1, this.arg$2);
        } else {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
        }
    }
}
