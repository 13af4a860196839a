/*
 * An RxJava scheduler that runs work on an Android Handler. Tasks scheduled with zero delay from
 * the handler's own looper thread run inline; all others are posted to the handler with their
 * delay. Each task is wrapped in a ScheduledRunnable, which sends failures to RxJavaPlugins and
 * can be removed from the handler queue when disposed. Workers tag their messages with themselves,
 * so disposing a worker removes every task it still has queued.
 */
package com.taobao.message.ui.utils;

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
     * Shared by the scheduler, its workers and their runnables; its looper thread decides between
     * running inline and posting.
     */
    private final Handler handler;

    public QuickHandlerScheduler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public Scheduler.Worker createWorker() {
        IpChange ipChange = $ipChange;
        // Every worker uses the same handler but keeps its own disposed flag.
        return ipChange != null ? (Scheduler.Worker) ipChange.ipc$dispatch("createWorker.()Lio/reactivex/af$c;", new Object[]{this}) : new HandlerWorker(this.handler);
    }

    // Runs immediately when already on the handler's thread with no delay.
    @Override
    public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Disposable) ipChange.ipc$dispatch("scheduleDirect.(Ljava/lang/Runnable;JLjava/util/concurrent/TimeUnit;)Lio/reactivex/disposables/Disposable;", new Object[]{this, run, new Long(delay), unit});
        } else if (run == null) {
            throw new NullPointerException("run == null");
        } else if (unit != null) {
            // RxJavaPlugins.onSchedule lets a registered hook wrap the task; the wrapped task is
            // what actually runs.
            Runnable decorated = RxJavaPlugins.onSchedule(run);
            ScheduledRunnable scheduled = new ScheduledRunnable(this.handler, decorated);
            // Posted when called from any thread other than the looper's or when a delay is given.
            // Example: delay 0 on the looper thread runs inline, delay 0 on a background thread is
            // queued, and 2 SECONDS becomes a 2000 ms post.
            if (this.handler.getLooper() == null || this.handler.getLooper().getThread() != Thread.currentThread() || delay != 0) {
                this.handler.postDelayed(scheduled, unit.toMillis(delay));
                return scheduled;
            }
            // The inline run calls the task directly rather than through ScheduledRunnable.run, so
            // an exception propagates to the caller instead of going to RxJavaPlugins.onError.
            decorated.run();
            return scheduled;
        } else {
            throw new NullPointerException("unit == null");
        }
    }

    /**
     * Pairs a task with the handler it was queued on, so disposing it can take it off that queue.
     */
    public static final class ScheduledRunnable implements Disposable, Runnable {
        public static transient volatile IpChange $ipChange;
        private final Runnable delegate;
        /**
         * Only reported by isDisposed; cancellation itself comes from removing this runnable from
         * the handler.
         */
        private volatile boolean disposed;
        private final Handler handler;

        public ScheduledRunnable(Handler handler, Runnable delegate) {
            this.handler = handler;
            this.delegate = delegate;
        }

        @Override
        public void run() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("run.()V", new Object[]{this});
                return;
            }
            try {
                this.delegate.run();
            } catch (Throwable t) {
                // Any Throwable, Errors included, goes to RxJavaPlugins.onError rather than out of
                // run.
                RxJavaPlugins.onError(t);
            }
        }

        @Override
        public void dispose() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("dispose.()V", new Object[]{this});
                return;
            }
            this.disposed = true;
            // removeCallbacks removes this runnable whether it was queued by postDelayed or as the
            // callback of a worker's Message; a task that has already run is unaffected.
            this.handler.removeCallbacks(this);
        }

        @Override
        public boolean isDisposed() {
            IpChange ipChange = $ipChange;
            return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("isDisposed.()Z", new Object[]{this})).booleanValue() : this.disposed;
        }
    }

    public static final class HandlerWorker extends Scheduler.Worker {
        public static transient volatile IpChange $ipChange;
        /**
         * Once set, schedule returns already-disposed handles and queues nothing.
         */
        private volatile boolean disposed;
        private final Handler handler;

        public HandlerWorker(Handler handler) {
            this.handler = handler;
        }

        @Override
        public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (Disposable) ipChange.ipc$dispatch("schedule.(Ljava/lang/Runnable;JLjava/util/concurrent/TimeUnit;)Lio/reactivex/disposables/Disposable;", new Object[]{this, run, new Long(delay), unit});
            } else if (run == null) {
                throw new NullPointerException("run == null");
            } else if (unit != null) {
                if (this.disposed) {
                    return Disposables.disposed();
                }
                Runnable decorated = RxJavaPlugins.onSchedule(run);
                ScheduledRunnable scheduled = new ScheduledRunnable(this.handler, decorated);
                if (this.handler.getLooper() == null || this.handler.getLooper().getThread() != Thread.currentThread() || delay != 0) {
                    // The worker is the message token so dispose() can remove all its pending messages.
                    Message message = Message.obtain(this.handler, scheduled);
                    message.obj = this;
                    this.handler.sendMessageDelayed(message, unit.toMillis(delay));
                    // Checked again after sending, because dispose may run on another thread
                    // between the first check and the send; in that case the message just queued
                    // is taken back out.
                    if (!this.disposed) {
                        return scheduled;
                    }
                    this.handler.removeCallbacks(scheduled);
                    return Disposables.disposed();
                }
                // Runs inline as in scheduleDirect; since no message is queued, dispose cannot
                // affect it.
                decorated.run();
                return scheduled;
            } else {
                throw new NullPointerException("unit == null");
            }
        }

        @Override
        public void dispose() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("dispose.()V", new Object[]{this});
                return;
            }
            this.disposed = true;
            // Removes every message whose obj is this worker, which covers all tasks it queued but
            // not the ones that already ran inline.
            this.handler.removeCallbacksAndMessages(this);
        }

        @Override
        public boolean isDisposed() {
            IpChange ipChange = $ipChange;
            return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("isDisposed.()Z", new Object[]{this})).booleanValue() : this.disposed;
        }
    }
}
