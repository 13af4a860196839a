/*
 * Hands each Map it receives, together with the CategoryLayer captured in lambdaFactory$, to
 * CategoryLayer._lambda$initTitleBar$216. When the static $ipChange hook is set, the factory and
 * accept skip the local code and call ipc$dispatch with a signature string and the argument array.
 */
package com.taobao.message.ui.layer;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

import tb.ConsumerCallback;

public final class CategoryLayer$$Lambda$13 implements ConsumerCallback {
    public static transient volatile IpChange $ipChange;
    private final CategoryLayer arg$1;

    private CategoryLayer$$Lambda$13(CategoryLayer categoryLayer) {
        this.arg$1 = categoryLayer;
    }

    public static ConsumerCallback lambdaFactory$(CategoryLayer categoryLayer) {
        IpChange ipChange = $ipChange;
        return ipChange == null ? new CategoryLayer$$Lambda$13(categoryLayer) : (ConsumerCallback) ipChange.ipc$dispatch("lambdaFactory$.(Lcom/taobao/message/ui/layer/CategoryLayer;)Ltb/fth;", new Object[]{categoryLayer});
    }

    @Override // tb.ConsumerCallback
    public void accept(Object obj) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            // The Map is raw, so nothing here checks key or value types; an argument that is not a
            // Map fails the cast.
            CategoryLayer._lambda$initTitleBar$216(this.arg$1, (Map) obj);
        } else {
            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, obj});
        }
    }
}
