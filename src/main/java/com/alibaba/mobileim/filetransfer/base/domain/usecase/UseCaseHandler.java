/*
 * Dispatches use cases and routes their results back to a single thread. execute stores the
 * request values on the use case, wraps the caller's callback in a UiCallbackWrapper, and then
 * runs the use case either on the scheduler's executor or by posting it to this object's Handler.
 * When the use case reports through the wrapper, each wrapper method calls the matching notify
 * method here, which forwards to the scheduler; the scheduler's own Handler then delivers the call
 * to the original callback. getInstance lazily builds one shared handler backed by a
 * UseCaseThreadPoolScheduler, and every method defers to ipc$dispatch when $ipChange holds an
 * IpChange.
 */
package com.alibaba.mobileim.filetransfer.base.domain.usecase;

import android.os.Handler;

import com.android.alibaba.ip.runtime.IpChange;

public class UseCaseHandler {
    /**
     * Created on the first getInstance call and returned on every later one; the constructor stays
     * public, so other instances with other schedulers can also exist.
     */
    private static UseCaseHandler INSTANCE;
    public static transient volatile IpChange $ipChange;
    private final UseCaseScheduler mUseCaseScheduler;
    /**
     * A Handler built with no arguments binds to the Looper of the thread that constructs this
     * object, and Android throws if that thread has none, so the first getInstance call must come
     * from a thread with a Looper; mode 0 runs use cases on that thread.
     */
    private Handler handler = new Handler();

    public UseCaseHandler(UseCaseScheduler useCaseScheduler) {
        mUseCaseScheduler = useCaseScheduler;
    }

    public static UseCaseHandler getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (UseCaseHandler) ipChange.ipc$dispatch("getInstance.()Lcom/alibaba/mobileim/filetransfer/base/domain/usecase/UseCaseHandler;", new Object[0]);
        }
        // The null check creates the shared instance once, on the first call, and that caller's
        // thread supplies the Looper for both this object's Handler and the scheduler's.
        if (INSTANCE == null) {
            INSTANCE = new UseCaseHandler(new UseCaseThreadPoolScheduler());
        }
        return INSTANCE;
    }

    /**
     * @param mode 0 posts to the handler, 1 runs on the scheduler
     */
    public <T extends UseCase.RequestValues, R extends UseCase.ResponseValue> void
    execute(final UseCase<T, R> useCase, T values, int mode, UseCase.UseCaseCallback<R> callback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("execute.(Lcom/alibaba/mobileim/filetransfer/base/domain/usecase/UseCase;Lcom/alibaba/mobileim/filetransfer/base/domain/usecase/UseCase$RequestValues;ILcom/alibaba/mobileim/filetransfer/base/domain/usecase/UseCase$UseCaseCallback;)V", new Object[]{this, useCase, values, new Integer(mode), callback});
        } else {
            // Values and the wrapped callback are stored before scheduling so that run and the
            // subclass can read them when the work starts; they live on the use case, so executing
            // the same instance again before it runs replaces what both runs will see.
            useCase.setRequestValues(values);
            // The caller's callback is never handed to the use case directly; the wrapper sends
            // each report through the notify methods so it arrives via the scheduler's Handler,
            // and a null callback is kept and later skipped by the scheduler's null checks.
            useCase.setUseCaseCallback(new UiCallbackWrapper<R>(callback, this));
            // Mode 1 sends the run to the scheduler's executor and mode 0 posts it to this
            // object's Handler; any other mode, for example 2, stores the values and callback but
            // schedules nothing, so the use case never runs.
            if (mode == 1)
                mUseCaseScheduler.execute(new Runnable() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange ipChange =
                                $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        } else {
                            useCase.run();
                        }
                    }
                });
            else if (mode == 0) {
                // Posting queues the run behind work already on this Handler's Looper, so it
                // starts later even when execute is called on that same thread.
                handler.post(new Runnable() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange ipChange =
                                $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        } else {
                            useCase.run();
                        }
                    }
                });
            }
        }
    }

    /**
     * Success reports end here and are handed to the scheduler, which posts onSuccess to its own
     * Handler's thread.
     */
    public <V extends UseCase.ResponseValue> void notifyResponse(final V response, final UseCase.UseCaseCallback<V> useCaseCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("notifyResponse.(Lcom/alibaba/mobileim/filetransfer/base/domain/usecase/UseCase$ResponseValue;Lcom/alibaba/mobileim/filetransfer/base/domain/usecase/UseCase$UseCaseCallback;)V", new Object[]{this, response, useCaseCallback});
        } else {
            mUseCaseScheduler.notifyResponse(response, useCaseCallback);
        }
    }

    public <V extends UseCase.ResponseValue> void notifyProgress(final V response, final UseCase.UseCaseCallback<V> useCaseCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("notifyProgress.(Lcom/alibaba/mobileim/filetransfer/base/domain/usecase/UseCase$ResponseValue;Lcom/alibaba/mobileim/filetransfer/base/domain/usecase/UseCase$UseCaseCallback;)V", new Object[]{this, response, useCaseCallback});
        } else {
            mUseCaseScheduler.notifyProgress(response, useCaseCallback);
        }
    }

    public <V extends UseCase.ResponseValue> void notifyWaiting(final V response, final UseCase.UseCaseCallback<V> useCaseCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("notifyWaiting.(Lcom/alibaba/mobileim/filetransfer/base/domain/usecase/UseCase$ResponseValue;Lcom/alibaba/mobileim/filetransfer/base/domain/usecase/UseCase$UseCaseCallback;)V", new Object[]{this, response, useCaseCallback});
        } else {
            mUseCaseScheduler.notifyWaiting(response, useCaseCallback);
        }
    }

    public <V extends UseCase.ResponseValue> void notifyPaused(final V response, final UseCase.UseCaseCallback<V> useCaseCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("notifyPaused.(Lcom/alibaba/mobileim/filetransfer/base/domain/usecase/UseCase$ResponseValue;Lcom/alibaba/mobileim/filetransfer/base/domain/usecase/UseCase$UseCaseCallback;)V", new Object[]{this, response, useCaseCallback});
        } else {
            mUseCaseScheduler.notifyPaused(response, useCaseCallback);
        }
    }

    public <V extends UseCase.ResponseValue> void notifyCancel(final V response, final UseCase.UseCaseCallback<V> useCaseCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("notifyCancel.(Lcom/alibaba/mobileim/filetransfer/base/domain/usecase/UseCase$ResponseValue;Lcom/alibaba/mobileim/filetransfer/base/domain/usecase/UseCase$UseCaseCallback;)V", new Object[]{this, response, useCaseCallback});
        } else {
            mUseCaseScheduler.notifyCancel(response, useCaseCallback);
        }
    }

    /**
     * Private, yet reachable from the nested UiCallbackWrapper, which Java allows; unlike its
     * siblings it forwards to the scheduler method named onError.
     */
    private <V extends UseCase.ResponseValue> void notifyError(final V response, final UseCase.UseCaseCallback<V> useCaseCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("notifyError.(Lcom/alibaba/mobileim/filetransfer/base/domain/usecase/UseCase$ResponseValue;Lcom/alibaba/mobileim/filetransfer/base/domain/usecase/UseCase$UseCaseCallback;)V", new Object[]{this, response, useCaseCallback});
        } else {
            mUseCaseScheduler.onError(response, useCaseCallback);
        }
    }

    /**
     * Sits between a use case and the caller's callback: each of its six methods hands the
     * response and the wrapped callback to the same-named notify method of the owning handler,
     * with onError going to the private notifyError, so the caller is called back through the
     * scheduler's Handler rather than on the thread that reported.
     */
    public static final class UiCallbackWrapper<V extends UseCase.ResponseValue> implements UseCase.UseCaseCallback<V> {
        public static transient volatile IpChange $ipChange;
        private final UseCase.UseCaseCallback<V> mCallback;
        private final UseCaseHandler mUseCaseHandler;

        public UiCallbackWrapper(UseCase.UseCaseCallback<V> callback, UseCaseHandler useCaseHandler) {
            mCallback = callback;
            mUseCaseHandler = useCaseHandler;
        }

        @Override
        public void onSuccess(V response) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onSuccess.(Lcom/alibaba/mobileim/filetransfer/base/domain/usecase/UseCase$ResponseValue;)V", new Object[]{this, response});
            } else {
                mUseCaseHandler.notifyResponse(response, mCallback);
            }
        }

        @Override
        public void onError(V response) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onError.(Lcom/alibaba/mobileim/filetransfer/base/domain/usecase/UseCase$ResponseValue;)V", new Object[]{this, response});
            } else {
                mUseCaseHandler.notifyError(response, mCallback);
            }
        }

        @Override
        public void onWaiting(V response) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onWaiting.(Lcom/alibaba/mobileim/filetransfer/base/domain/usecase/UseCase$ResponseValue;)V", new Object[]{this, response});
            } else {
                mUseCaseHandler.notifyWaiting(response, mCallback);
            }
        }

        @Override
        public void onProgress(V response) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onProgress.(Lcom/alibaba/mobileim/filetransfer/base/domain/usecase/UseCase$ResponseValue;)V", new Object[]{this, response});
            } else {
                mUseCaseHandler.notifyProgress(response, mCallback);
            }
        }

        @Override
        public void onCancel(V response) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onCancel.(Lcom/alibaba/mobileim/filetransfer/base/domain/usecase/UseCase$ResponseValue;)V", new Object[]{this, response});
            } else {
                mUseCaseHandler.notifyCancel(response, mCallback);
            }
        }

        @Override
        public void onPaused(V response) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onPaused.(Lcom/alibaba/mobileim/filetransfer/base/domain/usecase/UseCase$ResponseValue;)V", new Object[]{this, response});
            } else {
                mUseCaseHandler.notifyPaused(response, mCallback);
            }
        }
    }
}
