/*
 * Gives each thread its own looper through a ThreadLocal: prepare creates or resets it, loop runs
 * tasks taken from its queue on that thread, and quit stops the loop. prepare must run before loop
 * on the same thread, or loop throws.
 */
package com.taobao.message.kit.transaction;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

public final class TransactionThreadLooper {
    private final static ThreadLocal<TransactionThreadLooper> threadLocal = new ThreadLocal<>();
    private final static Runnable EMPTY_RUNNABLE = new Runnable() {
        @Override
        public void run() {
        }
    };
    /**
     * With capacity 1, a post blocks until the loop has taken the previous task.
     */
    public BlockingQueue<Runnable> blockingQueue = new ArrayBlockingQueue<Runnable>(1);

    private volatile boolean isQuit = false;

    public static void prepare(){
        if(threadLocal.get() == null){
            threadLocal.set(new TransactionThreadLooper());
        }
        threadLocal.get().isQuit = false;
        // The reset matters because pool threads reuse their looper, and a previous quit can leave
        // the empty marker queued, which would end the next loop at once.
        threadLocal.get().blockingQueue.clear();
    }
    public static TransactionThreadLooper myLoop(){
        return threadLocal.get();
    }
    public static void loop(){
        TransactionThreadLooper looper = myLoop();
        if(looper == null){
            throw new RuntimeException("You must call prepare first");
        }
        BlockingQueue<Runnable> blockingQueue = looper.blockingQueue;
        // Runs posted tasks until quit() enqueues the empty marker
        while (true && looper.isQuit == false) {
            try {
                Runnable task = blockingQueue.take();
                if (task != null && task != EMPTY_RUNNABLE) {
                    task.run();
                } else {
                    break;
                }
            } catch (InterruptedException ie) {
                throw new RuntimeException(ie);
            }
        }
    }

    public void quit(){
        isQuit = true;
        // A full queue means take() will return anyway, so the flag alone ends the loop.
        blockingQueue.offer(EMPTY_RUNNABLE);
    }

}
