/*
 * Runs use-case work on an executor taken from Coordinator and delivers each outcome to a
 * UseCaseCallback through an Android Handler. execute submits a Runnable to mExecutor. Each notify
 * method, and onError, wraps the response and callback in a Runnable posted to mHandler, which
 * then calls the matching callback method: onSuccess, onProgress, onWaiting, onPaused, onCancel or
 * onError. Work therefore runs off the Handler's thread while results come back on it, in the
 * order they were posted. Every method first checks the static $ipChange field and, when it holds
 * an IpChange, hands the call to it instead of running its own body.
 */
package com.taobao.message.filetransfer.base.domain.usecase;

import android.os.Handler;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.threadpool.Coordinator;

import java.util.concurrent.Executor;

/**
 * Provides an implementation of {@link UseCaseScheduler} that uses a thread pool.
 *
 */
public class UseCaseThreadPoolScheduler implements UseCaseScheduler {
    /**
     * Shared by every instance; when it holds an IpChange, each method below forwards to
     * ipc$dispatch with its signature string and its arguments (this first), then returns without
     * running its own body.
     */
    public static transient volatile IpChange $ipChange;

    public static final int TIMEOUT = 30;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this scheduler, so
     * the scheduler must be created on a thread that has a Looper (Android throws otherwise), and
     * every callback runs on that thread.
     */
    private final Handler mHandler = new Handler();

    /**
     * Public and not final, so callers can swap the executor; execute reads the field at call
     * time.
     */
    public Executor mExecutor = Coordinator.getExecutor();

    @Override
    public void execute(Runnable runnable) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("execute.(Ljava/lang/Runnable;)V", new Object[]{this, runnable});
            return;
        }
        // The runnable is passed through unwrapped, so its thread, ordering and exception handling
        // are whatever the Coordinator executor gives.
        mExecutor.execute(runnable);
    }

    @Override
    public <V extends UseCase.ResponseValue> void notifyResponse(final V response, final UseCase.UseCaseCallback<V> useCaseCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("notifyResponse.(Lcom/taobao/message/filetransfer/base/domain/usecase/UseCase$ResponseValue;Lcom/taobao/message/filetransfer/base/domain/usecase/UseCase$UseCaseCallback;)V", new Object[]{this, response, useCaseCallback});
            return;
        }
        // Posting instead of calling directly moves delivery onto the Handler's thread; one
        // Handler runs its posts in posting order, so a progress posted before a success is
        // delivered first.
        mHandler.post(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                // The anonymous Runnable has its own $ipChange; when that is set, run() forwards
                // to it and the callback is not called.
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                // A null callback drops the result silently; the check runs at delivery time on
                // the Handler's thread, not when the post is made.
                if (null !=useCaseCallback) {
                    useCaseCallback.onSuccess(response);
                }
            }
        });
    }

    @Override
    public <V extends UseCase.ResponseValue> void notifyProgress(final V response, final UseCase.UseCaseCallback<V> useCaseCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("notifyProgress.(Lcom/taobao/message/filetransfer/base/domain/usecase/UseCase$ResponseValue;Lcom/taobao/message/filetransfer/base/domain/usecase/UseCase$UseCaseCallback;)V", new Object[]{this, response, useCaseCallback});
            return;
        }
        mHandler.post(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                // Progress may be posted many times for one task; each post calls onProgress once
                // with the response given to that post.
                if (null !=useCaseCallback) {
                    useCaseCallback.onProgress(response);
                }
            }
        });
    }

    @Override
    public <V extends UseCase.ResponseValue> void notifyWaiting(final V response, final UseCase.UseCaseCallback<V> useCaseCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("notifyWaiting.(Lcom/taobao/message/filetransfer/base/domain/usecase/UseCase$ResponseValue;Lcom/taobao/message/filetransfer/base/domain/usecase/UseCase$UseCaseCallback;)V", new Object[]{this, response, useCaseCallback});
            return;
        }
        mHandler.post(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                if (null !=useCaseCallback) {
                    useCaseCallback.onWaiting(response);
                }
            }
        });
    }

    @Override
    public <V extends UseCase.ResponseValue> void notifyPaused(final V response, final UseCase.UseCaseCallback<V> useCaseCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("notifyPaused.(Lcom/taobao/message/filetransfer/base/domain/usecase/UseCase$ResponseValue;Lcom/taobao/message/filetransfer/base/domain/usecase/UseCase$UseCaseCallback;)V", new Object[]{this, response, useCaseCallback});
            return;
        }
        mHandler.post(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                if (null !=useCaseCallback) {
                    useCaseCallback.onPaused(response);
                }
            }
        });
    }

    @Override
    public <V extends UseCase.ResponseValue> void notifyCancel(final V response, final UseCase.UseCaseCallback<V> useCaseCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("notifyCancel.(Lcom/taobao/message/filetransfer/base/domain/usecase/UseCase$ResponseValue;Lcom/taobao/message/filetransfer/base/domain/usecase/UseCase$UseCaseCallback;)V", new Object[]{this, response, useCaseCallback});
            return;
        }
        mHandler.post(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                if (null !=useCaseCallback) {
                    useCaseCallback.onCancel(response);
                }
            }
        });
    }

    /**
     * Named onError rather than notifyError, but it follows the same pattern: post to mHandler,
     * then call useCaseCallback.onError if the callback is non-null.
     */
    @Override
    public <V extends UseCase.ResponseValue> void onError(final V response, final UseCase.UseCaseCallback<V> useCaseCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onError.(Lcom/taobao/message/filetransfer/base/domain/usecase/UseCase$ResponseValue;Lcom/taobao/message/filetransfer/base/domain/usecase/UseCase$UseCaseCallback;)V", new Object[]{this, response, useCaseCallback});
            return;
        }
        mHandler.post(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                if (null !=useCaseCallback) {
                    useCaseCallback.onError(response);
                }
            }
        });
    }

}
