/*
 * Runs a task's doInBackground on a supplied ExecutorService and hands its result to onPostExecute
 * on the main thread. execute pairs a fresh TaskResult with the params in a WorkRunnable and
 * submits it. The worker fills the result and task fields, then posts that TaskResult to one
 * shared main-looper handler, which calls back by message code. The TaskResult that execute
 * returns is also the message object, so removeAllPendingTasks can use it to drop callbacks not
 * yet delivered.
 */
package com.alipay.birdnest.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Set;
import java.util.concurrent.ExecutorService;

public abstract class ThreadPoolTask <Params, Progress, Result> {
	/**
	 * When set, each method that reads it forwards its call and arguments to it and skips its own
	 * body.
	 */
	public static transient volatile IpChange $ipChange;

	private static final int MESSAGE_POST_RESULT = 0x100;
	private static final int MESSAGE_POST_PROGRESS = 0x200;
	private static Handler sHandler;
	
	public static class InternalHandler extends Handler {
		public static transient volatile IpChange $ipChange;

		public InternalHandler() {
			super(Looper.getMainLooper());
		}

		@Override
		@SuppressWarnings({ "rawtypes", "unchecked" })
		public void handleMessage(Message msg) {
			IpChange ipChange = $ipChange;
			if (ipChange!=null){
				ipChange.ipc$dispatch("handleMessage.(Landroid/os/Message;)V", new Object[]{this,msg});
				return;
			}
			// msg.obj is the TaskResult posted by a worker, whose task field was set before
			// posting; codes other than the two known ones are ignored.
			TaskResult result = (TaskResult) msg.obj;
			switch (msg.what) {
			case MESSAGE_POST_RESULT:
				result.task.onPostExecute(result.result);
				break;
			case MESSAGE_POST_PROGRESS:
				result.task.onProgressUpdate(result.progress);
				break;

			default:
				break;
			}
		}
	}

	public class WorkRunnable implements Runnable {
		public static transient volatile IpChange $ipChange;

		public TaskResult<Progress, Result> taskResult;
		public Params[] params;

		public WorkRunnable(TaskResult<Progress, Result> taskResult,
				Params... params) {
			if (taskResult == null) {
				throw new IllegalArgumentException(
						"FATAL ERROR! TaskResult is null!");
			}
			this.taskResult = taskResult;
			this.params = params;
		}

		@Override
		public void run() {
			IpChange ipChange = $ipChange;
			if (ipChange!=null){
				ipChange.ipc$dispatch("run.()V", new Object[]{this});
				return;
			}
			// Both fields are written before sendMessage, so the main thread sees a filled result
			// and task when the message arrives.
			taskResult.result = doInBackground(params);
			taskResult.task = ThreadPoolTask.this;
			Handler handler = getHandler();
			handler.sendMessage(handler.obtainMessage(MESSAGE_POST_RESULT,
					taskResult));
		}
	}

	public static class TaskResult <Progress, Result> {
		public static transient volatile IpChange $ipChange;

		public Progress progress;
		public Result result;
		public ThreadPoolTask task;
	}

	@SuppressWarnings("rawtypes")
	public static void removeAllPendingTasks(Set<TaskResult> taskResults) {
		IpChange ipChange = $ipChange;
		if (ipChange!=null){
			ipChange.ipc$dispatch("removeAllPendingTasks.(Ljava/util/Set;)V", new Object[]{taskResults});
			return;
		}
		if (taskResults == null || taskResults.isEmpty()) {
			return;
		}
		Handler handler = getHandler();
		for (TaskResult taskResult : taskResults) {
			// Messages are matched by this TaskResult object, so only callbacks already queued are
			// dropped; a worker that has not yet posted will still deliver its result later.
			handler.removeMessages(MESSAGE_POST_RESULT, taskResult);
			handler.removeMessages(MESSAGE_POST_PROGRESS, taskResult);
		}
	}

	private ExecutorService executorService;

	public ThreadPoolTask(ExecutorService executorService) {
		this.executorService = executorService;
	}

	/**
	 * Runs on an executor thread; its return value becomes the argument to onPostExecute on the
	 * main thread.
	 */
	public abstract Result doInBackground(Params... params);

	/**
	 * Does nothing by default; runs on the main thread once doInBackground returns.
	 */
	public void onPostExecute(Result result) {
		IpChange ipChange = $ipChange;
		if (ipChange!=null){
			ipChange.ipc$dispatch("onPostExecute.(Ljava/lang/Object;)V", new Object[]{this,result});
			return;
		}
	}

	public void onProgressUpdate(Progress... values) {
		IpChange ipChange = $ipChange;
		if (ipChange!=null){
			ipChange.ipc$dispatch("onProgressUpdate.([Ljava/lang/Object;)V", new Object[]{this,values});
			return;
		}
	}

	@SuppressWarnings("unchecked")
	public TaskResult<Progress, Result> execute(Params... params) {
		IpChange ipChange = $ipChange;
		if (ipChange!=null){
			return (TaskResult<Progress, Result>) ipChange.ipc$dispatch("execute.([Ljava/lang/Object;)Lcom/alipay/birdnest/util/ThreadPoolTask$TaskResult;", new Object[]{this,params});
		}
		TaskResult<Progress, Result> taskResult = new TaskResult<Progress, Result>();

		// Returns at once; the TaskResult's result and task stay null until the worker finishes.
		executorService.execute(new WorkRunnable(taskResult, params));
		return taskResult;
	}

	@SuppressWarnings({ "rawtypes" })
	private static Handler getHandler() {
		IpChange ipChange = $ipChange;
		if (ipChange!=null){
			return (Handler) ipChange.ipc$dispatch("getHandler.()Landroid/os/Handler;", new Object[0]);
		}
		// The class lock makes concurrent first calls create a single handler; it is bound to the
		// main looper, so any thread may create it.
		synchronized (ThreadPoolTask.class) {
			if (sHandler == null) {
				sHandler = new InternalHandler();
			}
			return sHandler;
		}
	}

}
