/*
 * Lets several tasks compete to be shown while only one is executed per start. Tasks are
 * registered with prepare, marked ready with show and started by run; check looks only at the
 * highest-priority queued task and hands it to tryExecute if it is marked ready. tryExecute
 * proceeds only while isCanShow is true and clears it at once, so one run yields one execution,
 * after which every other task marked ready is killed. A task shown while a different one is
 * current is killed immediately.
 */
package com.taobao.message.util;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Queue;
import java.util.Set;

/**
 * 异步任务队列[确保每次只有一个任务对用户可见]
 */
public class AsyncTaskPriorityQueue {
    public static transient volatile IpChange $ipChange;
    //任务优先级队列[数字越大越高]
    private Queue<AsyncTask> mCacheQueue = new PriorityQueue<>(30, new PriorityComparator());
    //任务状态表
    private Map<AsyncTask, Boolean> mTaskState = new HashMap<>();
    //当前任务引用
    private AsyncTask currentTask;
    private boolean isCanShow = false;

    /**
     * 【准备阶段】准备任务处理
     *
     * @param task 任务引用
     */
    public void prepare(final AsyncTask task) {
        if($ipChange!=null) {
            $ipChange.ipc$dispatch("prepare.(Lcom/taobao/message/util/AsyncTaskPriorityQueue$AsyncTask;)V", new Object[]{this, task});
            return;
        }
        // Tasks prepared after run has set isCanShow are neither queued nor given a state, so
        // check can never pick them.
        if (!isCanShow) {
            mCacheQueue.add(task);
            mTaskState.put(task, false);
        }
    }

    /**
     * 【准备就绪】可以开始处理任务
     */
    public void run() {
        if($ipChange!=null) {
            $ipChange.ipc$dispatch("run.()V", new Object[]{this});
            return;
        }
        isCanShow = true;
        check();
    }

    /**
     * 【显示阶段】标记任务就绪[即任务已准备好展示]
     *
     * @param task 任务引用
     */
    public void show(final AsyncTask task) {
        if($ipChange!=null) {
            $ipChange.ipc$dispatch("show.(Lcom/taobao/message/util/AsyncTaskPriorityQueue$AsyncTask;)V", new Object[]{this, task});
            return;
        }
        mTaskState.put(task, true);
        if (currentTask != null) {
            if (currentTask != task && task != null) {
                task.onKill();//取消任务
            }
        } else {
            check();
        }
    }

    /**
     * 【任何阶段】任务执行过程中dismiss
     *
     * @param task 任务引用
     */
    public void dismiss(final AsyncTask task) {
        if($ipChange!=null) {
            $ipChange.ipc$dispatch("dismiss.(Lcom/taobao/message/util/AsyncTaskPriorityQueue$AsyncTask;)V", new Object[]{this, task});
            return;
        }
        // Removes the task from the queue but keeps its state entry, then checks the new head.
        mCacheQueue.remove(task);
        check();
    }

    private void check() {
        if($ipChange!=null) {
            $ipChange.ipc$dispatch("check.()V", new Object[]{this});
            return;
        }
        AsyncTask task = mCacheQueue.peek();
        if (task != null) {
            Boolean state = mTaskState.get(task);
            // Only the head counts: if the highest-priority task is not ready, lower ready tasks
            // wait. Example: head priority 9 not yet shown, priority 5 shown, so nothing runs
            // until 9 is shown or dismissed.
            if (state != null && state) {
                tryExecute(task);
            }
        }
    }

    private void tryExecute(final AsyncTask task) {
        if($ipChange!=null) {
            $ipChange.ipc$dispatch("tryExecute.(Lcom/taobao/message/util/AsyncTaskPriorityQueue$AsyncTask;)V", new Object[]{this, task});
            return;
        }
        if (isCanShow) {
            isCanShow = false;
            currentTask = task;
            currentTask.onExecute();
            // Kills are driven by the state map, so a ready task already dismissed from the queue
            // is still killed here.
            Set<AsyncTask> set = mTaskState.keySet();
            if (set != null) {
                for (AsyncTask asyncTask : set) {
                    if (currentTask != asyncTask) {
                        Boolean state = mTaskState.get(asyncTask);
                        if (state != null && state) {
                            if (asyncTask != null) {
                                asyncTask.onKill();//取消任务
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Inner, non-static class, so each task instance is tied to an enclosing queue instance.
     */
    public abstract class AsyncTask {
        public static transient volatile IpChange $ipChange;
        /**
         * Default priority 5; larger values come out of the queue first.
         */
        public int priority = 5;

        public abstract void onExecute();//如果没有执行其他任务就开始执行当前
        public abstract void onKill();//取消任务
    }

    /**
     * 优先级比较器
     */
    public class PriorityComparator implements Comparator<AsyncTask> {
        public static transient volatile IpChange $ipChange;

        private PriorityComparator() {}

        @Override
        public int compare(AsyncTask lhs, AsyncTask rhs) {
            if($ipChange!=null) {
                return ((Number)$ipChange.ipc$dispatch("compare.(Lcom/taobao/message/util/AsyncTaskPriorityQueue$AsyncTask;Lcom/taobao/message/util/AsyncTaskPriorityQueue$AsyncTask;)I", new Object[]{this,lhs,rhs})).intValue();
            }
            // Reversed order: compare(lhs=8, rhs=5) returns -1, so the priority 8 task sits at the
            // head; equal priorities return 0, leaving their order to PriorityQueue.
            int lp = lhs.priority;
            int rp = rhs.priority;
            int mid = 0;
            if (rp > lp) {
                mid = 1;
            } else if (rp < lp) {
                mid = -1;
            }
            return mid;
        }
    }
}
