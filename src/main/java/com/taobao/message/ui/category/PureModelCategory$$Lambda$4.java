/*
 * Wraps a converted model list into a ModelCategory.SectionEvent through
 * PureModelCategory._lambda$fetchFullModels$35. It captures nothing, so one shared instance serves
 * every call.
 */
package com.taobao.message.ui.category;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

import tb.FunctionCallback;

public final class PureModelCategory$$Lambda$4 implements FunctionCallback {
    public static transient volatile IpChange $ipChange;
    /**
     * A single instance is enough because apply depends only on its argument.
     */
    private static final PureModelCategory$$Lambda$4 instance = new PureModelCategory$$Lambda$4();

    private PureModelCategory$$Lambda$4() {
    }

    public static FunctionCallback lambdaFactory$() {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            return instance;
        }
        return (FunctionCallback) ipChange.ipc$dispatch("lambdaFactory$.()Ltb/fti;", new Object[0]);
    }

    @Override
    public Object apply(Object obj) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            // Each list becomes one SectionEvent carrying the whole list and its size.
            return PureModelCategory._lambda$fetchFullModels$35((List) obj);
        }
        return ipChange.ipc$dispatch("apply.(Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, obj});
    }
}
