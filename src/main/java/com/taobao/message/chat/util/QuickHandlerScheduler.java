package com.taobao.message.chat.util;

import android.os.Handler;
import android.os.Message;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;

/**
 * Handler based scheduler that runs undelayed work inline when already on the handler's thread.
 */
public class QuickHandlerScheduler extends Scheduler {

    private final Handler handler;

    public QuickHandlerScheduler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        if (run == null) throw new NullPointerException("run == null");
        if (unit == null) throw new NullPointerException("unit == null");

        run = RxJavaPlugins.onSchedule(run);

        ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);

        // Work is posted when the handler has no looper, when called from another thread, or when
        // delayed. Otherwise it runs inline on the caller. Inline errors reach the caller rather
        // than RxJavaPlugins.onError, and the returned handle has already run.
        if((null == handler.getLooper()) || handler.getLooper().getThread() != Thread.currentThread() || delay != 0L) {
            // The delay is truncated to milliseconds, so 500 microseconds is posted with 0 ms, yet
            // still posted because delay != 0.
            handler.postDelayed(scheduled, unit.toMillis(delay));
        }else {
            run.run();
        }

        return scheduled;
    }

    @Override
    public Scheduler.Worker createWorker() {
        return new HandlerWorker(handler);
    }

    public static final class ScheduledRunnable implements Disposable, Runnable {
        private final Handler handler;
        private final Runnable delegate;

        private volatile boolean disposed; // Tracked solely for isDisposed().

        public ScheduledRunnable(Handler handler, Runnable delegate) {
            this.handler = handler;
            this.delegate = delegate;
        }

        @Override public void run() {
            try {
                delegate.run();
            } catch (Throwable t) {
                RxJavaPlugins.onError(t);
            }
        }

        /**
         * Removes only posts of this exact runnable that have not yet run. A run already in
         * progress is not stopped.
         */
        @Override public void dispose() {
            disposed = true;
            handler.removeCallbacks(this);
        }

        @Override public boolean isDisposed() {
            return disposed;
        }
    }

    public static final class HandlerWorker extends Scheduler.Worker {
        private final Handler handler;

        private volatile boolean disposed;

        public HandlerWorker(Handler handler) {
            this.handler = handler;
        }

        @Override
        public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
            if (run == null) throw new NullPointerException("run == null");
            if (unit == null) throw new NullPointerException("unit == null");

            // A disposed worker accepts no more work and posts nothing.
            if (disposed) {
                return Disposables.disposed();
            }

            run = RxJavaPlugins.onSchedule(run);

            ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);

            if((null == handler.getLooper()) || handler.getLooper().getThread() != Thread.currentThread() || delay != 0L) {
                // The runnable is set as the message callback, so the handler runs it directly and
                // removeCallbacks(scheduled) can find it.
                Message message = Message.obtain(handler, scheduled);
                message.obj = this; // Token so dispose() can remove all of this worker's messages.
                handler.sendMessageDelayed(message, unit.toMillis(delay));

                // dispose() may have run while the message was being posted.
                if (disposed) {
                    handler.removeCallbacks(scheduled);
                    return Disposables.disposed();
                }
            }else {
                run.run();
            }

            return scheduled;
        }

        /**
         * Removes every pending message tagged with this worker. Work already run inline is not
         * affected.
         */
        @Override public void dispose() {
            disposed = true;
            handler.removeCallbacksAndMessages(this);
        }

        @Override public boolean isDisposed() {
            return disposed;
        }
    }
}
