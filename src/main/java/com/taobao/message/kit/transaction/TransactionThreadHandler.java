/*
 * Puts tasks into the bound looper's one-slot queue and blocks while it is full; an interrupt
 * during that wait prints the stack trace and drops the task.
 */
package com.taobao.message.kit.transaction;

public class TransactionThreadHandler {
    private TransactionThreadLooper looper;
    public TransactionThreadHandler(TransactionThreadLooper looper){
        this.looper = looper;
    }
    public void post(Runnable runnable){
        try {
            looper.blockingQueue.put(runnable);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
    public TransactionThreadLooper getLooper(){
        return looper;
    }
}
