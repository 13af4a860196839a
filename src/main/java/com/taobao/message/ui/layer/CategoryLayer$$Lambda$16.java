/*
 * Runnable that calls CategoryLayer._lambda$pending4weexhead$219 on the layer captured by
 * lambdaFactory$, so that layer method can be passed to any API that takes a Runnable. A set
 * $ipChange hook replaces both creation and run with ipc$dispatch calls.
 */
package com.taobao.message.ui.layer;

import com.android.alibaba.ip.runtime.IpChange;

public final class CategoryLayer$$Lambda$16 implements Runnable {
    public static transient volatile IpChange $ipChange;
    private final CategoryLayer arg$1;

    private CategoryLayer$$Lambda$16(CategoryLayer categoryLayer) {
        this.arg$1 = categoryLayer;
    }

    public static Runnable lambdaFactory$(CategoryLayer categoryLayer) {
        IpChange ipChange = $ipChange;
        return ipChange == null ? new CategoryLayer$$Lambda$16(categoryLayer) : (Runnable) ipChange.ipc$dispatch("lambdaFactory$.(Lcom/taobao/message/ui/layer/CategoryLayer;)Ljava/lang/Runnable;", new Object[]{categoryLayer});
    }

    @Override // java.lang.Runnable
    public void run() {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            // The method runs on whatever thread invokes run; this class does no thread switching
            // itself.
            CategoryLayer._lambda$pending4weexhead$219(this.arg$1);
        } else {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
        }
    }
}
