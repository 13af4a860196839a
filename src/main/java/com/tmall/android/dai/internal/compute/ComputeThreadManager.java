/*
 * Creates and tracks the ComputeThread workers for each TaskPriority and owns the scheduler that
 * the timeout monitors run on. init starts the configured number of high and normal threads.
 * notifyThreads wakes every thread of a priority after a task is queued, and getTasksInThreads and
 * getAllRunningTasks report what threads are running. When a thread dies, deadListener removes it
 * and starts a replacement while the shared retry budget lasts. getInstance creates the singleton
 * lazily under the class lock.
 */
package com.tmall.android.dai.internal.compute;

import android.text.TextUtils;

import com.taobao.orange.OrangeConfig;
import com.tmall.android.dai.compute.DAIComputeService;
import com.tmall.android.dai.internal.config.ConfigManager2;
import com.tmall.android.dai.internal.util.LogUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 计算线程管理类
 */
public class ComputeThreadManager {

    private static ComputeThreadManager instance;
    /**
     * A plain HashMap of copy-on-write lists, written by startThread; readers iterate the lists
     * while threads are added or removed.
     */
    private Map<DAIComputeService.TaskPriority, List<ComputeThread>> threadsByPriority =
        new HashMap<>();
    private AtomicInteger threadCounter = new AtomicInteger(0);
    private volatile boolean initialized = false;
    /**
     * Counts replacements across all priorities and is never reset here, so once it reaches
     * getMaxRetry no dead thread is replaced.
     */
    private volatile int retryCount = 0;
    private MonitorExecutor scheduler;

    /**
     * Runs on the thread that died. With a maximum of 4, the first four deaths in total each get a
     * replacement named from the shared counter, such as "walle_2". A fifth death leaves that
     * priority one thread short, and when none remain, hasThreads returns false.
     */
    private TaskListener deadListener = new TaskListener() {
        @Override
        public void onTask(ComputeThread thread) {
            DAIComputeService.TaskPriority priority = thread.getTaskPriority();
            List<ComputeThread> threads = threadsByPriority.get(priority);
            if (threads != null) {
                threads.remove(thread);
            }

            synchronized (ComputeThreadManager.class) {
                LogUtil.logD("TAG", "[onDead] retryTimes:" + retryCount);
                if (retryCount < getMaxRetry()) {
                    retryCount++;
                    startThread(priority, "walle_" + threadCounter.getAndIncrement());
                }
            }

        }
    };

    public ComputeThreadManager() {
        createScheduler();
        // Runs once, when getInstance first creates the manager; the monitor is given a period
        // argument of 10000.
        scheduler.schedulePeriodically(new RunTimeoutMonitor(), 10000);
    }

    public static ComputeThreadManager getInstance() {
        synchronized (ComputeThreadManager.class) {
            if (instance == null) {
                instance = new ComputeThreadManager();
            }
            return instance;
        }
    }

    /**
     * Only the first call starts threads; the flag is set before any thread starts, so a repeated
     * call returns at once.
     */
    public void init() {
        if (initialized) {
            return;
        }

        initialized = true;

        // 高优先级
        int numberofHighPriorityThread = 1;
        try {
            // Defaults to "1". A value that fails to parse throws before the assignment, so the
            // count stays 1.
            String highstr = OrangeConfig.getInstance().getConfig("EdgeComputingIsEnabled", "high_priority","1");
            LogUtil.logD("ComputeThreadMgr", "highstr:" + highstr);
            if (!TextUtils.isEmpty(highstr)) {
                numberofHighPriorityThread = Integer.parseInt(highstr);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        // 普通优先级
        int numberofNormalPriorityThread = 1;
        try {
            String normalStr = OrangeConfig.getInstance().getConfig("EdgeComputingIsEnabled", "normal_priority","1");
            LogUtil.logD("ComputeThreadMgr", "normalStr:" + normalStr);
            if (!TextUtils.isEmpty(normalStr)) {
                numberofNormalPriorityThread = Integer.parseInt(normalStr);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        // 每种优先级最多 3 个线程
        numberofHighPriorityThread = numberofHighPriorityThread > 3
                ? 3 : numberofHighPriorityThread;
        numberofNormalPriorityThread = numberofNormalPriorityThread > 3
           ? 3 : numberofNormalPriorityThread;
        // Only the upper bound is capped, so "5" becomes 3, while "0" or a negative number starts
        // no thread of that priority and addComputeTask then rejects its tasks with 219.
        for (int i = 0; i < numberofHighPriorityThread; i++) {
            startThread(DAIComputeService.TaskPriority.HIGH, "walle_" + threadCounter.getAndIncrement());
        }
        for (int i = 0; i < numberofNormalPriorityThread; i++) {
            startThread(DAIComputeService.TaskPriority.NORMAL, "walle_" + threadCounter.getAndIncrement());
        }

    }

    private void createScheduler() {
        scheduler = new MonitorExecutor();
    }

    /**
     * Wakes every thread of the priority, not just one. Each thread polls, and pollTask's queue
     * lock and its same-model check decide which thread gets the task.
     */
    public void notifyThreads(DAIComputeService.TaskPriority priority) {
        List<ComputeThread> threads = threadsByPriority.get(priority);
        if (threads == null) {
            return;
        }
        for (ComputeThread thread : threads) {
            thread.notifyTaskAdded();
        }
    }

    private void startThread(DAIComputeService.TaskPriority priority, String threadName) {
        List<ComputeThread> threads = threadsByPriority.get(priority);
        // A priority's first thread gets a new list, which is stored in the map after the thread
        // is added to it.
        if (threads == null) {
            threads = new CopyOnWriteArrayList<>();
        }
        ComputeThread computeThread = new ComputeThread(priority, threadName);
        computeThread.setListener(deadListener);
        computeThread.start();
        threads.add(computeThread);
        threadsByPriority.put(priority, threads);
    }

    public boolean hasThreads(DAIComputeService.TaskPriority priority) {
        List<ComputeThread> threads = threadsByPriority.get(priority);
        if (threads == null) {
            return false;
        } else {
            return (threads.size() > 0);
        }
    }

    /**
     * Keys are thread ids narrowed to int, and values are null for idle threads. Returns null for
     * a priority that has no thread list.
     */
    public Map<Integer, ComputeTask> getTasksInThreads(
        DAIComputeService.TaskPriority priority) {
        Map<Integer, ComputeTask> tasksInThread = null;
        List<ComputeThread> threads = threadsByPriority.get(priority);
        if(threads!=null){
            tasksInThread = new HashMap<>();
            for (ComputeThread thread : threads) {
                tasksInThread.put((int)thread.getId(), thread.getCurrentTask());
            }
        }
        return tasksInThread;
    }

    public MonitorExecutor getScheduler() {
        return scheduler;
    }

    private int getMaxRetry() {
        int maxRetry = ConfigManager2.getInstance().getMaxRetryTimes();
        // A negative configured value becomes 4, while zero means dead threads are never replaced.
        if (maxRetry < 0) {
            maxRetry = 4;
        }
        return maxRetry;
    }

    /**
     * 获取所有线程中正在执行的任务
     */
    public Map<ComputeThread, ComputeTask> getAllRunningTasks() {

        // Collects the non-null current tasks of threads across all priorities.
        Map<ComputeThread, ComputeTask> tasks = new HashMap<>();
        Collection<List<ComputeThread>> threads = threadsByPriority.values();
        for (List<ComputeThread> threadList : threads) {
            if (threadList != null) {
                for (ComputeThread thread : threadList) {
                    if (thread == null) {
                        continue;
                    }

                    // 如果线程在运行
                    if (!thread.isRunning()) {
                        ComputeTask task = thread.getCurrentTask();
                        if (task != null) {
                            tasks.put(thread, task);
                        }
                    }
                }
            }
        }
        return tasks;
    }
}
