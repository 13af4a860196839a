// Stand-in for the mini-app kit's request callback (outside code): the answer of a request, or its error code and message.
package com.alibaba.triver.kit.api.common;

public interface Callback<T> {
    void onSuccess(T result);

    void onFailure(String code, String msg);
}
