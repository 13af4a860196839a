/*
 * Adapts an RxJava BiConsumer callback to PasterPageController: the value and error given to
 * accept are cast to a List and a Throwable and passed to the owner's onCategoriesLoaded, which
 * does the actual handling.
 */
package com.taobao.taopai.business.module.capture;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

import io.reactivex.functions.BiConsumer;

public final class CategoryLoadConsumer implements BiConsumer {
    public static transient volatile IpChange $ipChange;

    private final PasterPageController owner;

    public CategoryLoadConsumer(PasterPageController owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Object result, Object exception) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArr = {this, result, exception};
            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;Ljava/lang/Object;)V", objArr);
            return;
        }
        // The casts assume the success value is a List; a null error reaches the owner as a null
        // Throwable.
        owner.onCategoriesLoaded((List) result, (Throwable) exception);
    }
}
