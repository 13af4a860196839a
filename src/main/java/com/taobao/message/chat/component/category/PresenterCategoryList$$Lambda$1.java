/*
 * ResultConsumer that holds a PresenterCategoryList. On accept it casts the received object to
 * PageLifecycle and passes both to PresenterCategoryList._lambda$setProps$46. Instances come only
 * from lambdaFactory$, because the constructor is private.
 */
package com.taobao.message.chat.component.category;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.common.custom.lifecycle.PageLifecycle;

import app.media.ResultConsumer;

public final class PresenterCategoryList$$Lambda$1 implements ResultConsumer {
   /**
    * When a non-null IpChange is set here, each method forwards its call and arguments to
    * ipc$dispatch with a method signature string and skips its own body.
    */
   public static transient volatile IpChange $ipChange;
    private final PresenterCategoryList arg$1;

    private PresenterCategoryList$$Lambda$1(PresenterCategoryList presenterCategoryList) {
        this.arg$1 = presenterCategoryList;
    }

    public static ResultConsumer lambdaFactory$(PresenterCategoryList presenterCategoryList) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) return (ResultConsumer) ipChange.ipc$dispatch("lambdaFactory$.(Lcom/taobao/message/chat/component/category/PresenterCategoryList;)Ltb/gsj;", new Object[]{presenterCategoryList});

        return new PresenterCategoryList$$Lambda$1(presenterCategoryList);
    }

    @Override
    public void accept(Object obj) throws Exception {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, obj});
            return;
        }

        // An object that is not a PageLifecycle makes this cast throw ClassCastException.
        PresenterCategoryList._lambda$setProps$46(this.arg$1, (PageLifecycle) obj);
    }
}
