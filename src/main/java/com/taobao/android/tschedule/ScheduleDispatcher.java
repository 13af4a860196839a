/*
 * Runs tasks either on one background HandlerThread or on the Android main thread, through one
 * shared instance. The private constructor starts the worker thread and builds both Handlers. post
 * and postDelayed queue tasks onto the worker looper, and runOnMainThread queues them onto the
 * main looper. post and runOnMainThread run a task at once when the caller is already on the
 * target thread, and every posting method ignores a null task.
 */
package com.taobao.android.tschedule;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * desc : TSchedule事件统一分发
 */

public class ScheduleDispatcher {

    /**
     * When set, each method hands its call and arguments to this object and returns without
     * running its own body.
     */
    public static transient volatile IpChange $ipChange;

    public Handler workerHandler;

    public Handler mainHandler;

    public HandlerThread workerThread;

    /**
     * 初始化工作线程、主线程
     */
    private void initHandlers(){
        IpChange ipChange = $ipChange;
        if ( ipChange != null ){ipChange.ipc$dispatch("b.()V",new Object[]{this});return;}

        // If starting the thread or building a Handler throws, workerThread is reset to null, but
        // any Handler already assigned keeps its value.
        if(workerThread == null) {
            //初始化
            try {
                workerThread = new HandlerThread("TScheduleThread");
                workerThread.start();
                workerHandler = new Handler(workerThread.getLooper());
                mainHandler = new Handler(Looper.getMainLooper());
            }catch(Throwable e){
                workerThread = null;
            }
        }
    }

    /**
     * 发送到工作线程执行，已在工作线程时直接执行
     * @param task
     */
    public void post(Runnable task){
        IpChange ipChange = $ipChange;
        if ( ipChange != null ){ipChange.ipc$dispatch("a.(Ljava/lang/Runnable;)V",new Object[]{this, task});return;}

        if(null == task){
            return;
        }
        // HandlerThread is a Thread, so this identity check detects a call made from the worker
        // itself; running inline there finishes the task before post returns instead of after the
        // work already queued.
        if(Thread.currentThread() == workerThread){
            task.run();
        }else{
            workerHandler.post(task);
        }
    }

    /**
     * 在工作线程超时多少时间后执行
     * @param task
     * @param timeOut
     */
    public void postDelayed(Runnable task, long timeOut){
        IpChange ipChange = $ipChange;
        if ( ipChange != null ){ipChange.ipc$dispatch("a.(Ljava/lang/Runnable;J)V",new Object[]{this, task, new Long(timeOut)});return;}

        if(null == task){
            return;
        }
        // This is always queued, even from the worker thread, with timeOut as the delay in
        // milliseconds.
        workerHandler.postDelayed(task, timeOut);
    }

    /**
     * 需要在主线程执行时
     * @param task
     */
    public void runOnMainThread(Runnable task){
        IpChange ipChange = $ipChange;
        if ( ipChange != null ){ipChange.ipc$dispatch("b.(Ljava/lang/Runnable;)V",new Object[]{this, task});return;}

        if(null == task){
            return;
        }
        if(Thread.currentThread() == Looper.getMainLooper().getThread()){
            task.run();
        }else{
            mainHandler.post(task);
        }
    }


    public static class InstanceHolder {
        public static transient volatile IpChange $ipChange;
        /**
         * Built when InstanceHolder is first initialised, which the JVM does once and
         * thread-safely, so the dispatcher is created lazily without locking.
         */
        public static final ScheduleDispatcher instance = new ScheduleDispatcher();
    }

    public static ScheduleDispatcher getInstance() {
        IpChange ipChange = $ipChange;
        if ( ipChange != null ){return (ScheduleDispatcher)ipChange.ipc$dispatch("a.()Lcom/taobao/android/tschedule/f;",new Object[0]);}

        return InstanceHolder.instance;
    }

    private ScheduleDispatcher(){
        //初始化工作线程
        initHandlers();
    }
}
