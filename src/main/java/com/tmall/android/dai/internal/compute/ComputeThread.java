/*
 * Runs the worker loop for one priority. Each pass polls the compute service for a task, runs it
 * on the returned Computer2, and, when nothing is eligible, waits on the thread's own monitor
 * until notifyTaskAdded wakes it. When the loop ends for any reason the listener is told, and
 * ComputeThreadManager uses that to drop and replace the thread.
 */
package com.tmall.android.dai.internal.compute;

import android.util.Pair;

import com.tmall.android.dai.compute.DAIComputeService;
import com.tmall.android.dai.internal.util.LogUtil;

import app.media.GlobalContext;

/**
 * 计算线程
 */
public class ComputeThread extends Thread {

    private DAIComputeService.TaskPriority priority;
    private ComputeTask currentTask;
    /**
     * Checked once per pass; cleared by stopThread and when run exits.
     */
    private volatile boolean running = true;
    private volatile boolean taskAdded;
    private TaskListener listener;

    public ComputeThread(DAIComputeService.TaskPriority priority, String name) {
        // The priority value is used as the Java thread priority, so it must lie between
        // Thread.MIN_PRIORITY and Thread.MAX_PRIORITY or setPriority throws
        // IllegalArgumentException.
        setPriority(priority.getValue());
        setName(name);
        this.priority = priority;
        LogUtil.logI("ComputeThread", "线程:" + getName() + " 优先级:" + this.priority.getValue()+" be created");
    }

    @Override
    public void run() {
        try {
            while (running) {
                LogUtil.logI("ComputeThread", "线程:" + getName() + " 优先级:" + priority.getValue()
                    + " is running ");
                // The flag is cleared before polling and checked under the lock before waiting. A
                // notify that arrives between a failed poll and the wait is therefore not lost:
                // the flag is already set, so the thread polls again instead of sleeping.
                taskAdded = false;
                Pair<ComputeTask, Computer2> taskPair =
                    GlobalContext.getInstance().getComputeService().pollTask(getTaskPriority(), getId(), this);

                if (taskPair != null) {
                    try {
                        LogUtil.logI("ComputeThread", "线程:" + getName() + " 优先级:" + priority.getValue()
                            + " 开始执行" + taskPair.first.modelName+"任务");
                        // pollTask has already stored this task through setCurrentTask, so
                        // currentTask equals taskPair.first. A Throwable from the computer is
                        // logged and the loop continues.
                        taskPair.second.run(currentTask);

                    } catch (Throwable e) {
                        LogUtil.logI("ComputeThread", "线程:" + getName() + " 优先级:" + priority.getValue()
                            + " e " + e.getMessage());
                    } finally {
                        // Marks the thread idle, so pollTask will again hand out tasks of the
                        // model that just ran.
                        currentTask = null;
                        LogUtil.logI("ComputeThread", "线程:" + getName() + " 优先级:" + priority.getValue()
                            +" 结束"+taskPair.first.modelName+"任务");
                    }
                } else {
                    currentTask = null;
                    synchronized (this) {
                        LogUtil.logI("ComputeThread", "线程:" + getName() + " 优先级:" + priority.getValue()
                            + " waiting for task");
                        if (!taskAdded) {
                            this.wait();
                        }
                    }
                }
            }
        } catch (Throwable t) {
            // Anything escaping the loop ends the thread, including the InterruptedException that
            // wait throws after stopThread.
            t.printStackTrace();
        } finally {
            LogUtil.logI("ComputeThread",
                "computeThread=" + getName() + " 优先级:" + priority.getValue() + " onDead");
            // Called on the dying thread itself.
            if (listener != null) {
                listener.onTask(this);
            }
            running = false;
        }
    }

    public void notifyTaskAdded() {
        LogUtil.logD("ComputeThread", "notifyTaskAdded");
        synchronized (this) {
            taskAdded = true;
            this.notifyAll();
            LogUtil.logD("ComputeThread", "computethread="+getName()+" be notified");
        }
    }

    public ComputeTask getCurrentTask() {
        return currentTask;
    }

    public void setCurrentTask(ComputeTask currentTask) {
        this.currentTask = currentTask;
    }

    public void setListener(TaskListener taskListener) {
        listener = taskListener;
    }

    /**
     * The interrupt wakes a waiting thread through InterruptedException; run's finally block still
     * calls the listener.
     */
    public void stopThread() {
        running = false;
        interrupt();
    }

    public boolean isRunning() {
        return !running;
    }

    public DAIComputeService.TaskPriority getTaskPriority() {
        return priority;
    }
}
