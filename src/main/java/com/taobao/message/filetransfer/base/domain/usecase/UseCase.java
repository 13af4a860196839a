/*
 * Base type for an operation that takes one request value and reports its outcome through a
 * callback instead of a return value. A caller stores the request with setRequestValues and the
 * callback with setUseCaseCallback, then calls run. run hands the stored request to the subclass's
 * executeUseCase, so the setters must come first or the subclass receives null. As with the other
 * classes here, every concrete method forwards to the static $ipChange hook when it is set.
 */
package com.taobao.message.filetransfer.base.domain.usecase;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * Use cases are the entry points to the domain layer.
 * @param <Q> the request type
 * @param <P> the response type
 */
public abstract class UseCase<Q extends UseCase.RequestValues, P extends UseCase.ResponseValue> {

    public transient static volatile IpChange $ipChange;

    private Q mRequestValues;

    /**
     * Only stored here; this class never calls it, so subclasses report their results through
     * getUseCaseCallback.
     */
    private UseCaseCallback<P> mUseCaseCallback;

    public Q getRequestValues() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (Q)$ipChange.ipc$dispatch("getRequestValues.()Lcom/taobao/message/filetransfer/base/domain/usecase/UseCase$RequestValues;", new Object[] { this });
        }
        return mRequestValues;
    }

    public void setRequestValues(Q requestValues) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setRequestValues.(Lcom/taobao/message/filetransfer/base/domain/usecase/UseCase$RequestValues;)V", new Object[] { this, requestValues });
            return;
        }
        mRequestValues = requestValues;
    }

    public UseCaseCallback<P> getUseCaseCallback() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (UseCaseCallback<P>)$ipChange.ipc$dispatch("getUseCaseCallback.()Lcom/taobao/message/filetransfer/base/domain/usecase/UseCase$UseCaseCallback;", new Object[] { this });
        }
        return mUseCaseCallback;
    }

    public void setUseCaseCallback(UseCaseCallback<P> useCaseCallback) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setUseCaseCallback.(Lcom/taobao/message/filetransfer/base/domain/usecase/UseCase$UseCaseCallback;)V", new Object[] { this, useCaseCallback });
            return;
        }
        mUseCaseCallback = useCaseCallback;
    }

    public void run() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("run.()V", new Object[] { this });
            return;
        }
        // Passes whatever request is stored at call time, which is null if setRequestValues was
        // never called.
        executeUseCase(mRequestValues);
    }

    /**
     * Runs on whichever thread calls run; results go back through the stored callback, not through
     * a return value.
     */
    public abstract void executeUseCase(Q requestValues);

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
     * All six states take the same response type R, so one value type must carry success, error,
     * progress and pause data alike.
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
