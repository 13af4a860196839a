/*
 * Starts use cases in one of several modes and routes their results back to the caller. execute
 * stores the request values and a wrapped callback on the use case. It then hands the use case to
 * the scheduler (type 1), posts it to this object's Handler (type 0), or runs it at once on the
 * calling thread (type 3). UiCallbackWrapper turns each hook into a notify call here, which
 * forwards to the scheduler, which posts the real callback to its own Handler. NoUiCallbackWrapper
 * skips that hop and calls the real callback directly. getInstance lazily creates one shared
 * handler backed by a UseCaseThreadPoolScheduler.
 */
package com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.usecase;

import android.os.Handler;

import com.android.alibaba.ip.runtime.IpChange;

public class UseCaseHandler {
    /**
     * When set, every method of this class passes its call to this hook instead of running its own
     * body. Each anonymous runnable and wrapper class below checks its own field of the same name.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Created on the first getInstance call. A handler built through the public constructor is
     * separate and is not stored here.
     */
    private static UseCaseHandler INSTANCE;

    /**
     * Receives type 1 work, and delivers every callback that comes through UiCallbackWrapper.
     */
    private final UseCaseScheduler mUseCaseScheduler;
    /**
     * The no-argument Handler binds to the Looper of the thread constructing this object, so type
     * 0 work runs on that thread. Construction throws if that thread has no Looper.
     */
    private Handler handler = new Handler();

    public UseCaseHandler(UseCaseScheduler useCaseScheduler) {
        mUseCaseScheduler = useCaseScheduler;
    }

    public static UseCaseHandler getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (UseCaseHandler) ipChange.ipc$dispatch("getInstance.()Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/usecase/UseCaseHandler;", new Object[0]);
        }
        // The first call fixes the scheduler for every later caller. Both this object's Handler
        // and the scheduler's Handler are built during that call, so both bind to the Looper of
        // the thread making the first call.
        if (INSTANCE == null) {
            INSTANCE = new UseCaseHandler(new UseCaseThreadPoolScheduler());
        }
        return INSTANCE;
    }

    /**
     * Values and callback are installed before any scheduling. For example, execute(uc, req, 1,
     * cb) hands uc.run() to the scheduler, and cb.onSuccess arrives later through a post on the
     * scheduler's Handler.
     */
    public <T extends UseCase.RequestValues, R extends UseCase.ResponseValue> void execute(
            final UseCase<T, R> useCase, T values, int type, UseCase.UseCaseCallback<R> callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("execute.(Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/usecase/UseCase;Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/usecase/UseCase$RequestValues;ILcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/usecase/UseCase$UseCaseCallback;)V", new Object[]{this, useCase, values, new Integer(type), callback});
            return;
        }
        // This must come before scheduling, because run() reads the request values when it
        // executes, not when it is queued.
        useCase.setRequestValues(values);
        // A reported result then travels to a notify method here, on to the scheduler, and is
        // posted to the scheduler's Handler before it reaches the caller's callback.
        useCase.setUseCaseCallback(new UiCallbackWrapper(callback, this));
        switch (type) {
            case 1:
                // run on the scheduler's background threads
                mUseCaseScheduler.execute(new Runnable() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("run.()V", new Object[]{this});
                            return;
                        }
                        // Any hook the use case calls here goes through the UiCallbackWrapper, so
                        // the caller's callback is not invoked directly on this thread.
                        useCase.run();
                    }
                });
                break;
            case 0:
                // run on the handler's thread
                handler.post(new Runnable() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("run.()V", new Object[]{this});
                            return;
                        }
                        // Results reported here are posted again through the scheduler's Handler
                        // rather than delivered inside this run. With getInstance both Handlers
                        // share one Looper, so those results arrive after this run returns.
                        useCase.run();
                    }
                });
                break;
            case 3:
                // run synchronously, callbacks are delivered directly
                useCase.setUseCaseCallback(new NoUiCallbackWrapper(callback, this));
                useCase.run();
                break;
            case 2:
                break;
            default:
                break;
        }
    }

    /**
     * Reached from UiCallbackWrapper.onSuccess. The scheduler posts callback.onSuccess(response)
     * instead of calling it, so the caller sees it later on the scheduler's Handler thread.
     */
    public <V extends UseCase.ResponseValue> void notifyResponse(final V response,
                                                                 final UseCase.UseCaseCallback<V> useCaseCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("notifyResponse.(Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/usecase/UseCase$ResponseValue;Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/usecase/UseCase$UseCaseCallback;)V", new Object[]{this, response, useCaseCallback});
            return;
        }
        mUseCaseScheduler.notifyResponse(response, useCaseCallback);
    }

    /**
     * The notify methods differ only in which hook the scheduler posts. Progress, waiting, paused
     * and cancel each map to the callback method of the same name.
     */
    public <V extends UseCase.ResponseValue> void notifyProgress(final V response,
                                                                 final UseCase.UseCaseCallback<V> useCaseCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("notifyProgress.(Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/usecase/UseCase$ResponseValue;Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/usecase/UseCase$UseCaseCallback;)V", new Object[]{this, response, useCaseCallback});
            return;
        }
        mUseCaseScheduler.notifyProgress(response, useCaseCallback);
    }

    public <V extends UseCase.ResponseValue> void notifyWaiting(final V response,
                                                                final UseCase.UseCaseCallback<V> useCaseCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("notifyWaiting.(Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/usecase/UseCase$ResponseValue;Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/usecase/UseCase$UseCaseCallback;)V", new Object[]{this, response, useCaseCallback});
            return;
        }
        mUseCaseScheduler.notifyWaiting(response, useCaseCallback);
    }

    public <V extends UseCase.ResponseValue> void notifyPaused(final V response,
                                                               final UseCase.UseCaseCallback<V> useCaseCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("notifyPaused.(Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/usecase/UseCase$ResponseValue;Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/usecase/UseCase$UseCaseCallback;)V", new Object[]{this, response, useCaseCallback});
            return;
        }
        mUseCaseScheduler.notifyPaused(response, useCaseCallback);
    }

    public <V extends UseCase.ResponseValue> void notifyCancel(final V response,
                                                               final UseCase.UseCaseCallback<V> useCaseCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("notifyCancel.(Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/usecase/UseCase$ResponseValue;Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/usecase/UseCase$UseCaseCallback;)V", new Object[]{this, response, useCaseCallback});
            return;
        }
        mUseCaseScheduler.notifyCancel(response, useCaseCallback);
    }

    /**
     * This is private, yet UiCallbackWrapper.onError can call it because that class is nested
     * here. It maps to the scheduler's onError, the only scheduler hook not named notify.
     */
    private <V extends UseCase.ResponseValue> void notifyError(final V response,
                                                               final UseCase.UseCaseCallback<V> useCaseCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("notifyError.(Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/usecase/UseCase$ResponseValue;Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/usecase/UseCase$UseCaseCallback;)V", new Object[]{this, response, useCaseCallback});
            return;
        }
        mUseCaseScheduler.onError(response, useCaseCallback);
    }

    /**
     * Given to use cases of types 0 and 1. Each hook forwards through the owning UseCaseHandler,
     * so the wrapped callback runs on the scheduler's Handler thread instead of the thread that
     * reported.
     */
    public static final class UiCallbackWrapper<V extends UseCase.ResponseValue> implements UseCase.UseCaseCallback<V> {
        public static transient volatile IpChange $ipChange;
        /**
         * The callback passed to execute. Through this wrapper it only receives calls posted by
         * the scheduler.
         */
        private final UseCase.UseCaseCallback<V> mCallback;
        private final UseCaseHandler mUseCaseHandler;

        public UiCallbackWrapper(UseCase.UseCaseCallback<V> callback, UseCaseHandler useCaseHandler) {
            mCallback = callback;
            mUseCaseHandler = useCaseHandler;
        }

        @Override
        public void onSuccess(V response) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onSuccess.(Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/usecase/UseCase$ResponseValue;)V", new Object[]{this, response});
                return;
            }
            // Success maps to notifyResponse, the only hook whose notify method has a different
            // name.
            mUseCaseHandler.notifyResponse(response, mCallback);
        }

        @Override
        public void onError(V response) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onError.(Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/usecase/UseCase$ResponseValue;)V", new Object[]{this, response});
                return;
            }
            // Calls the private notifyError, which is allowed because this class is nested in
            // UseCaseHandler.
            mUseCaseHandler.notifyError(response, mCallback);
        }

        @Override
        public void onWaiting(V response) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onWaiting.(Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/usecase/UseCase$ResponseValue;)V", new Object[]{this, response});
                return;
            }
            mUseCaseHandler.notifyWaiting(response, mCallback);
        }

        @Override
        public void onProgress(V response) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onProgress.(Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/usecase/UseCase$ResponseValue;)V", new Object[]{this, response});
                return;
            }
            mUseCaseHandler.notifyProgress(response, mCallback);
        }

        @Override
        public void onCancel(V response) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onCancel.(Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/usecase/UseCase$ResponseValue;)V", new Object[]{this, response});
                return;
            }
            mUseCaseHandler.notifyCancel(response, mCallback);
        }

        @Override
        public void onPaused(V response) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onPaused.(Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/usecase/UseCase$ResponseValue;)V", new Object[]{this, response});
                return;
            }
            mUseCaseHandler.notifyPaused(response, mCallback);
        }
    }

    /**
     * Used for type 3. Each hook calls the wrapped callback at once on the reporting thread, so
     * results reported during a synchronous run reach the caller before execute returns.
     */
    public static final class NoUiCallbackWrapper<V extends UseCase.ResponseValue> implements UseCase.UseCaseCallback<V> {
        public static transient volatile IpChange $ipChange;
        private final UseCase.UseCaseCallback<V> mCallback;
        private final UseCaseHandler mUseCaseHandler;

        public NoUiCallbackWrapper(UseCase.UseCaseCallback<V> callback, UseCaseHandler useCaseHandler) {
            mCallback = callback;
            mUseCaseHandler = useCaseHandler;
        }

        @Override
        public void onSuccess(V response) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onSuccess.(Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/usecase/UseCase$ResponseValue;)V", new Object[]{this, response});
                return;
            }
            // There is no post and no thread switch: the caller's onSuccess runs inside the
            // reporting call.
            mCallback.onSuccess(response);
        }

        @Override
        public void onError(V response) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onError.(Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/usecase/UseCase$ResponseValue;)V", new Object[]{this, response});
                return;
            }
            mCallback.onError(response);
        }

        @Override
        public void onWaiting(V response) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onWaiting.(Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/usecase/UseCase$ResponseValue;)V", new Object[]{this, response});
                return;
            }
            mCallback.onWaiting(response);
        }

        @Override
        public void onProgress(V response) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onProgress.(Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/usecase/UseCase$ResponseValue;)V", new Object[]{this, response});
                return;
            }
            mCallback.onProgress(response);
        }

        @Override
        public void onCancel(V response) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onCancel.(Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/usecase/UseCase$ResponseValue;)V", new Object[]{this, response});
                return;
            }
            mCallback.onCancel(response);
        }

        @Override
        public void onPaused(V response) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onPaused.(Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/usecase/UseCase$ResponseValue;)V", new Object[]{this, response});
                return;
            }
            mCallback.onPaused(response);
        }
    }
}
