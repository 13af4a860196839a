/*
 * Adapts the category request's (result, error) reply to BeautyFilterManager2.onCategoriesLoaded,
 * casting the result to a list of MaterialType. On error the list argument is null, which
 * onCategoriesLoaded treats as nothing to load, so the chain stops there.
 */
package com.taobao.taopai.business.beautyfilter;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.request.paster.MaterialType;

import java.util.List;

import io.reactivex.functions.BiConsumer;

/*package*/ class CategoryCallback implements BiConsumer {
    public static transient volatile IpChange $ipChange;
    private final BeautyFilterManager2 manager;

    public CategoryCallback(BeautyFilterManager2 manager) {
        this.manager = manager;
    }

    @Override
    public void accept(Object object, Object imputError) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;Ljava/lang/Object;)V", new Object[]{this, object, imputError});
        } else {
            manager.onCategoriesLoaded((List<MaterialType>) object, (Throwable) imputError);
        }
    }
}
