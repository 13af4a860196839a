/*
 * Receives the outcome of the sticker-list request as an RxJava BiConsumer and passes it to
 * PasterListModel.onPasterDataRetried for its owner model.
 */
package com.taobao.taopai.download;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.request.paster.PasterData;

import io.reactivex.functions.BiConsumer;

public class PasterRetryConsumer implements BiConsumer {
    public static transient volatile IpChange $ipChange;
    private final PasterListModel owner;

    public PasterRetryConsumer(PasterListModel owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Object result, Object error) {
IpChange change = $ipChange;
if (change != null) {
                                    change.ipc$dispatch("accept.(Ljava/lang/Object;Ljava/lang/Object;)V", new Object[]{this, result, error});
                                    return;
                                }
        // Casts and forwards the values unchanged; the model treats a null result as failure and
        // calls finishRefresh in either case.
        PasterListModel.onPasterDataRetried(owner, (PasterData)result, (Throwable)error);
    }
}
