/*
 * Runs use cases and routes their callbacks through a scheduler. execute stores the request values
 * on the use case and replaces the caller's callback with a UiCallbackWrapper. It then runs the
 * use case either on the UseCaseScheduler or by posting it to this object's Handler. Each report
 * the use case makes through the wrapper comes back to one of the notify methods here. Those
 * methods pass the response and the caller's original callback on to the scheduler, so the
 * scheduler decides where the caller's callback runs. getInstance keeps one shared handler backed
 * by a UseCaseThreadPoolScheduler.
 */
package com.taobao.message.filetransfer.base.domain.usecase;

import android.os.Handler;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * Runs {@link UseCase}s using a {@link UseCaseScheduler}.
 */
public class UseCaseHandler {

    /**
     * When set, every method of the class, including the static getInstance, forwards to
     * ipc$dispatch instead of running its own body.
     */
    public transient static volatile IpChange $ipChange;


    /**
     * Created lazily by getInstance and then reused for every later call.
     */
    private static UseCaseHandler INSTANCE;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, so
     * that thread must have a Looper, and mode 0 use cases run on it.
     */
    private Handler handler = new Handler();

    /**
     * Receives the mode 1 use cases and every notify call.
     */
    private final UseCaseScheduler mUseCaseScheduler;

    /**
     * Instances built here directly get their own Handler and scheduler, separate from the one
     * getInstance returns.
     */
    public UseCaseHandler(UseCaseScheduler useCaseScheduler) {
        mUseCaseScheduler = useCaseScheduler;
    }

    public static UseCaseHandler getInstance() {

        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (UseCaseHandler)$ipChange.ipc$dispatch("getInstance.()Lcom/taobao/message/filetransfer/base/domain/usecase/UseCaseHandler;", new Object[] {});
        }

        // Created on the first call only; later calls return the same object.
        if (INSTANCE == null) {
            INSTANCE = new UseCaseHandler(new UseCaseThreadPoolScheduler());
        }
        return INSTANCE;
    }

    public <T extends UseCase.RequestValues, R extends UseCase.ResponseValue> void execute(final UseCase<T, R> useCase,
                                                                                          T values, final int executeMode, UseCase.UseCaseCallback<R> callback) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("execute.(Lcom/taobao/message/filetransfer/base/domain/usecase/UseCase;Lcom/taobao/message/filetransfer/base/domain/usecase/UseCase$RequestValues;ILcom/taobao/message/filetransfer/base/domain/usecase/UseCase$UseCaseCallback;)V", new Object[] { this, useCase, values, new Integer(executeMode), callback });
            return;
        }
        // Both setters run before the use case is scheduled, because UseCase.run reads the stored
        // request and executeUseCase reports through the stored callback.
        useCase.setRequestValues(values);
        // The caller's callback is wrapped, so the use case reports to the wrapper and each report
        // is routed back through this handler to the scheduler.
        useCase.setUseCaseCallback(new UiCallbackWrapper(callback, this));

        // 1: run on the scheduler; 0: post to this handler's thread
        if (executeMode == 1) {
            // The use case runs wherever the scheduler's execute runs the Runnable; useCase is
            // final so that the anonymous class can capture it.
            mUseCaseScheduler.execute(new Runnable() {
                public transient static volatile IpChange $ipChange;

                @Override
                public void run() {
                    if (null != $ipChange && $ipChange instanceof IpChange) {
                        $ipChange.ipc$dispatch("run.()V", new Object[] { this });
                        return;
                    }
                    useCase.run();
                }
            });
            return;
        }
        // Any mode other than 0 or 1 matches neither branch, so the use case is configured but
        // never run. For example, executeMode 2 returns with nothing scheduled.
        if (executeMode == 0) {
            // post queues the Runnable, so the use case runs later on the Handler's thread, even
            // when execute is called from that same thread.
            handler.post(new Runnable() {
                public transient static volatile IpChange $ipChange;

                @Override
                public void run() {
                    if (null != $ipChange && $ipChange instanceof IpChange) {
                        $ipChange.ipc$dispatch("run.()V", new Object[] { this });
                        return;
                    }
                    useCase.run();
                }
            });
            return;
        }
    }

    public <V extends UseCase.ResponseValue> void notifyResponse(final V response,
                                                                 final UseCase.UseCaseCallback<V> useCaseCallback) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("notifyResponse.(Lcom/taobao/message/filetransfer/base/domain/usecase/UseCase$ResponseValue;Lcom/taobao/message/filetransfer/base/domain/usecase/UseCase$UseCaseCallback;)V", new Object[] { this, response, useCaseCallback });
            return;
        }
        // Reached through UiCallbackWrapper.onSuccess; the scheduler is handed the caller's
        // original callback, not the wrapper.
        mUseCaseScheduler.notifyResponse(response, useCaseCallback);

    }

    public <V extends UseCase.ResponseValue> void notifyProgress(final V response,
                                                                 final UseCase.UseCaseCallback<V> useCaseCallback) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("notifyProgress.(Lcom/taobao/message/filetransfer/base/domain/usecase/UseCase$ResponseValue;Lcom/taobao/message/filetransfer/base/domain/usecase/UseCase$UseCaseCallback;)V", new Object[] { this, response, useCaseCallback });
            return;
        }
        mUseCaseScheduler.notifyProgress(response, useCaseCallback);
    }

    public <V extends UseCase.ResponseValue> void notifyWaiting(final V response,
                                                                 final UseCase.UseCaseCallback<V> useCaseCallback) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("notifyWaiting.(Lcom/taobao/message/filetransfer/base/domain/usecase/UseCase$ResponseValue;Lcom/taobao/message/filetransfer/base/domain/usecase/UseCase$UseCaseCallback;)V", new Object[] { this, response, useCaseCallback });
            return;
        }
        mUseCaseScheduler.notifyWaiting(response, useCaseCallback);
    }

    public <V extends UseCase.ResponseValue> void notifyPaused(final V response,
                                                                 final UseCase.UseCaseCallback<V> useCaseCallback) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("notifyPaused.(Lcom/taobao/message/filetransfer/base/domain/usecase/UseCase$ResponseValue;Lcom/taobao/message/filetransfer/base/domain/usecase/UseCase$UseCaseCallback;)V", new Object[] { this, response, useCaseCallback });
            return;
        }
        mUseCaseScheduler.notifyPaused(response, useCaseCallback);
    }

    public <V extends UseCase.ResponseValue> void notifyCancel(final V response,
                                                                 final UseCase.UseCaseCallback<V> useCaseCallback) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("notifyCancel.(Lcom/taobao/message/filetransfer/base/domain/usecase/UseCase$ResponseValue;Lcom/taobao/message/filetransfer/base/domain/usecase/UseCase$UseCaseCallback;)V", new Object[] { this, response, useCaseCallback });
            return;
        }
        mUseCaseScheduler.notifyCancel(response, useCaseCallback);
    }

    /**
     * Private, yet called by the nested UiCallbackWrapper, which Java allows; the scheduler method
     * it forwards to is named onError rather than notifyError.
     */
    private <V extends UseCase.ResponseValue> void notifyError(final V response,
                                                               final UseCase.UseCaseCallback<V> useCaseCallback) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("notifyError.(Lcom/taobao/message/filetransfer/base/domain/usecase/UseCase$ResponseValue;Lcom/taobao/message/filetransfer/base/domain/usecase/UseCase$UseCaseCallback;)V", new Object[] { this, response, useCaseCallback });
            return;
        }
        mUseCaseScheduler.onError(response, useCaseCallback);
    }

    /**
     * Sits between a use case and the caller's callback. Each of the six callback methods forwards
     * to the matching notify method of the owning handler, with onSuccess mapped to notifyResponse
     * and onError to notifyError.
     */
    public static final class UiCallbackWrapper<V extends UseCase.ResponseValue> implements
            UseCase.UseCaseCallback<V> {
        public transient static volatile IpChange $ipChange;

        /**
         * The caller's callback, passed on unchanged so that the scheduler calls it directly.
         */
        private final UseCase.UseCaseCallback<V> mCallback;
        /**
         * The handler whose notify methods receive every report.
         */
        private final UseCaseHandler mUseCaseHandler;

        public UiCallbackWrapper(UseCase.UseCaseCallback<V> callback, UseCaseHandler useCaseHandler) {
            mCallback = callback;
            mUseCaseHandler = useCaseHandler;
        }

        @Override
        public void onSuccess(V response) {
            if (null != $ipChange && $ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("onSuccess.(Lcom/taobao/message/filetransfer/base/domain/usecase/UseCase$ResponseValue;)V", new Object[] { this, response });
                return;
            }
            mUseCaseHandler.notifyResponse(response, mCallback);
        }

        @Override
        public void onError(V response) {
            if (null != $ipChange && $ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("onError.(Lcom/taobao/message/filetransfer/base/domain/usecase/UseCase$ResponseValue;)V", new Object[] { this, response });
                return;
            }
            mUseCaseHandler.notifyError(response, mCallback);
        }

        @Override
        public void onWaiting(V response) {
            if (null != $ipChange && $ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("onWaiting.(Lcom/taobao/message/filetransfer/base/domain/usecase/UseCase$ResponseValue;)V", new Object[] { this, response });
                return;
            }
            mUseCaseHandler.notifyWaiting(response, mCallback);
        }

        @Override
        public void onProgress(V response) {
            if (null != $ipChange && $ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("onProgress.(Lcom/taobao/message/filetransfer/base/domain/usecase/UseCase$ResponseValue;)V", new Object[] { this, response });
                return;
            }
            mUseCaseHandler.notifyProgress(response, mCallback);
        }

        @Override
        public void onCancel(V response) {
            if (null != $ipChange && $ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("onCancel.(Lcom/taobao/message/filetransfer/base/domain/usecase/UseCase$ResponseValue;)V", new Object[] { this, response });
                return;
            }
            mUseCaseHandler.notifyCancel(response, mCallback);
        }

        @Override
        public void onPaused(V response) {
            if (null != $ipChange && $ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("onPaused.(Lcom/taobao/message/filetransfer/base/domain/usecase/UseCase$ResponseValue;)V", new Object[] { this, response });
                return;
            }
            mUseCaseHandler.notifyPaused(response, mCallback);
        }
    }

}
