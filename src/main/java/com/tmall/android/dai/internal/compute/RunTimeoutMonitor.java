/*
 * A Runnable that checks every compute thread currently holding a task. For each task whose
 * isStale is true, it logs, reports a run timeout, disables the model in the compute service and
 * then stops that thread.
 */
package com.tmall.android.dai.internal.compute;

import com.tmall.android.dai.internal.util.ComputeResourceController;
import com.tmall.android.dai.internal.util.LogUtil;

import java.util.Map;

import app.media.GlobalContext;

public class RunTimeoutMonitor implements Runnable {
	@Override
	public void run() {
		Map<ComputeThread, ComputeTask> computeThreads = ComputeThreadManager.getInstance().getAllRunningTasks();
		
		// A null map means there are no running tasks to check.
		if(computeThreads != null) {
			for(Map.Entry<ComputeThread, ComputeTask> entry : computeThreads.entrySet()) {
				ComputeThread computeThread = entry.getKey();
				ComputeTask task = computeThreads.get(computeThread);
				
				if(task.isStale()) {
					LogUtil.a("RunTimeoutMonitor", "模型" + task.modelName + "运行超时，线程" + computeThread.getName() + "将被杀");
					ComputeResourceController.reportRunTimeout(task.modelName);
					
					GlobalContext.getInstance().getComputeService().disableModel(task.modelName);
                    computeThread.stopThread();
				}
			}
		}
	}
}
