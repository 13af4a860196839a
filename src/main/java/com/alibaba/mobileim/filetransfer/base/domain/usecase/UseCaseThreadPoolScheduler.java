/*
 * Runs use-case work on an executor obtained from Coordinator and delivers every result callback
 * on the thread that owns this object's Handler. execute hands the Runnable to the executor, while
 * each of the six notify and onError methods posts a Runnable to the Handler that invokes the
 * matching callback method with the response, skipping it when the callback is null. Results
 * therefore arrive in the order they were posted, after any messages already queued on that
 * Looper. Every method, including each posted Runnable's run, defers to ipc$dispatch when its
 * $ipChange field holds an IpChange.
 */
package com.alibaba.mobileim.filetransfer.base.domain.usecase;

import android.os.Handler;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.threadpool.Coordinator;

import java.util.concurrent.Executor;

public class UseCaseThreadPoolScheduler implements UseCaseScheduler {

    public static final int TIMEOUT = 30;
    public static transient volatile IpChange $ipChange;
    /**
     * Built at construction, so every callback runs on the Looper of the thread that creates the
     * scheduler, which getInstance reaches on its first call; Android throws if that thread has no
     * Looper.
     */
    private final Handler mHandler = new Handler();
    /**
     * Public and assigned at construction from Coordinator.getExecutor(); execute passes each
     * Runnable straight to it, with no queueing of its own here.
     */
    public Executor mExecutor = Coordinator.getExecutor();

    public UseCaseThreadPoolScheduler() {
    }

    @Override
    public void execute(Runnable runnable) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("execute.(Ljava/lang/Runnable;)V", new Object[]{this, runnable});
        } else {
            // The Runnable from UseCaseHandler calls useCase.run, so executeUseCase runs on
            // whatever thread the executor picks, not on the Handler's thread.
            mExecutor.execute(runnable);
        }
    }

    @Override
    public <V extends UseCase.ResponseValue> void notifyResponse(final V response, final UseCase.UseCaseCallback<V> useCaseCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("notifyResponse.(Lcom/alibaba/mobileim/filetransfer/base/domain/usecase/UseCase$ResponseValue;Lcom/alibaba/mobileim/filetransfer/base/domain/usecase/UseCase$UseCaseCallback;)V", new Object[]{this, response, useCaseCallback});
        } else {
            // Posting instead of calling directly moves the success callback off the reporting
            // thread; the response and callback are captured as final locals and read when the
            // message runs.
            mHandler.post(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    } else if (useCaseCallback != null) {
                        useCaseCallback.onSuccess(response);
                    }
                }
            });
        }
    }

    @Override
    public <V extends UseCase.ResponseValue> void notifyProgress(final V response, final UseCase.UseCaseCallback<V> useCaseCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("notifyProgress.(Lcom/alibaba/mobileim/filetransfer/base/domain/usecase/UseCase$ResponseValue;Lcom/alibaba/mobileim/filetransfer/base/domain/usecase/UseCase$UseCaseCallback;)V", new Object[]{this, response, useCaseCallback});
        } else {
            // Each call posts its own message, so repeated progress reports are each delivered in
            // call order, with none merged or dropped.
            mHandler.post(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    } else if (useCaseCallback != null) {
                        useCaseCallback.onProgress(response);
                    }
                }
            });
        }
    }

    @Override
    public <V extends UseCase.ResponseValue> void notifyWaiting(final V response, final UseCase.UseCaseCallback<V> useCaseCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("notifyWaiting.(Lcom/alibaba/mobileim/filetransfer/base/domain/usecase/UseCase$ResponseValue;Lcom/alibaba/mobileim/filetransfer/base/domain/usecase/UseCase$UseCaseCallback;)V", new Object[]{this, response, useCaseCallback});
        } else {
            // Waiting, paused and cancel below follow the same post-and-null-check pattern and
            // differ only in which callback method the posted Runnable calls.
            mHandler.post(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    } else if (useCaseCallback != null) {
                        useCaseCallback.onWaiting(response);
                    }
                }
            });
        }
    }

    @Override
    public <V extends UseCase.ResponseValue> void notifyPaused(final V response, final UseCase.UseCaseCallback<V> useCaseCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("notifyPaused.(Lcom/alibaba/mobileim/filetransfer/base/domain/usecase/UseCase$ResponseValue;Lcom/alibaba/mobileim/filetransfer/base/domain/usecase/UseCase$UseCaseCallback;)V", new Object[]{this, response, useCaseCallback});
        } else {
            mHandler.post(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    } else if (useCaseCallback != null) {
                        useCaseCallback.onPaused(response);
                    }
                }
            });
        }
    }

    @Override
    public <V extends UseCase.ResponseValue> void notifyCancel(final V response, final UseCase.UseCaseCallback<V> useCaseCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("notifyCancel.(Lcom/alibaba/mobileim/filetransfer/base/domain/usecase/UseCase$ResponseValue;Lcom/alibaba/mobileim/filetransfer/base/domain/usecase/UseCase$UseCaseCallback;)V", new Object[]{this, response, useCaseCallback});
        } else {
            mHandler.post(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    } else if (useCaseCallback != null) {
                        useCaseCallback.onCancel(response);
                    }
                }
            });
        }
    }

    /**
     * Named onError rather than following the notify pattern; UseCaseHandler.notifyError calls it
     * when a use case reports an error through UiCallbackWrapper.
     */
    @Override
    public <V extends UseCase.ResponseValue> void onError(final V response, final UseCase.UseCaseCallback<V> useCaseCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onError.(Lcom/alibaba/mobileim/filetransfer/base/domain/usecase/UseCase$ResponseValue;Lcom/alibaba/mobileim/filetransfer/base/domain/usecase/UseCase$UseCaseCallback;)V", new Object[]{this, response, useCaseCallback});
        } else {
            // Errors take the same Handler route as success, so a caller sees onError on the same
            // thread as every other callback.
            mHandler.post(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    } else if (useCaseCallback != null) {
                        useCaseCallback.onError(response);
                    }
                }
            });
        }
    }
}
