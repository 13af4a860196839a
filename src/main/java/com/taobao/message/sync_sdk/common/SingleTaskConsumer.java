/*
 * Runs tasks one at a time on a single worker thread. The loop started by start pulls tasks from
 * the TaskProvider, drops any that a TaskFilter rejects, and hands the rest to the subclass's
 * consume. It then waits on a fresh TaskContext until that context is marked complete or errored.
 * A task gets up to RETRY_TIME attempts, after which the FinishTaskCallback receives the task and
 * its outcome. shutDown ends the loop once the task in hand is done.
 */
package com.taobao.message.sync_sdk.common;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 单向消费者
 * 数据生产同时可进行消费，一个消费完成后进行下一个消费，消费失败时最多重试RETRY_TIME次，直到调用shutDown后停止消费。
 */
public abstract class SingleTaskConsumer<E> {
    /**
     * When set, each method forwards its call to this hook through ipc$dispatch and skips its own
     * body.
     */
    public static transient volatile IpChange $ipChange;

    private TaskProvider<E> taskProvider;
    private ExecutorService singlePool;
    private List<TaskFilter<E>> taskFilters;
    private FinishTaskCallback<E> finishTaskCallback;
    /**
     * The maximum number of consume attempts per task, counting the first one.
     */
    private static final int RETRY_TIME=3;

    /**
     * Volatile so the worker thread sees a shutDown made on another thread; it is read once per
     * loop pass.
     */
    private volatile boolean isShutDown=false;

    public SingleTaskConsumer(TaskProvider<E> taskProvider) {
        this.taskProvider = taskProvider;
        // A copy-on-write list, so filters can be added or cleared while the worker iterates them.
        taskFilters=new CopyOnWriteArrayList<>();
        // A single worker thread. start submits one looping Runnable, so a second start call
        // queues another loop that runs only after the first exits.
        singlePool=new ThreadPoolExecutor(1,1,0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
    }
    public void start(){
        IpChange change = $ipChange;
        if(change != null){
            change.ipc$dispatch("start.()V", new Object[]{this});
            return;
        }
        singlePool.execute(new Runnable() {
            @Override
            public void run() {
                // A null from provide is skipped and provide is called again. The flag is checked
                // only after the current provide and consume have returned.
                while (!isShutDown) {
                    E task = taskProvider.provide();
                    if (task != null) {
                        innerConsume(task);
                    }
                }
            }
        });
    }

    /**
     * Implementations must eventually call onComplete or onError on the given context, possibly
     * from another thread, because innerConsume waits on it after this returns.
     */
    public abstract void consume(E task,TaskContext taskContext);

    public void addTaskFilter(TaskFilter<E> taskFilter){
        IpChange change = $ipChange;
        if(change != null){
            change.ipc$dispatch("addTaskFilter.(Lcom/taobao/message/sync_sdk/common/TaskFilter;)V", new Object[]{this, taskFilter});
            return;
        }
        if(taskFilter!=null){
            taskFilters.add(taskFilter);
        }
    }

    public void setFinishTaskCallback(FinishTaskCallback<E> finishTaskCallback){
        IpChange change = $ipChange;
        if(change != null){
            change.ipc$dispatch("setFinishTaskCallback.(Lcom/taobao/message/sync_sdk/common/FinishTaskCallback;)V", new Object[]{this, finishTaskCallback});
            return;
        }
        this.finishTaskCallback=finishTaskCallback;
    }

    private void innerConsume(E task) {
        IpChange change = $ipChange;
        if(change != null){
            change.ipc$dispatch("innerConsume.(Ljava/lang/Object;)V", new Object[]{this, task});
            return;
        }
        boolean isSuccess = true;

        // A filtered task is dropped without calling consume or the finish callback.
        if (filterData(task)) {
            return;
        }
        int total=0;
        // total is compared before it is incremented, so attempts run with total 1, 2 and 3. For
        // example, error, error, complete breaks with isSuccess still true, while three
        // non-complete results set isSuccess to false on the third.
        while (total++<RETRY_TIME){
            // A fresh context for each attempt, so the status from a failed attempt cannot carry
            // over.
            TaskContext taskContext=new TaskContext();
            consume(task,taskContext);
            // blocks until the consumer reports completion or error
            taskContext.onStart();
            if(taskContext.isComplete()){
                break;
            }else if(total==RETRY_TIME){
                //consume fail
                isSuccess=false;
            }
        }

        finishConsume(task,isSuccess);
    }

    private boolean filterData(E task) {
        IpChange change = $ipChange;
        if(change != null){
            return (Boolean) change.ipc$dispatch("filterData.(Ljava/lang/Object;)Z", new Object[]{this, task});
        }
        // The first filter that returns true decides; later filters are not asked.
        if (taskFilters != null&&!taskFilters.isEmpty()) {
            for (TaskFilter<E> taskFilter : taskFilters) {
                if (taskFilter.filter(task)) {
                    //need filter
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Runs the callback on the worker thread; if no callback is set, the result is discarded.
     */
    public void finishConsume(E task,boolean result){
        IpChange change = $ipChange;
        if(change != null){
            change.ipc$dispatch("finishConsume.(Ljava/lang/Object;Z)V", new Object[]{this, task, Boolean.valueOf(result)});
            return;
        }
        if(finishTaskCallback!=null){
            finishTaskCallback.finishTask(task,result);
        }
    }

    public void shutDown(){
        IpChange change = $ipChange;
        if(change != null){
            change.ipc$dispatch("shutDown.()V", new Object[]{this});
            return;
        }
        // Neither the flag nor the pool shutdown interrupts the worker; it leaves the loop the
        // next time it checks isShutDown.
        isShutDown=true;
        taskFilters.clear();
        singlePool.shutdown();
    }

}
