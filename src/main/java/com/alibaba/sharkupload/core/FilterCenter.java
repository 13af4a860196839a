/*
 * Orders filtering per key before tasks reach the scheduler. submit places each task on the shared
 * pool, where, under one lock, the task either starts at once or waits in a per-key queue.
 * Starting means finishTask runs on another pool thread and applies the filter to the request. It
 * then releases the key by starting the next queued task and hands the current task to the
 * scheduler through scheduleDelayed(task, 0). Within this class, runningTasks and waitingQueues
 * are read and changed only inside that lock.
 */
package com.alibaba.sharkupload.core;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

import app.core.FileKey;
import app.core.Md5Utils;
import app.core.ThreadPoolManager2;
import app.core.UploadFilter;
import app.core.UploadScheduler;
import app.core.LogFacade;

public class FilterCenter{
	 /**
	  * This is the same call-forwarding hook as in DefaultScheduler.
	  */
	 public static transient volatile IpChange $ipChange;

	private final LinkedHashSet<UploadTask2> runningTasks;
	private final Map<Object,Queue<UploadTask2>> waitingQueues;

	private UploadScheduler scheduler;
	private UploadFilter filter;

	private Object lock = new Object();

	/**
	 * These static accessors give the anonymous Runnables access to private state. They return the
	 * live fields themselves.
	 */
	public static Object getLock(FilterCenter filterCenter) {
		return filterCenter.lock;
	}

	public static LinkedHashSet getRunningTasks(FilterCenter filterCenter) {
		return filterCenter.runningTasks;
	}

	public static Map getWaitingQueues(FilterCenter filterCenter) {
		return filterCenter.waitingQueues;
	}

	public static UploadFilter currentFilter(FilterCenter filterCenter) {
		return filterCenter.filter;
	}

	public static UploadScheduler getScheduler(FilterCenter filterCenter) {
		return filterCenter.scheduler;
	}

	public FilterCenter(UploadScheduler scheduler,UploadFilter filter){
		this.runningTasks = new LinkedHashSet<UploadTask2>();
		this.waitingQueues = new java.util.HashMap<Object, Queue<UploadTask2>>();
		this.scheduler = scheduler;
		this.filter = filter;
	}

	/**
	 * 异步执行
	 * 1.是否需要加入排队队列
	 */
	public void submit(final UploadTask2 task) {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("a.(Lcom/alibaba/sharkupload/core/a;)V", new Object[]{this, task});
			return;
		}

		LogFacade.getInstance().i("FilterCenter", "\u8fc7\u6ee4\u4efb\u52a1,hash="+task.hashCode());
		ThreadPoolManager2.getInstance().execute(new Runnable() {
			public static transient volatile IpChange $ipChange;

			@Override
			public void run() {
				if ($ipChange != null) {
					$ipChange.ipc$dispatch("run.()V", new Object[]{this});
					return;
				}

				Object key = task.getKey();
				//设置一个统一的锁
				synchronized (getLock(FilterCenter.this)) {
					if (key == null)  {
						getRunningTasks(FilterCenter.this).add(task);
						runTask(FilterCenter.this, task);
					} else {
						// Example: when key K is free, task A maps K to null and starts. Task B
						// with K then finds the key, gets a new queue, and waits until A's filter
						// step finishes.
						if (!getWaitingQueues(FilterCenter.this).containsKey(key)) {
							getRunningTasks(FilterCenter.this).add(task);
							getWaitingQueues(FilterCenter.this).put(key, null);
							runTask(FilterCenter.this, task);
						} else {
							Queue<UploadTask2> taskQueue = (Queue<UploadTask2>) getWaitingQueues(FilterCenter.this).get(key);
							if (taskQueue == null) {
								taskQueue = new LinkedList<UploadTask2>();
								getWaitingQueues(FilterCenter.this).put(key, taskQueue);
							}
							taskQueue.add(task);
						}
					}
				}
			}
		});
	}

	/**
	 * Only posts finishTask to the pool, so calling it while holding the lock does no filtering
	 * under the lock.
	 */
	public static void runTask(FilterCenter filterCenter, UploadTask2 task){
		filterCenter.finishTask(task);
	}

	private void finishTask(final UploadTask2<FileKey> task) {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("b.(Lcom/alibaba/sharkupload/core/a;)V", new Object[]{this, task});
			return;
		}

		//这里需要保证串行处理
		ThreadPoolManager2.getInstance().execute(new Runnable() {
			public static transient volatile IpChange $ipChange;

			@Override
			public void run() {
				if ($ipChange != null) {
					$ipChange.ipc$dispatch("run.()V", new Object[]{this});
					return;
				}

				// The key is read once, before the request's file key is set to null below, and
				// that saved value is the one used to release the queue.
				FileKey key = task.getKey();
				if(currentFilter(FilterCenter.this) != null){
					// If the filter returns false and the key's fileMD5 differs from the file
					// path, that MD5 is stored for the file through Md5Utils.
					if(!currentFilter(FilterCenter.this).onFilter(task.getRequest())) {
						if(key != null && !TextUtils.equals(task.getRequest().getFilePath(), key.fileMD5)){
							Md5Utils.putMd5(new java.io.File(task.getRequest().getFilePath()),key.fileMD5);
						}
					}
					task.getRequest().setFileKey(null);
					task.getKey();
				}
				// Any next waiting task with this key is started before the current task goes to
				// the scheduler, and every branch makes the scheduler call.
				synchronized (getLock(FilterCenter.this)) {
					getRunningTasks(FilterCenter.this).remove(task);
					if (key == null)  {
						//null没有任何排队
						getScheduler(FilterCenter.this).scheduleDelayed(task,0);
					} else {
						Queue<UploadTask2> taskQueue = (Queue<UploadTask2>) getWaitingQueues(FilterCenter.this).get(key);
						// With no waiters, the key is removed so that a later submit with it
						// starts at once.
						if (taskQueue == null || taskQueue.isEmpty()) {
							getWaitingQueues(FilterCenter.this).remove(key);
							getScheduler(FilterCenter.this).scheduleDelayed(task,0);
						} else {
							UploadTask2 nextTask = taskQueue.poll();
							if(nextTask == null){
								getWaitingQueues(FilterCenter.this).remove(key);
							}else{
								getRunningTasks(FilterCenter.this).add(nextTask);
								runTask(FilterCenter.this,nextTask);
							}
							getScheduler(FilterCenter.this).scheduleDelayed(task,0);
						}
					}
				}
			}
		});
	}

	/**
	 * These are plain field writes with no lock. SharkUploadService calls them from init and
	 * update.
	 */
	public void setScheduler(UploadScheduler scheduler) {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("a.(Ltb/abg;)V", new Object[]{this, scheduler});
			return;
		}

		this.scheduler = scheduler;
	}

	public void setFilter(UploadFilter filter) {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("a.(Ltb/abp;)V", new Object[]{this, filter});
			return;
		}

		this.filter = filter;
	}

	public UploadFilter getFilter() {
		if ($ipChange != null) {
			return (UploadFilter) $ipChange.ipc$dispatch("a.()Ltb/abp;", new Object[]{this});
		}

		return filter;
	}

}
