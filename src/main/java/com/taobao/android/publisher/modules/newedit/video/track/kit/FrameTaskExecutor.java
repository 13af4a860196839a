/*
 * Runs submitted Runnables on one shared worker thread that is created lazily. submit builds the
 * pool on first use and again after shutdown. cancel drops a task that is still waiting in the
 * queue. shutdown lets queued work finish and clears the pool, so the next submit starts a fresh
 * one. All state lives in the single static executor field.
 */
package com.taobao.android.publisher.modules.newedit.video.track.kit;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class FrameTaskExecutor {

    public static transient volatile com.android.alibaba.ip.runtime.IpChange $ipChange;
    private static ThreadPoolExecutor executor;

    private static synchronized void createExecutor() {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[0]);
            return;
        }
        // One core thread and one max thread, so tasks run one at a time in submission order. The
        // queue holds 100 waiting tasks, and DiscardPolicy silently drops any task submitted while
        // it is full; for example, the 102nd task is dropped when one is running and 100 are
        // waiting.
        executor = new ThreadPoolExecutor(1, 1, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(100),
                new ThreadFactory() {
                    public static transient volatile com.android.alibaba.ip.runtime.IpChange $ipChange;

                    @Override
                    public Thread newThread(Runnable runnable) {
                        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
                        if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
                            return (Thread) ipChange.ipc$dispatch("newThread.(Ljava/lang/Runnable;)Ljava/lang/Thread;", new Object[]{this, runnable});
                        }

                        return new Thread(runnable, "video_thumb_frame");
                    }
                },
                new ThreadPoolExecutor.DiscardPolicy());
        // Lets the single thread exit after 30 idle seconds; a later execute starts a new one.
        executor.allowCoreThreadTimeOut(true);
    }

    public static void submit(Runnable runnable) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/Runnable;)V", new Object[]{runnable});
            return;
        }
        if (executor == null) {
            createExecutor();
        }
        executor.execute(runnable);
    }

    public static void cancel(Runnable runnable) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            ipChange.ipc$dispatch("b.(Ljava/lang/Runnable;)V", new Object[]{runnable});
            return;
        }
        if (executor != null) {
            // remove affects only queued tasks; a task that is already running is left to finish.
            executor.remove(runnable);
        }
    }

    public static void shutdown() {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[0]);
            return;
        }
        if (executor != null && !executor.isShutdown()) {
            executor.shutdown();
            // Clearing the field makes a later submit build a new pool, rather than hand the task
            // to a shut-down one that would discard it.
            executor = null;
        }
    }
}
