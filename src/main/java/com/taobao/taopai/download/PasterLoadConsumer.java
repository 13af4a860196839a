/*
 * Receives the outcome of a material-data request as an RxJava BiConsumer and passes it to
 * PasterListModel.onPasterDataLoaded for its owner model.
 */
package com.taobao.taopai.download;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.request.paster.PasterData;

import io.reactivex.functions.BiConsumer;

public class PasterLoadConsumer implements BiConsumer {
    public static transient volatile IpChange $ipChange;
    private final PasterListModel owner;

    public PasterLoadConsumer(PasterListModel owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Object result, Object error) {
IpChange change = $ipChange;
if (change != null) {
                                    change.ipc$dispatch("accept.(Ljava/lang/Object;Ljava/lang/Object;)V", new Object[]{this, result, error});
                                    return;
                                }
        // One of result and error is null, and both casts accept null, so either outcome reaches
        // the model.
        PasterListModel.onPasterDataLoaded(owner, (PasterData)result, (Throwable)error);
    }
}
