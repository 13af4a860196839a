/*
 * Holds a PresenterCategoryList, a HashMap and a long time value, and when accept receives a
 * section event it passes all four to PresenterCategoryList._lambda$start$52. Instances come only
 * from lambdaFactory$, because the constructor is private.
 */
package com.taobao.message.ui.category;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;

import tb.ConsumerCallback;

public final class PresenterCategoryList$$Lambda$1 implements ConsumerCallback {
    public static transient volatile IpChange $ipChange;
    private final PresenterCategoryList arg$1;
    private final HashMap arg$2;
    private final long arg$3;

    private PresenterCategoryList$$Lambda$1(PresenterCategoryList presenterCategoryList, HashMap hashMap, long time) {
        this.arg$1 = presenterCategoryList;
        this.arg$2 = hashMap;
        this.arg$3 = time;
    }

    public static ConsumerCallback lambdaFactory$(PresenterCategoryList presenterCategoryList, HashMap hashMap, long time) {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            return new PresenterCategoryList$$Lambda$1(presenterCategoryList, hashMap, time);
        }
        // When a $ipChange handler is installed, it receives the call through ipc$dispatch with a
        // signature string and boxed arguments, and the local body is skipped. The long time is
        // boxed as a Long for that call.
        return (ConsumerCallback) ipChange.ipc$dispatch("lambdaFactory$.(Lcom/taobao/message/ui/category/PresenterCategoryList;Ljava/util/HashMap;J)Ltb/fth;", new Object[]{presenterCategoryList, hashMap, new Long(time)});
    }

    @Override
    public void accept(Object obj) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, obj});
        } else {
            // Because of the cast, any emitted value that is not a ModelCategory.SectionEvent
            // fails with ClassCastException inside the consumer.
            PresenterCategoryList._lambda$start$52(this.arg$1, this.arg$2, this.arg$3, (ModelCategory.SectionEvent) obj);
        }
    }
}
