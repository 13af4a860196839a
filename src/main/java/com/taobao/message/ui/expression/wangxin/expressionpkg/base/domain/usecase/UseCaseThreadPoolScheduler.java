/*
 * Runs use cases through ThreadPoolManager and hands their results back through an Android
 * Handler. execute wraps each runnable in a BaseRunnable for doAsyncRun, and each of the six
 * result methods posts a runnable that calls one hook of the given callback. The Handler is made
 * when the scheduler is constructed, so results arrive on the Looper thread that built it, in the
 * order they were posted.
 */
package com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.usecase;

import android.os.Handler;
import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.threadpool.ThreadPoolManager;

import java.util.concurrent.Executor;

public class UseCaseThreadPoolScheduler implements UseCaseScheduler {
    /**
     * When set, each method of this class passes its call to this hook and skips its body. Each
     * anonymous class below checks its own field of the same name.
     */
    public static transient volatile IpChange $ipChange;
    public static final int TIMEOUT = 30;

    /**
     * Created in the field initializer, so it binds to the constructing thread's Looper. A
     * scheduler created on a thread without a Looper fails at construction.
     */
    private final Handler mHandler = new Handler();

    /**
     * Adapts ThreadPoolManager to the Executor interface. execute below goes through this field,
     * so replacing it changes where every scheduled use case runs.
     */
    public Executor mExecutor = new Executor() {
        public static transient volatile IpChange $ipChange;

        public void execute(@NonNull final Runnable command) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("execute.(Ljava/lang/Runnable;)V", new Object[]{this, command});
                return;
            }
            // Each command gets its own BaseRunnable wrapper, whose execute hook just runs the
            // command.
            ThreadPoolManager.getInstance().doAsyncRun(new BaseRunnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void execute() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("execute.()V", new Object[]{this});
                        return;
                    }
                    command.run();
                }
            });
        }
    };

    public UseCaseThreadPoolScheduler() {

    }

    public void execute(Runnable runnable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("execute.(Ljava/lang/Runnable;)V", new Object[]{this, runnable});
            return;
        }
        // For a type 1 call from UseCaseHandler, the runnable is its anonymous wrapper around
        // useCase.run().
        mExecutor.execute(runnable);
    }

    public <V extends UseCase.ResponseValue> void notifyResponse(final V response,
                                                                 final UseCase.UseCaseCallback<V> useCaseCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("notifyResponse.(Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/usecase/UseCase$ResponseValue;Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/usecase/UseCase$UseCaseCallback;)V", new Object[]{this, response, useCaseCallback});
            return;
        }
        // Because onSuccess is posted rather than called, it runs on the Handler's thread after
        // the current message there finishes, even when notifyResponse is called from that thread.
        mHandler.post(new Runnable() {
            public static transient volatile IpChange $ipChange;

            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                // The callback receives the same response object the use case reported; nothing is
                // copied or transformed.
                useCaseCallback.onSuccess(response);
            }
        });
    }

    public <V extends UseCase.ResponseValue> void notifyProgress(final V response,
                                                                 final UseCase.UseCaseCallback<V> useCaseCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("notifyProgress.(Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/usecase/UseCase$ResponseValue;Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/usecase/UseCase$UseCaseCallback;)V", new Object[]{this, response, useCaseCallback});
            return;
        }
        // Each progress report becomes its own message, so several quick reports arrive in order,
        // one message each, on the Handler's thread.
        mHandler.post(new Runnable() {
            public static transient volatile IpChange $ipChange;

            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                useCaseCallback.onProgress(response);
            }
        });
    }

    public <V extends UseCase.ResponseValue> void notifyWaiting(final V response,
                                                                final UseCase.UseCaseCallback<V> useCaseCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("notifyWaiting.(Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/usecase/UseCase$ResponseValue;Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/usecase/UseCase$UseCaseCallback;)V", new Object[]{this, response, useCaseCallback});
            return;
        }
        mHandler.post(new Runnable() {
            public static transient volatile IpChange $ipChange;

            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                useCaseCallback.onWaiting(response);
            }
        });
    }

    public <V extends UseCase.ResponseValue> void notifyPaused(final V response,
                                                               final UseCase.UseCaseCallback<V> useCaseCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("notifyPaused.(Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/usecase/UseCase$ResponseValue;Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/usecase/UseCase$UseCaseCallback;)V", new Object[]{this, response, useCaseCallback});
            return;
        }
        mHandler.post(new Runnable() {
            public static transient volatile IpChange $ipChange;

            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                useCaseCallback.onPaused(response);
            }
        });
    }

    public <V extends UseCase.ResponseValue> void notifyCancel(final V response,
                                                               final UseCase.UseCaseCallback<V> useCaseCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("notifyCancel.(Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/usecase/UseCase$ResponseValue;Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/usecase/UseCase$UseCaseCallback;)V", new Object[]{this, response, useCaseCallback});
            return;
        }
        // Cancel is queued like every other hook, after anything already posted. A callback can
        // therefore still get a success or progress posted before the cancel.
        mHandler.post(new Runnable() {
            public static transient volatile IpChange $ipChange;

            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                useCaseCallback.onCancel(response);
            }
        });
    }

    public <V extends UseCase.ResponseValue> void onError(final V response,
                                                          final UseCase.UseCaseCallback<V> useCaseCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onError.(Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/usecase/UseCase$ResponseValue;Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/usecase/UseCase$UseCaseCallback;)V", new Object[]{this, response, useCaseCallback});
            return;
        }
        // Named onError to match the interface, but it posts callback.onError the same way the
        // notify methods post their hooks.
        mHandler.post(new Runnable() {
            public static transient volatile IpChange $ipChange;

            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                useCaseCallback.onError(response);
            }
        });
    }
}
