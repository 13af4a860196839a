// Stand-in for the trade request kit's com.taobao.android.trade.boost.request.mtop.MtopResultListener: the result of an AbsMtopRequestClient call.
package com.taobao.android.trade.boost.request.mtop;

import mtopsdk.mtop.domain.MtopResponse;

public interface MtopResultListener<T> {
    void onSuccess(T result);

    void onFailure(MtopResponse response);

    void onSystemFailure(MtopResponse response);
}
