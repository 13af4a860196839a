/*
 * Base for a unit of work that stores its input and a result callback, then runs when asked. A
 * caller sets the request values and the callback, and run() hands the stored request to the
 * subclass's executeUseCase. The nested callback interface has six hooks (success, error, waiting,
 * progress, cancel, paused), and each takes the same response type.
 */
package com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.usecase;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 继承该类进行业务处理
 */
public abstract class UseCase<Q extends UseCase.RequestValues, P extends UseCase.ResponseValue> {
    /**
     * When this static field is set, each method below passes its signature string and arguments
     * to it and returns without running its own body.
     */
    public static transient volatile IpChange $ipChange;

    private Q mRequestValues;

    /**
     * Subclasses read this through getUseCaseCallback. When the use case is started by
     * UseCaseHandler, it holds a wrapper rather than the caller's own callback.
     */
    private UseCaseCallback<P> mUseCaseCallback;

    public Q getRequestValues() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Q) ipChange.ipc$dispatch("getRequestValues.()Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/usecase/UseCase$RequestValues;", new Object[]{this});
        }
        return mRequestValues;
    }

    public void setRequestValues(Q requestValues) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setRequestValues.(Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/usecase/UseCase$RequestValues;)V", new Object[]{this, requestValues});
            return;
        }
        mRequestValues = requestValues;
    }

    public UseCaseCallback<P> getUseCaseCallback() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (UseCaseCallback) ipChange.ipc$dispatch("getUseCaseCallback.()Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/usecase/UseCase$UseCaseCallback;", new Object[]{this});
        }
        return mUseCaseCallback;
    }

    public void setUseCaseCallback(UseCaseCallback<P> useCaseCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setUseCaseCallback.(Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/usecase/UseCase$UseCaseCallback;)V", new Object[]{this, useCaseCallback});
            return;
        }
        mUseCaseCallback = useCaseCallback;
    }

    public abstract void executeUseCase(Q q);

    /**
     * 执行该用例的run方法
     */
    public void run() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
            return;
        }
        // The field is read when this line runs, not when the run was queued. executeUseCase
        // therefore gets whichever values were set last, or null if none were set.
        executeUseCase(mRequestValues);
    }

    /**
     * Data passed to a request.
     */
    public interface RequestValues {
    }

    /**
     * Data received from a request.
     */
    public interface ResponseValue {
    }

    /**
     * UseCase执行结果回调
     */
    public interface UseCaseCallback<R> {
        void onSuccess(R response);

        void onError(R response);

        void onWaiting(R response);

        void onProgress(R response);

        void onCancel(R response);

        void onPaused(R response);
    }
}
