/*
 * Sweeps every priority queue of the compute service for waiting tasks whose isExpired is true. It
 * removes each one, reports a wait timeout and notifies its callback with error 214. Tasks already
 * taken off a queue are not examined here; RunTimeoutMonitor covers running ones.
 */
package com.tmall.android.dai.internal.compute;

import com.tmall.android.dai.DAIError;
import com.tmall.android.dai.compute.DAIComputeService;
import com.tmall.android.dai.internal.util.ComputeResourceController;
import com.tmall.android.dai.internal.util.LogUtil;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.PriorityBlockingQueue;

import app.media.GlobalContext;

public class WaitTimeoutMonitor implements Runnable {

    @Override
    public void run() {
        ConcurrentHashMap<DAIComputeService.TaskPriority, PriorityBlockingQueue<ComputeTask>> runningTasks = GlobalContext.getInstance().getComputeService()
                .getPriorityQueues();

        if (runningTasks != null) {
            for (PriorityBlockingQueue<ComputeTask> queue : runningTasks.values()) {
                if (queue != null) {
                    // PriorityBlockingQueue's iterator works over a snapshot and does not throw on
                    // concurrent changes, so workers may take tasks while this sweep runs.
                    for (Iterator<ComputeTask> iterator = queue.iterator(); iterator.hasNext();) {
                        ComputeTask task = iterator.next();
                        
                        if (task.isExpired()) {
                            LogUtil.a("WaitTimeoutMonitor", "模型" + task.modelName + "等待超时，任务被删除");
                            ComputeResourceController.reportWaitTimeout(task.modelName);
                            // The task leaves the queue before the error is sent, so a worker
                            // polling afterwards no longer picks it up.
                            iterator.remove();
                            
                            // Each expired task gets exactly one error notification from this
                            // sweep.
                            GlobalContext.getInstance().getComputeService().notifyError(task.syncable, task.callback, new DAIError(214));
                        }
                    }
                }
            }
        }
    }

}
