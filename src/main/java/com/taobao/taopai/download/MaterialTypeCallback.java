/*
 * Receives a PasterType list or an error from an RxJava subscription and passes both to
 * PasterListLoader.dispatchPasterTypes for its owner, which leads to applyPasterTypes. With
 * subscribe(BiConsumer), exactly one of the two arguments is non-null. A set $ipChange hook takes
 * the call instead.
 */
package com.taobao.taopai.download;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.request.paster.PasterType;

import java.util.List;

import io.reactivex.functions.BiConsumer;

public class MaterialTypeCallback implements BiConsumer<List<PasterType>, Throwable> {
    public static transient volatile IpChange $ipChange;

    private final PasterListLoader owner;

    public MaterialTypeCallback(PasterListLoader owner) {
        this.owner = owner;
    }

    public void accept(List<PasterType> models, Throwable error) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            PasterListLoader.dispatchPasterTypes(this.owner, models, error);
        } else {
            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;Ljava/lang/Object;)V", new Object[]{this, models, error});
        }
    }
}
