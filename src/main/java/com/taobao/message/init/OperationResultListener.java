package com.taobao.message.init;

/**
 * Told how an IM operation (a DingTalk login or logout) ended.
 */
public interface OperationResultListener<D, E> {

    void onOperationSuccess(OperationResultModel<D, E> model);

    void onOperationFailed(int errorCode, String reason, OperationResultModel<D, E> model);
}
