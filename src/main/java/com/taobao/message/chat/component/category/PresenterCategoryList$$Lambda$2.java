/*
 * ResultConsumer that captures a PresenterCategoryList, a HashMap and a long. On accept it casts
 * the received object to ModelCategory.SectionEvent and passes all four to
 * PresenterCategoryList._lambda$start$47. The captured values are fixed when lambdaFactory$ builds
 * the instance, because the constructor is private.
 */
package com.taobao.message.chat.component.category;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;

import app.media.ResultConsumer;

public final class PresenterCategoryList$$Lambda$2 implements ResultConsumer {
   /**
    * When a non-null IpChange is set here, both methods forward their calls to ipc$dispatch and
    * skip their own bodies.
    */
   public static transient volatile IpChange $ipChange;
    private final PresenterCategoryList arg$1;
    private final HashMap arg$2;
    private final long arg$3;

    private PresenterCategoryList$$Lambda$2(PresenterCategoryList presenterCategoryList, HashMap hashMap, long j) {
        this.arg$1 = presenterCategoryList;
        this.arg$2 = hashMap;
        this.arg$3 = j;
    }

    public static ResultConsumer lambdaFactory$(PresenterCategoryList presenterCategoryList, HashMap hashMap, long j) {

        IpChange ipChange = $ipChange;
        // The long is boxed into a Long so it fits the Object[] argument array.
        if (ipChange instanceof IpChange) return (ResultConsumer) ipChange.ipc$dispatch("lambdaFactory$.(Lcom/taobao/message/chat/component/category/PresenterCategoryList;Ljava/util/HashMap;J)Ltb/gsj;", new Object[]{presenterCategoryList, hashMap, new Long(j)});

        return new PresenterCategoryList$$Lambda$2(presenterCategoryList, hashMap, j);
    }

    @Override
    public void accept(Object obj) throws Exception {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, obj});
            return;
        }

        // An object that is not a ModelCategory.SectionEvent makes this cast throw
        // ClassCastException.
        PresenterCategoryList._lambda$start$47(this.arg$1, this.arg$2, this.arg$3, (ModelCategory.SectionEvent) obj);
    }
}
