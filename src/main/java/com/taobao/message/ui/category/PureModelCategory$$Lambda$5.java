/*
 * Combines the results for Observable.zip in convert. It ignores the per-source results array and
 * returns the captured model list. Those results are lists already stored on the section models.
 */
package com.taobao.message.ui.category;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

import tb.FunctionCallback;

public final class PureModelCategory$$Lambda$5 implements FunctionCallback {
    public static transient volatile IpChange $ipChange;
    private final List arg$1;

    private PureModelCategory$$Lambda$5(List list) {
        this.arg$1 = list;
    }

    public static FunctionCallback lambdaFactory$(List list) {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            // A new instance per call, because each one holds a different model list.
            return new PureModelCategory$$Lambda$5(list);
        }
        return (FunctionCallback) ipChange.ipc$dispatch("lambdaFactory$.(Ljava/util/List;)Ltb/fti;", new Object[]{list});
    }

    @Override
    public Object apply(Object obj) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            // The results array is discarded by _lambda$convert$36, so only the order in which zip
            // completes matters, not its values.
            return PureModelCategory._lambda$convert$36(this.arg$1, (Object[]) obj);
        }
        return ipChange.ipc$dispatch("apply.(Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, obj});
    }
}
