/*
 * Runs upload tasks so that tasks sharing a key execute one at a time in arrival order, while
 * keyless tasks start at once. Public calls only post messages to a background HandlerThread that
 * is created on first use, and its handler dispatches them to insert, finish or cancel. Because of
 * this, activeTasks and waitingTasks are touched from that one thread and need no lock; the lock
 * guards only creating and tearing down the handler. When a keyed finish or any cancel leaves both
 * collections empty, an idle message is queued for ten minutes later. If no new post removes it
 * first, the looper quits and the next post starts a new thread.
 */
package com.alibaba.sharkupload.core;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.alibaba.sharkupload.core.exception.UploadException;
import com.alibaba.sharkupload.core.exception.UploadExceptionManager;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

import app.core.ThreadPoolManager2;
import app.core.UploadFilter;
import app.core.UploadScheduler;
import app.core.LogFacade;

public class DefaultScheduler implements UploadScheduler{
	 /**
	  * When this static hook is set, most methods in these classes hand their call and arguments
	  * to it and return without running their own body.
	  */
	 public static transient volatile IpChange $ipChange;
	/**
	 * Holds keyed tasks that are currently running, at most one per key, because a key enters
	 * waitingTasks when its first task starts. Keyless tasks are never added here.
	 */
	private final LinkedHashSet<UploadTask2> activeTasks = new LinkedHashSet<UploadTask2>();
	/**
	 * Per-key lock table. If a key is present, a task with that key is running. The value stays
	 * null until a second task with that key arrives, and after that it is a FIFO queue of tasks
	 * waiting their turn.
	 */
	private final Map<Object,Queue<UploadTask2>> waitingTasks = new HashMap<Object, Queue<UploadTask2>>();

	private final Object lock = new Object();
	private Handler handler;

	/**
	 * Message codes for insert, finish and cancel in that order. The idle-shutdown message uses
	 * the separate local constant CHECK_WAITING_TOKEN.
	 */
	private static final int DO_SHCEDULE_TOKEN = 0xD0D0F00A;
	private static final int DO_FINISH_TOKEN = 0xD0D0F00B;
	private static final int DO_CHECK_WAITING_TOKEN = 0xD0D0F00C;

	/**
	 * Idle delay before the handler thread quits: 10 * 60 * 1000 = 600000 ms, which is ten
	 * minutes.
	 */
	private static final long CHECK_INTERVAL = 10 * 60 * 1000L;

	/**
	 * Payload carried in Message.obj from postMessage to the handler. The filter and delay fields
	 * are stored, but handleMessage reads only task.
	 */
	public static class TaskMessage{
		 public static transient volatile IpChange $ipChange;
		public UploadTask2 task;
		public UploadFilter filter;
		public long delay;

		private TaskMessage(){
		}
	}

	public DefaultScheduler(){
	}

	/**
	 * Builds the handler thread on first use or after an idle shutdown, then posts the token with
	 * the task after delay milliseconds. Any pending idle message is removed first, so new work
	 * cancels a shutdown that has not fired yet.
	 */
	private void postMessage(UploadTask2 task,UploadFilter filter,long delay,int token){
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("a.(Lcom/alibaba/sharkupload/core/a;Ltb/abp;JI)V", new Object[]{this, task, filter, new Long(delay), new Integer(token)});
			return;
		}

		synchronized (lock){
			if(handler == null){
				// The thread runs at background priority and lives until the idle message quits
				// its looper.
				HandlerThread thread = new HandlerThread("DefaultScheduler", android.os.Process.THREAD_PRIORITY_BACKGROUND);
				thread.start();
				handler = new MessageHandler2(thread.getLooper());
			}
			Message msg = handler.obtainMessage(token);
			TaskMessage message = new TaskMessage();
			message.task = task;
			message.filter = filter;
			message.delay = delay;
			msg.obj = message;
			final int CHECK_WAITING_TOKEN = -559038737;
			handler.removeMessages(CHECK_WAITING_TOKEN);
			handler.sendMessageDelayed(msg, delay);
		}
	}

	public class MessageHandler2 extends Handler{
		 public static transient volatile IpChange $ipChange;

		public MessageHandler2(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			do{
				if ($ipChange != null) {
					$ipChange.ipc$dispatch("handleMessage.(Landroid/os/Message;)V", new Object[]{this, msg});
					return;
				}

				final int CHECK_WAITING_TOKEN = -559038737;
				switch (msg.what) {
					case DO_SHCEDULE_TOKEN:
					case DO_FINISH_TOKEN:
					case DO_CHECK_WAITING_TOKEN:
						// Each of the three task codes carries a TaskMessage built by postMessage.
						// The idle code carries none, which is why it is handled outside this
						// cast.
						TaskMessage message = (TaskMessage) msg.obj;
						try {
							switch (msg.what) {
								case DO_SHCEDULE_TOKEN:
									DefaultScheduler.this.insert(message.task);
									break;
								case DO_FINISH_TOKEN:
									DefaultScheduler.this.finish(message.task);
									break;
								case DO_CHECK_WAITING_TOKEN:
									DefaultScheduler.this.cancel(message.task);
									break;
								default:
							}
						} catch (Exception e) {
							UploadExceptionManager.getInstance().handle(new UploadException(e, "An exception occured during doAction()! token=" + msg.what));
						}
						break;
					case CHECK_WAITING_TOKEN:
						// Quitting and clearing the field under the same lock that postMessage
						// takes means a later post sees null and builds a fresh thread, instead of
						// posting to a looper that has quit.
						synchronized (DefaultScheduler.this.lock) {
							if (DefaultScheduler.this.handler != null) {
								LogFacade.getInstance().i("DefaultScheduler", "\u6392\u961f\u5668\u4f11\u7720");
								handler.getLooper().quit();
								handler = null;
							}
						}
						break;
					default:
				}
			}while(false);
		}
	}

	@Override
	public void scheduleDelayed(UploadTask2 task,long delay) {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("a.(Lcom/alibaba/sharkupload/core/a;J)V", new Object[]{this, task, new Long(delay)});
			return;
		}

		postMessage(task,null,delay,DO_SHCEDULE_TOKEN);
	}

	@Override
	public void schedule(UploadTask2 task) {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("a.(Lcom/alibaba/sharkupload/core/a;)V", new Object[]{this, task});
			return;
		}

		postMessage(task,null,0L,DO_FINISH_TOKEN);
	}

	/**
	 * 真正的启动一个线程去执行
	 * @param task
	 */
	private void startExecution(UploadTask2 task){
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("b.(Lcom/alibaba/sharkupload/core/a;)V", new Object[]{this, task});
			return;
		}

		// Status is set to EXECUTING before the task goes to the shared pool, which then calls its
		// run method on a pool thread.
		task.setStatus(UploadTask2.STATUS_EXECUTING);
		ThreadPoolManager2.getInstance().execute(task);
	}

	/**
	 * 当前任务入库
	 * @param task
	 */
	private void insert(final UploadTask2 task) {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("c.(Lcom/alibaba/sharkupload/core/a;)V", new Object[]{this, task});
			return;
		}

		LogFacade.getInstance().i("DefaultScheduler", "\u63d2\u5165\u4efb\u52a1,hash="+task.hashCode());
		// A task whose status or request is already marked canceled is dropped here. cancel sets
		// the request flag on this same thread, so a cancel handled before a delayed insert keeps
		// the task from ever starting.
		if(task.getStatus() == UploadTask2.STATUS_CANCEL || task.getRequest().isCanceled()){
			return;
		}
		task.setStatus(UploadTask2.STATUS_WAITTING);
		Object key = task.getKey();
		// Keyless tasks start immediately and are not tracked, so cancel cannot find them in
		// activeTasks.
		if (key == null)  {
			startExecution(task);
		} else {
			// Example: tasks A then B arrive with key K. A finds no K, so K is mapped to null and
			// A starts. B finds K, a queue is created, and B waits until finish(A) or cancel(A)
			// starts it.
			if (!waitingTasks.containsKey(key)) {
				activeTasks.add(task);
				waitingTasks.put(key, null);
				startExecution(task);
			} else {
				Queue<UploadTask2> taskQueue = waitingTasks.get(key);
				if (taskQueue == null) {
					taskQueue = new LinkedList<UploadTask2>();
					waitingTasks.put(key, taskQueue);
				}
				taskQueue.add(task);
			}
		}
	}

	/**
	 * 当前任务执行结束
	 * @param task
	 */
	private void finish(final UploadTask2 task) {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("d.(Lcom/alibaba/sharkupload/core/a;)V", new Object[]{this, task});
			return;
		}

		LogFacade.getInstance().i("DefaultScheduler", "\u7ed3\u675f\u4efb\u52a1,hash="+task.hashCode());
		activeTasks.remove(task);
		Object key = task.getKey();
		// Keyless tasks end here, with no promotion and no idle check.
		if (key != null ) {
			Queue<UploadTask2> taskQueue = waitingTasks.get(key);
			// A null or empty queue means no task is waiting, so the key is removed and the next
			// insert with that key starts at once. Otherwise the key stays mapped and the head of
			// the queue inherits it.
			if (taskQueue == null || taskQueue.isEmpty()) {
				waitingTasks.remove(key);
			} else {
				UploadTask2 nextTask = taskQueue.remove();
				activeTasks.add(nextTask);
				startExecution(nextTask);
			}
			// When both collections are empty, no tracked task is running or waiting, so the idle
			// shutdown is queued. A later postMessage removes it before it fires.
			if(waitingTasks.isEmpty() && activeTasks.isEmpty()){
				synchronized (lock){
					if(handler != null){
						final int CHECK_WAITING_TOKEN = -559038737;
						Message msg = handler.obtainMessage(CHECK_WAITING_TOKEN);
						handler.sendMessageDelayed(msg, CHECK_INTERVAL);
					}
				}

			}
		}
	}

	/**
	 * 当前任务取消
	 * @param task
	 */
	private void cancel(final UploadTask2 task) {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("e.(Lcom/alibaba/sharkupload/core/a;)V", new Object[]{this, task});
			return;
		}

		LogFacade.getInstance().i("DefaultScheduler", "\u53d6\u6d88\u4efb\u52a1,hash="+task.hashCode());

		// The request flag is set first so that an insert still pending for this task drops it.
		// Matching uses request equality, so any task built on an equal request counts as the
		// target.
		UploadRequest req = task.getRequest();
		req.setCanceled(true);
		UploadTask2 canceledTask = null;
		boolean wasActive = false;
		// An active match is removed and recorded through wasActive so its key can be handed on
		// below. A waiting match is only removed from its queue.
		Iterator<UploadTask2> iterator= activeTasks.iterator();
		while(iterator.hasNext()){
			UploadTask2 tmp = iterator.next();
			if(req.equals(tmp.getRequest())){
				tmp.setStatus(UploadTask2.STATUS_CANCEL);
				canceledTask = tmp;
				wasActive = true;
				iterator.remove();
				break;
			}
		}
		if(canceledTask == null){
			Set<Map.Entry<Object,Queue<UploadTask2>>> entrySet = waitingTasks.entrySet();
			for(Iterator<Map.Entry<Object,Queue<UploadTask2>>> iterable_element = entrySet.iterator(); iterable_element.hasNext();){
				Queue<UploadTask2> entry = iterable_element.next().getValue();
				if(entry != null){
					iterator = entry.iterator();
					while(iterator.hasNext()){
						UploadTask2 tmp = iterator.next();
						if(req.equals(tmp.getRequest())){
							tmp.setStatus(UploadTask2.STATUS_CANCEL);
							canceledTask = tmp;
							iterator.remove();
							break;
						}
					}
				}
				if(canceledTask != null){
					break;
				}
			}
		}

		// Only an active task held its key, so only then is the next waiting task started, as in
		// finish.
		if(wasActive){
			Object key = canceledTask.getKey();
			if (key != null ) {
				Queue<UploadTask2> taskQueue = waitingTasks.get(key);
				if (taskQueue == null || taskQueue.isEmpty()) {
					waitingTasks.remove(key);
				} else {
					UploadTask2 nextTask = taskQueue.poll();
					activeTasks.add(nextTask);
					startExecution(nextTask);
				}
			}
		}
		// Unlike in finish, this idle check also runs for keyless tasks and for tasks that were
		// not found.
		if(waitingTasks.isEmpty() && activeTasks.isEmpty()){
			synchronized (lock){
				if(handler != null){
					final int CHECK_WAITING_TOKEN = -559038737;
					Message msg = handler.obtainMessage(CHECK_WAITING_TOKEN);
					handler.sendMessageDelayed(msg, CHECK_INTERVAL);
				}
			}
		}
	}

}
