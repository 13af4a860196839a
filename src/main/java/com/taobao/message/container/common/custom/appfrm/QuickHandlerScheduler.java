/*
 * Runs Rx work on an Android Handler's thread as an RxJava Scheduler. Both scheduleDirect and a
 * worker's schedule pass the task through the RxJavaPlugins schedule hook and wrap it in a
 * ScheduledRunnable. The task then runs at once if the caller is already on the handler's looper
 * thread and the delay is zero; otherwise it is posted to the handler. Workers tag their messages
 * with themselves, so disposing a worker clears everything it queued. In each method, when the
 * static $ipChange is set, the call goes to its ipc$dispatch with a signature string and the
 * arguments, and the body below does not run.
 */
package com.taobao.message.container.common.custom.appfrm;

import android.os.Handler;
import android.os.Message;

import com.android.alibaba.ip.runtime.IpChange;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;

public class QuickHandlerScheduler extends Scheduler {
    public static transient volatile IpChange $ipChange;
    /**
     * Shared by every worker this scheduler creates; the scheduler itself never clears this
     * handler's queue.
     */
    private final Handler handler;

    public QuickHandlerScheduler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Disposable) ipChange.ipc$dispatch("scheduleDirect.(Ljava/lang/Runnable;JLjava/util/concurrent/TimeUnit;)Lio/reactivex/disposables/Disposable;", new Object[]{this, run, new Long(delay), unit});
        } else if (run == null) {
            throw new NullPointerException("run == null");
        } else if (unit != null) {
            // The hook may return a different Runnable, and only the decorated one is run, so
            // plugin hooks see every task.
            Runnable decoratedRun = RxJavaPlugins.onSchedule(run);
            ScheduledRunnable scheduled = new ScheduledRunnable(this.handler, decoratedRun);
            // Already on the handler's thread with no delay: run inline instead of posting
            if (isCurrentThread(this.handler) && delay == 0) {
                // An error from an inline run goes to the global RxJavaPlugins handler instead of
                // the caller, the same way ScheduledRunnable handles posted tasks.
                try {
                    decoratedRun.run();
                } catch (Throwable th) {
                    RxJavaPlugins.onError(th);
                }
            } else {
                // The delay is truncated to whole milliseconds; for example, 1500 microseconds
                // becomes 1 ms.
                this.handler.postDelayed(scheduled, unit.toMillis(delay));
            }
            // When the task ran inline, nothing is queued for this handle, so disposing it only
            // sets its flag.
            return scheduled;
        } else {
            throw new NullPointerException("unit == null");
        }
    }

    @Override
    public Scheduler.Worker createWorker() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Scheduler.Worker) ipChange.ipc$dispatch("createWorker.()Lio/reactivex/ag$c;", new Object[]{this});
        } else {
            return new HandlerWorker(this.handler);
        }
    }

    /**
     * True only when the handler's looper thread is the calling thread; a null handler or null
     * looper gives false.
     */
    public static boolean isCurrentThread(Handler handler) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("isCurrentThread.(Landroid/os/Handler;)Z", new Object[]{handler})).booleanValue();
        } else if (handler == null || handler.getLooper() == null || handler.getLooper().getThread() != Thread.currentThread()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Worker bound to one handler. Its disposed flag is volatile, so a dispose on one thread is
     * seen by schedule on another.
     */
    public static final class HandlerWorker extends Scheduler.Worker {
        public static transient volatile IpChange $ipChange;
        private volatile boolean disposed;
        private final Handler handler;

        public HandlerWorker(Handler handler) {
            this.handler = handler;
        }

        @Override
        public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (Disposable) ipChange.ipc$dispatch("schedule.(Ljava/lang/Runnable;JLjava/util/concurrent/TimeUnit;)Lio/reactivex/disposables/Disposable;", new Object[]{this, run, new Long(delay), unit});
            } else if (run == null) {
                throw new NullPointerException("run == null");
            } else if (unit == null) {
                throw new NullPointerException("unit == null");
            } else if (this.disposed) {
                // Once the worker is disposed, new tasks are dropped and an already-disposed
                // handle is returned.
                return Disposables.disposed();
            } else {
                Runnable decoratedRun = RxJavaPlugins.onSchedule(run);
                ScheduledRunnable scheduled = new ScheduledRunnable(this.handler, decoratedRun);
                if (QuickHandlerScheduler.isCurrentThread(this.handler) && delay == 0) {
                    try {
                        decoratedRun.run();
                    } catch (Throwable th) {
                        RxJavaPlugins.onError(th);
                    }
                } else {
                    // Tag the message with this worker so dispose() can remove all of its messages
                    Message message = Message.obtain(this.handler, scheduled);
                    message.obj = this;
                    this.handler.sendMessageDelayed(message, unit.toMillis(delay));
                }
                // Checks again after queuing: a dispose running at the same time may have cleared
                // the queue before this message arrived, so this call removes it itself to keep
                // the task from running after disposal.
                if (!this.disposed) {
                    return scheduled;
                }
                this.handler.removeCallbacks(scheduled);
                return Disposables.disposed();
            }
        }

        @Override
        public void dispose() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("dispose.()V", new Object[]{this});
                return;
            }
            this.disposed = true;
            // Removes every pending message whose obj is this worker; tasks that already ran, or
            // ran inline, are unaffected.
            this.handler.removeCallbacksAndMessages(this);
        }

        @Override
        public boolean isDisposed() {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return this.disposed;
            }
            return ((Boolean) ipChange.ipc$dispatch("isDisposed.()Z", new Object[]{this})).booleanValue();
        }
    }

    /**
     * Pairs a task with its handler so it can be cancelled on its own; it is also the handle
     * returned to callers.
     */
    public static final class ScheduledRunnable implements Disposable, Runnable {
        public static transient volatile IpChange $ipChange;
        private volatile boolean disposed;
        private final Handler handler;
        private final Runnable runnable;

        public ScheduledRunnable(Handler handler, Runnable runnable) {
            this.handler = handler;
            this.runnable = runnable;
        }

        @Override
        public void run() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("run.()V", new Object[]{this});
                return;
            }
            try {
                // Catching here keeps a failing task from throwing out of the handler's looper;
                // the error goes to RxJavaPlugins instead.
                this.runnable.run();
            } catch (Throwable th) {
                RxJavaPlugins.onError(th);
            }
        }

        @Override
        public void dispose() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("dispose.()V", new Object[]{this});
                return;
            }
            this.disposed = true;
            // removeCallbacks matches this wrapper by identity, which also covers the messages a
            // worker sent with this wrapper as callback.
            this.handler.removeCallbacks(this);
        }

        @Override
        public boolean isDisposed() {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return this.disposed;
            }
            return ((Boolean) ipChange.ipc$dispatch("isDisposed.()Z", new Object[]{this})).booleanValue();
        }
    }
}
