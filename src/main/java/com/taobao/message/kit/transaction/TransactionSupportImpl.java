/*
 * Runs each transaction on a pool thread that takes one shared lock and then waits in a per-thread
 * looper until the transaction is ended. beginTransaction registers the thread's handler, the
 * caller's stack trace and any extra info under a token equal to the thread's name, then passes
 * that token to the runnable. endTransaction finds the token and runs the cleanup on that same
 * thread, either directly or by posting it to the looper, because the lock has to be released by
 * the thread that took it.
 */
package com.taobao.message.kit.transaction;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.taobao.message.kit.apmmonitor.business.base.thread.CMThread;
import com.taobao.message.kit.util.MessageLog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class TransactionSupportImpl implements TransactionSupport {

    private static final String TAG = "TransactionSupportImpl";

    private Lock lock = new ReentrantLock();

    /**
     * Keyed by token, so a key is present only while its transaction is open; all access goes
     * through the synchronized helpers below, because begin and end run on different threads.
     */
    private Map<String, TransactionThreadHandler> handlerMap = new HashMap<>();
    private Map<String, Object> threadContextMap = new HashMap<>();
    private Map<String, Object> extInfoMap = new HashMap<>();

    /**
     * Thread names become tokens; for example, the first thread created is "transaction-1", so
     * each token names one pool thread.
     */
    private ExecutorService threadPool = Executors.newFixedThreadPool(4, new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        public Thread newThread(@NonNull Runnable r) {
            return new CMThread(r, "transaction-" + mCount.getAndIncrement(), "transaction");
        }
    });

    @Override
    public void beginTransaction(BeginTransactionRunnable runnable, Object extraInfo) {
        // Captured on the caller's thread before submission, so the stored context shows who began
        // the transaction; it is logged if the lock wait times out.
        final StackTraceElement[] stackTraceElements =Thread.currentThread().getStackTrace();
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                log("beginTransaction");
                try {
                    // Waits at most 2 seconds; on timeout the stored contexts and extra info are
                    // logged and the task carries on.
                    if(!lock.tryLock(2, TimeUnit.SECONDS)){
                        MessageLog.e(TAG,"threadContextMap = " +getThreadContext());
                        MessageLog.e(TAG,"extInfoMap = " +getExtInfo());
                    }
                } catch (InterruptedException e) {
                    MessageLog.e(TAG, e);
                }
                log("enter lock");
                TransactionThreadLooper.prepare();
                String token = Thread.currentThread().getName();

                addHandlerMap(token,new TransactionThreadHandler(TransactionThreadLooper.myLoop()));
                putThreadContext(token,stackTraceElements);
                putExtInfo(token,extraInfo);
                try {
                    runnable.run(token);
                } catch (RuntimeException e) {
                    // Cleans up only if the runnable had not already ended the transaction; the
                    // unlock is attempted on this thread, and any failure from it is ignored.
                    if (isContainsHandlerMap(token)) {
                        removeHandlerMap(token);
                        removeThreadContext(token);
                        reomveExtInfo(token);
                        try {
                            lock.unlock();
                        } catch (Exception ignored) {
                        }
                    }
                    throw e;
                }
                // If the runnable ended the transaction synchronously, the entry is gone and the
                // thread goes back to the pool; otherwise it blocks running posted tasks until the
                // end task quits the looper.
                if(isContainsHandlerMap(token)){
                    log("looper.loop()");
                    TransactionThreadLooper.loop();
                }

            }
        });

    }


    @Override
    public boolean endTransaction(String token, EndTransactionRunnable runnable) {
        // A null or empty token is rejected; an unknown or already ended token instead returns
        // false below.
        if (TextUtils.isEmpty(token)) {
            throw new RuntimeException("token is null");
        }
        final TransactionThreadHandler handler = getHandlerByToken(token);
        if (handler == null) {
            return false;
        }
        Runnable endTask = new Runnable() {
            @Override
            public void run() {
                removeHandlerMap(token);
                removeThreadContext(token);
                reomveExtInfo(token);
                log("Looper.quit()");
                handler.getLooper().quit();
                //java.lang.IllegalMonitorStateException: Attempt to unlock lock, not locked by current thread
                try{
                    lock.unlock();
                }catch (Exception e){
                }
                log("leave lock");
                runnable.run();

            }
        };
        // Runs inline when called from the transaction's own thread; from any other thread the
        // task is queued, so the transaction thread does the removal, quit and unlock itself.
        if (TextUtils.equals(token, Thread.currentThread().getName())) {
            endTask.run();
        } else {
            handler.post(endTask);
        }
        return true;
    }
    private synchronized boolean isContainsHandlerMap(String token){
        return handlerMap.containsKey(token);
    }
    private synchronized void addHandlerMap(String token,TransactionThreadHandler threadHandler){
        // A token already present means that thread still has an open transaction, so the old
        // entry is overwritten and an exception is thrown.
        TransactionThreadHandler historyHandler = handlerMap.put(token, threadHandler);
        if (historyHandler!=null){
            throw new RuntimeException(token+" is in handlerMap!!!!");
        }
    }
    private synchronized TransactionThreadHandler getHandlerByToken(String token){
        return handlerMap.get(token);
    }
    private synchronized void removeHandlerMap(String token){
        TransactionThreadHandler historyHandler = handlerMap.remove(token);
        if (historyHandler==null){
            throw new RuntimeException(token+" is not in handlerMap");
        }
    }
    private synchronized void removeThreadContext(String token){
        threadContextMap.remove(token);
    }
    private synchronized void putThreadContext(String token, StackTraceElement[] content){
        threadContextMap.put(token,content);
    }
    private synchronized String getThreadContext(){
        return threadContextMap.toString();
    }
    private synchronized void reomveExtInfo(String token){
        extInfoMap.remove(token);
    }
    private synchronized void putExtInfo(String token,Object extInfo){
        // A null extra info is not stored, so the timeout log lists only the transactions that
        // supplied one.
        if(extInfo != null)
        extInfoMap.put(token,extInfo);
    }
    private synchronized String getExtInfo(){
        return extInfoMap.toString();
    }

    private void log(String info){
        MessageLog.i(TAG,Thread.currentThread()+ info);
    }

}
