// Stand-in for the mini-app kit's result handler (com.alibaba.triver.kit.api.common.DataHandler): a result, or an error's code and message.
package com.alibaba.triver.kit.api.common;

public interface DataHandler<T> {
    void onSuccess(T result);

    void onError(String errorCode, String errorMessage);
}
