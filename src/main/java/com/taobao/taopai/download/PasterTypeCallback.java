/*
 * Receives a MaterialType list or an error from an RxJava subscription and passes both to
 * PasterListLoader.dispatchMaterialTypes for its owner, which leads to applyMaterialTypes. With
 * subscribe(BiConsumer), exactly one argument is non-null. A set $ipChange hook takes the call
 * instead.
 */
package com.taobao.taopai.download;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.request.paster.MaterialType;

import java.util.List;

import io.reactivex.functions.BiConsumer;

public class PasterTypeCallback implements BiConsumer<List<MaterialType>, Throwable> {
    public static transient volatile IpChange $ipChange;

    private final PasterListLoader owner;

    public PasterTypeCallback(PasterListLoader owner) {
        this.owner = owner;
    }

    public void accept(List<MaterialType> models, Throwable error) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            PasterListLoader.dispatchMaterialTypes(this.owner, models, error);
        } else {
            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;Ljava/lang/Object;)V", new Object[]{this, models, error});
        }
    }
}
