/*
 * Runs tasks one at a time on a single worker thread, with a queue that holds at most queueDeep
 * tasks.
 */
package com.zenrelin.httpdns;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/*
 * manage threads to process tast async
 */

public class TaskThreadPool {

	private ThreadPoolExecutor pool = null;
	public final int queueDeep = 10;
	public final int corePoolSize = 1;
	public final int maximumPoolSize = 1;

	public TaskThreadPool() {
		// DiscardPolicy drops excess tasks silently: with one task running and 10 queued, an 11th
		// submission is discarded without error.
		this.pool = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, 60,
				TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(queueDeep),
				new ThreadPoolExecutor.DiscardPolicy());
	}

	public void addTaskToPool(ThreadType type, DnsEvent event) {
		if (this.pool != null) {
			TaskThread tt = new TaskThread(type, event);
			this.pool.execute(tt);
		}
	}
}
