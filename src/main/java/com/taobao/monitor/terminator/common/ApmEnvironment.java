/*
 * Holds process-wide shared resources for the monitor in a lazily created singleton. These are an
 * application Context set by the caller, a single-thread Executor and a Handler on a background
 * looper, and an optional TraceDispatcher that dispatch forwards MonitorTrace objects to. The
 * Executor and the Handler are each created on first request under their own lock. Every method
 * except the constructor first reads the static $ipChange hook; when it is set, the call is handed
 * to it and the local body is skipped. setContext must run before any code that casts getContext
 * to Application, such as ActivityLifecycleListener's constructor.
 */
package com.taobao.monitor.terminator.common;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.monitor.terminator.impl.MonitorTrace;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import app.media.TraceDispatcher;

public class ApmEnvironment {

    /**
     * When non-null, each method below passes its receiver and arguments to this object and
     * returns its result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;
    private Context context;
    private Executor executor;
    private Handler handler;
    private TraceDispatcher dispatcher;

    private final Object executorLock = new Object();
    private final Object handlerLock = new Object();

    /**
     * Holder idiom: the JVM initializes instance only when getInstance first touches this nested
     * class, so creation is lazy and needs no explicit lock.
     */
    public static class SingletonHolder {
        public static transient volatile IpChange $ipChange;

        public static final ApmEnvironment instance = new ApmEnvironment();
    }

    public static ApmEnvironment getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ApmEnvironment) ipChange.ipc$dispatch("a.()Lcom/taobao/monitor/terminator/common/a;", new Object[0]);
        }
        return SingletonHolder.instance;
    }

    private ApmEnvironment() {

    }

    public Context getContext() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Context) ipChange.ipc$dispatch("b.()Landroid/content/Context;", new Object[]{this});
        }
        return context;
    }

    /**
     * Returns this so configuration calls can be chained; the value is stored as given, with no
     * null or type check.
     */
    public ApmEnvironment setContext(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ApmEnvironment) ipChange.ipc$dispatch("a.(Landroid/content/Context;)Lcom/taobao/monitor/terminator/common/a;", new Object[]{this, context});
        }
        this.context = context;
        return this;
    }

    public Executor getExecutor() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Executor) ipChange.ipc$dispatch("c.()Ljava/util/concurrent/Executor;", new Object[]{this});
        }
        // The outer check skips locking once the executor exists; the inner check stops two
        // threads that both saw null from each creating an executor.
        if (executor == null) {
            synchronized (executorLock) {
                if (executor == null) {
                    // Tasks submitted here run one at a time, in submission order, on a single
                    // worker thread named "ApmGodEye".
                    executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public Thread newThread(@NonNull Runnable r) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null && (ipChange instanceof IpChange)) {
                                return (Thread) ipChange.ipc$dispatch("newThread.(Ljava/lang/Runnable;)Ljava/lang/Thread;", new Object[]{this, r});
                            }
                            return new Thread(r, "ApmGodEye");
                        }
                    });
                }
            }
        }
        return executor;
    }

    public Handler getHandler() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Handler) ipChange.ipc$dispatch("d.()Landroid/os/Handler;", new Object[]{this});
        }
        // Uses the same double check as getExecutor but with its own lock, so creating the handler
        // never waits on executor creation.
        if (handler == null) {
            synchronized (handlerLock){
                if (handler == null) {
                    // The HandlerThread must be started before getLooper, which waits until the
                    // thread's looper is ready. Nothing here ever quits the thread, so it lives as
                    // long as the process.
                    HandlerThread handlerThread = new HandlerThread("ApmHandler");
                    handlerThread.start();
                    handler = new Handler(handlerThread.getLooper());
                }
            }
        }
        return handler;
    }


    public void setDispatcher(TraceDispatcher dispatcher) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ltb/efa;)V", new Object[]{this, dispatcher});
            return;
        }
        this.dispatcher = dispatcher;
    }

    public void dispatch(MonitorTrace trace) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/monitor/terminator/impl/d;)V", new Object[]{this, trace});
            return;
        }
        // The field is read once into a local so that a setDispatcher(null) from another thread
        // between the check and the call cannot cause a NullPointerException. With no dispatcher,
        // the trace is dropped silently.
        TraceDispatcher dispatcher = this.dispatcher;
        if (dispatcher != null) {
            dispatcher.dispatch(trace);
        }
    }
}
