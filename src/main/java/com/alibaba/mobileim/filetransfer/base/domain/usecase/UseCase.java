/*
 * Defines the base for an asynchronous unit of work: a subclass implements executeUseCase, a
 * caller stores request values and a callback on the instance, and run passes the stored values to
 * executeUseCase. The subclass reports results through the stored callback, whose six methods
 * cover success, error, waiting, progress, cancel and pause, and all take the same response type.
 * Each method first checks the static $ipChange field, and when that field holds an IpChange it
 * hands its arguments to ipc$dispatch instead of running its own body.
 */
package com.alibaba.mobileim.filetransfer.base.domain.usecase;

import com.android.alibaba.ip.runtime.IpChange;

public abstract class UseCase<Q extends UseCase.RequestValues, P extends UseCase.ResponseValue> {

    public static transient volatile IpChange $ipChange;
    /**
     * Read by run, so setRequestValues must be called before run, or executeUseCase receives null.
     */
    private Q mRequestValues;

    private UseCaseCallback<P> mUseCaseCallback;

    public Q getRequestValues() {
        IpChange ipChange = $ipChange;
        return (ipChange instanceof IpChange) ? (Q) ipChange.ipc$dispatch("getRequestValues.()Lcom/alibaba/mobileim/filetransfer/base/domain/usecase/UseCase$RequestValues;", new Object[]{this}) : mRequestValues;
    }

    public void setRequestValues(Q requestValues) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setRequestValues.(Lcom/alibaba/mobileim/filetransfer/base/domain/usecase/UseCase$RequestValues;)V", new Object[]{this, requestValues});
        } else {
            mRequestValues = requestValues;
        }
    }

    public UseCaseCallback<P> getUseCaseCallback() {
        IpChange ipChange = $ipChange;
        return (ipChange instanceof IpChange) ? (UseCaseCallback) ipChange.ipc$dispatch("getUseCaseCallback.()Lcom/alibaba/mobileim/filetransfer/base/domain/usecase/UseCase$UseCaseCallback;", new Object[]{this}) : mUseCaseCallback;
    }

    public void setUseCaseCallback(UseCaseCallback<P> useCaseCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setUseCaseCallback.(Lcom/alibaba/mobileim/filetransfer/base/domain/usecase/UseCase$UseCaseCallback;)V", new Object[]{this, useCaseCallback});
        } else {
            mUseCaseCallback = useCaseCallback;
        }
    }

    /**
     * run passes only the stored request values; a subclass that wants to report results fetches
     * the callback itself through getUseCaseCallback.
     */
    public void run() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
        } else {
            executeUseCase(mRequestValues);
        }
    }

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

    public interface UseCaseCallback<R> {
        void onSuccess(R response);

        void onError(R response);

        void onWaiting(R response);

        void onProgress(R response);

        void onCancel(R response);

        void onPaused(R response);
    }
}
