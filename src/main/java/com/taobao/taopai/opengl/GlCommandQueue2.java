/*
 * Owns a fixed set of handler threads, one per context the factory reports, and drives their setup
 * and teardown through a reference count. The constructor starts every thread and posts
 * CreateContextTask to thread 0. It posts a CreateSharedContextTask to each other thread; those
 * block on thread 0's FutureTask, so their factory.prepare runs only after thread 0's init has
 * finished. Other threads learn the outcome through awaitContext, which reads the context and
 * failed fields under the object's monitor. When the last reference is released, destroy posts a
 * ReleaseHandlerTask through each handler and quits the threads.
 */
package com.taobao.taopai.opengl;

import android.os.HandlerThread;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.taobao.retrovk.opengl.GlCapabilities;

import java.io.Closeable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicInteger;

import app.media.Callback5;

public class GlCommandQueue2 implements Closeable {

    /**
     * Starts at 1 for the creator's reference; reaching 0 triggers destroy.
     */
    private final AtomicInteger refCount = new AtomicInteger(1);

    private final GlCommandQueue factory;

    /**
     * Run at most once, by initContext on thread 0 after a successful setup, then cleared.
     */
    private Callback5<GlCommandQueue2> callback;

    private final HandlerThread[] threads;

    private final GlMessageThread[] handlers;

    private GlCapabilities context;

    private boolean failed;

    public GlCommandQueue2(GlCommandQueue factory, Object args, @Nullable Callback5<GlCommandQueue2> callback) {
        this.factory = factory;
        this.callback = callback;

        // The thread and handler arrays share this length; a count of 0 makes handlers[0].post
        // throw ArrayIndexOutOfBoundsException.
        int handlerCount = factory.getContextCount();
        threads = new HandlerThread[handlerCount];
        handlers = new GlMessageThread[handlerCount];

        String name = factory.getName();
        for (int i = 0; i < threads.length; ++i) {
            // Threads are named by suffixing the index, e.g. a name "Q" gives "Q0", "Q1".
            threads[i] = new HandlerThread(name + i);
            threads[i].start();
        }

        for (int i = 0; i < handlers.length; ++i) {
            // getLooper blocks until the thread has created its looper, which is why every thread
            // is started in the loop above first.
            Looper looper = threads[i].getLooper();
            handlers[i] = new GlMessageThread(i, looper, this.factory, this);
        }

        // Thread 0 creates the primary context; this FutureTask is shared with every other thread
        // as their wait point.
        FutureTask<Object> task = new FutureTask<>(new CreateContextTask(this, args));
        handlers[0].post(task);

        for (int i = 1; i < handlers.length; ++i) {
            GlMessageThread handler = handlers[i];
            handler.post(new FutureTask<>(new CreateSharedContextTask(this, handler, task)));
        }
    }

    /**
     * Called by the first thread to initialize its egl context.
     */
    private Object runInit(Object args) throws Exception {
        // NOTE: we are on the thread
        return initContext(args);
    }

    /**
     * Called by a sharing thread to initialize its egl context.
     */
    private Void collect(GlMessageThread ctx, FutureTask<Object> task) throws Exception {
        // NOTE: we are on the thread
        return collectResult(ctx, task);
    }

    public void acquire() throws IllegalStateException {
        // A result of 1 or less means the count was already 0 or below, so the instance was
        // destroyed; the increment is undone before throwing, e.g. 0 goes to 1 and back to 0.
        if (1 >= refCount.incrementAndGet()) {
            refCount.decrementAndGet();
            throw new IllegalStateException("attempting to acquire a dead instance");
        }
    }

    public void release() throws IllegalStateException {
        // Only the release that lands exactly on 0 destroys; a further release gives -1 and
        // throws. close also counts as one release.
        int count = refCount.decrementAndGet();

        if (0 == count) {
            destroy();
        } else if (0 > count) {
            throw new IllegalStateException("unbalanced release: " + count);
        }
    }

    public int getHandlerCount() {
        return handlers.length;
    }

    @NonNull
    public TimestampedResource submit(Object task) {
        // Passed straight to factory.createSurface; no handler thread is involved here.
        return factory.createSurface(task);
    }

    public synchronized GlCapabilities getContext() {
        return context;
    }

    /**
     * The wait continues until initContext publishes a context or preparing it fails, in
     * which case null is returned. An interrupt ends it early and may then return null.
     */
    public synchronized GlCapabilities awaitContext(int timeout) {
        // Looping guards against spurious wakeups; a positive timeout only rechecks after each
        // period, so it does not bound the total wait, and 0 waits until notified.
        while (null == context && !failed) {
            try {
                wait(timeout);
            } catch (InterruptedException cause) {
                break;
            }
        }
        return context;
    }

    private synchronized void markFailed() {
        failed = true;
        notifyAll();
    }

    public GlCommandQueue getFactory() {
        return factory;
    }

    public GlMessageThread getHandler(int index) {
        return handlers[index];
    }

    private void destroy() {
        for (int i = 0; i < handlers.length; ++i) {
            GlMessageThread ctx = handlers[i];
            // The slot is cleared first, so getHandler returns null for every index after destroy.
            handlers[i] = null;

            // tasks may be still pending on this queue, they may depend on the resources
            // we cannot simply call releaseHandler() here
            ctx.handler.post(new ReleaseHandlerTask(this, ctx));
        }

        for (HandlerThread thread : threads) {
            thread.quitSafely();
        }
    }

    /**
     * Called on each handler thread to release its resources.
     */
    private void disposeHandler(GlMessageThread ctx) {
        releaseHandler(ctx);
    }

    /**
     * Any throwable from prepare or initialize calls markFailed before being rethrown, so
     * awaitContext callers wake and return null rather than waiting on; the FutureTask stores the
     * error.
     */
    private Object initContext(Object args) throws Exception {
        GlCapabilities caps = new GlCapabilities();
        try {
            int contextHandle = factory.prepare(0, args);
            caps.initialize(contextHandle);
        } catch (Throwable e) {
            markFailed();
            throw e;
        }
        // Publishing under the monitor with notifyAll wakes threads blocked in awaitContext.
        synchronized (this) {
            context = caps;
            notifyAll();
        }
        // Read into a local and run only on success; clearing it afterwards keeps it to a single
        // call.
        Callback5<GlCommandQueue2> c = callback;
        if (null != c) {
            c.accept(this);
            callback = null;
        }
        return null;
    }

    private Void collectResult(GlMessageThread ctx, FutureTask<Object> task) throws Exception {
        // Blocks until thread 0's init finishes; if that failed, get throws ExecutionException and
        // this thread's prepare is skipped.
        Object shared = task.get();
        factory.prepare(ctx.id, shared);
        return null;
    }

    private void releaseHandler(GlMessageThread ctx) {
        factory.release(ctx.id);
    }

    @Override
    public void close() {
        release();
    }

    /**
     * rethrow lets any exception, checked or not, leave call() unwrapped so the FutureTask records
     * it as thrown.
     */
    public static Object invokeInit(GlCommandQueue2 queue, Object args) {
        try {
            return queue.runInit(args);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public static Void invokeCollect(GlCommandQueue2 queue, GlMessageThread handler, FutureTask task) {
        try {
            return queue.collect(handler, task);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Runs on the handler's own thread via ReleaseHandlerTask and, unlike the two init entry
     * points, does not route errors through rethrow.
     */
    public static void invokeRelease(GlCommandQueue2 queue, GlMessageThread handler) {
        queue.disposeHandler(handler);
    }

    /**
     * Rethrows any throwable without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable propagates unchanged; the
        // RuntimeException return type lets callers write "throw rethrow(e)" so the compiler
        // treats the branch as ending.
        throw (T) thrown;
    }
}
