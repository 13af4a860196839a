/*
 * Passes the material data reply to BeautyFilterManager2.onFiltersLoaded as PasterData, together
 * with any error. A failed request arrives as null data, and onFiltersLoaded then returns without
 * adding filters or calling the listener.
 */
package com.taobao.taopai.business.beautyfilter;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.request.paster.PasterData;

import io.reactivex.functions.BiConsumer;

/*package*/ class MaterialDataCallback implements BiConsumer {
    public static transient volatile IpChange $ipChange;
    private final BeautyFilterManager2 manager;

    public MaterialDataCallback(BeautyFilterManager2 manager) {
        this.manager = manager;
    }

    @Override
    public void accept(Object object, Object imputError) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;Ljava/lang/Object;)V", new Object[]{this, object, imputError});
        } else {
            manager.onFiltersLoaded((PasterData) object, (Throwable) imputError);
        }
    }
}
