// Stand-in for the detail SDK's request listener base (the two-type form under MtopRequestListener): the result of a request, or its failure.
package com.taobao.android.detail.core.request;

public interface RequestResultListener<T, E> {
    void onSuccess(T result);

    void onFailure(E error);
}
