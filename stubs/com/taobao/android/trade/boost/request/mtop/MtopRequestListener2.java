// Stand-in for the trade request kit's older listener com.taobao.android.trade.boost.request.mtop.MtopRequestListener2 (its users implement it raw): the result, a failure, an error answer, a cached result.
package com.taobao.android.trade.boost.request.mtop;

import mtopsdk.mtop.domain.MtopResponse;

public interface MtopRequestListener2<T, E> {
    void onSuccess(T result);

    default void onFailure(E error) {
    }

    default void onError(MtopResponse response) {
    }

    default void onCache(T result) {
    }
}
