/*
 * Runs a fixed number of Android HandlerThreads, each wrapped in a RenderQueue, and gives each one
 * its own GL context. The first queue creates the primary context; every other queue waits for
 * that task to finish and then creates its context in its own slot. The config object supplies the
 * thread count, the thread name prefix, context creation and teardown, and output surfaces. The
 * capabilities built on the first queue are published under the pool's lock. Whenever $ipChange is
 * non-null, each method that reads it hands the call to its dispatch method instead of running its
 * own body.
 */
package com.taobao.taopai.opengl;

import android.os.HandlerThread;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Closeable;
import java.util.concurrent.FutureTask;

public class GlThreadPool implements Closeable {
    public static transient volatile IpChange $ipChange;

    private final RenderContext config;

    /**
     * Worker i runs on threads[i]; close sets every entry to null.
     */
    private final RenderQueue [] workers;

    private final HandlerThread [] threads;

    /**
     * Guarded by this; set once, on queue zero's thread, by createContext.
     */
    private GLCapabilities currentContext;

    /**
     * Threads are started in a first pass because getLooper blocks until the thread's looper
     * exists; the queues are built in a second pass.
     */
    public GlThreadPool(RenderContext config, Object identity) {
        this.config = config;

        int slotCount = this.config.getCount();

        this.threads = new HandlerThread[slotCount];
        this.workers = new RenderQueue[slotCount];

        String name = this.config.getName();

        for (int i = 0; i < this.threads.length; ++i) {
            this.threads[i] = new HandlerThread(name + i);
            this.threads[i].start();
        }

        for (int i = 0; i < this.workers.length; ++i) {
            Looper looper = this.threads[i].getLooper();
            this.workers[i] = new RenderQueue(
                    i,
                    looper,
                    this.config,
                    this
                );
        }

        // The first queue's init is kept as a future so the sharing tasks on the other threads can
        // block until it completes.
        FutureTask<Object> head = new FutureTask<>(new InitTask(this, identity));

        // thread zero creates the rendering context, the others share it
        this.workers[0].post(head);

        // Each sharing task blocks its own thread, not this constructor. With three slots, for
        // example, queues 1 and 2 both wait on queue 0 before creating their contexts.
        for (int i = 1; i < this.workers.length; ++i) {
            RenderQueue worker = this.workers[i];
            worker.post(new FutureTask<Void>(new ShareTask(this, worker, head)));
        }
    }

    /**
     * Public bridges so the task classes can reach the private context methods.
     */
    public final Object initContext(Object identity) throws Exception {
        return createContext(identity);
    }

    public final Void awaitInit(RenderQueue worker, FutureTask<Object> head) throws Exception {
        return shareContext(worker, head);
    }

    public int getThreadCount() {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            return this.workers.length;
        }
        return ((Number) ipChange.ipc$dispatch("a.()I", new Object[]{this})).intValue();
    }

    @NonNull
    public RenderOutput acquire(Object window) {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            return this.config.createSurface(window);
        }
        return (RenderOutput) ipChange.ipc$dispatch("a.(Ljava/lang/Object;)Lcom/taobao/taopai/opengl/ab;", new Object[]{this, window});
    }

    /**
     * Returns null until queue zero's init has run; the lock makes the value written by
     * createContext visible here.
     */
    public synchronized GLCapabilities getContext() {
        IpChange ipChange = $ipChange;
        return ipChange == null ? this.currentContext : (GLCapabilities) ipChange.ipc$dispatch("b.()Lcom/taobao/taopai/opengl/e;", new Object[]{this});
    }

    public RenderQueue getWorker(int index) {
        IpChange ipChange = $ipChange;
        return ipChange == null ? this.workers[index] : (RenderQueue) ipChange.ipc$dispatch("a.(I)Lcom/taobao/taopai/opengl/d;", new Object[]{this, Integer.valueOf(index)});
    }

    @Override
    public void close() {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            // Each slot is cleared before its release is posted, so getWorker returns null
            // afterwards; the release runs on the worker's own thread, where its context was made.
            for (int i = 0; i < this.workers.length; ++i) {
                RenderQueue worker = this.workers[i];
                this.workers[i] = null;
                worker.handler.post(new ReleaseTask(this, worker));
            }
            // quitSafely lets messages that are already due, including the release tasks just
            // posted, run before the looper stops.
            for (HandlerThread thread : this.threads) {
                thread.quitSafely();
            }
        } else {
            ipChange.ipc$dispatch("close.()V", new Object[]{this});
        }
    }

    public final void release(RenderQueue worker) {
        this.releaseWorker(worker);
    }

    private Object createContext(Object identity) throws Exception {
        GLCapabilities caps;
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            // Runs on queue zero's thread and builds slot 0's context from the caller's identity
            // object.
            caps = new GLCapabilities(this.config.createContext(0, identity));
            synchronized (this) {
                this.currentContext = caps;
            }
            // This null is the value head.get() hands to every sharing queue.
            return null;
        }
        return ipChange.ipc$dispatch("c.(Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, identity});
    }

    private Void shareContext(RenderQueue worker, FutureTask<Object> head) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            // Blocks this worker's thread until queue zero's init ends; if init threw, get throws
            // ExecutionException and this slot gets no context.
            Object identity = head.get();
            this.config.createContext(worker.slot, identity);
            return null;
        }
        return (Void) ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/opengl/d;Ljava/util/concurrent/FutureTask;)Ljava/lang/Void;", new Object[]{this, worker, head});
    }

    private void releaseWorker(RenderQueue worker) {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            // Reached only through ReleaseTask, so the slot's context is destroyed on the thread
            // that created it.
            this.config.destroyContext(worker.slot);
        } else {
            ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/opengl/d;)V", new Object[]{this, worker});
        }
    }
}
