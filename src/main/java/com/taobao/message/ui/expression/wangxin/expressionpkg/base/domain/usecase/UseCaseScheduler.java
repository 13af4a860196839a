/*
 * Contract that UseCaseHandler relies on. execute takes the runnable for a type 1 use case, and
 * the six methods after it each deliver one response to one callback hook. notifyResponse drives
 * onSuccess, onError drives onError, and the other four notify methods drive the hook of the same
 * name.
 */
package com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.usecase;

/**
 * 调度用例执行并分发结果回调
 */
public interface UseCaseScheduler {

    void execute(Runnable runnable);

    <V extends UseCase.ResponseValue> void notifyResponse(final V response,
                                                          final UseCase.UseCaseCallback<V> useCaseCallback);

    <V extends UseCase.ResponseValue> void notifyProgress(final V response,
                                                          final UseCase.UseCaseCallback<V> useCaseCallback);

    <V extends UseCase.ResponseValue> void notifyWaiting(final V response,
                                                         final UseCase.UseCaseCallback<V> useCaseCallback);

    <V extends UseCase.ResponseValue> void notifyPaused(final V response,
                                                        final UseCase.UseCaseCallback<V> useCaseCallback);

    <V extends UseCase.ResponseValue> void notifyCancel(final V response,
                                                        final UseCase.UseCaseCallback<V> useCaseCallback);

    <V extends UseCase.ResponseValue> void onError(final V response,
                                                   final UseCase.UseCaseCallback<V> useCaseCallback);
}
