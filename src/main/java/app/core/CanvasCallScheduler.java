/*
 * Wraps a HandlerThread so runnables can be posted, delayed or put at the head of its queue. The
 * constructor only creates the thread, so start() must run before any posting. Until the thread is
 * alive and the handler exists, post, postDelayed, postAtFront and newWaiter drop their runnables
 * without notice. quit() ends the looper through quitSafely.
 */
package app.core;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.RequiresApi;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class CanvasCallScheduler {
	private HandlerThread thread;
	private Handler handler;
	
	private String threadName;
	
	private Lock lock;
	private Condition condition;
	private int timeoutMs;
	
	public CanvasCallScheduler(String threadName) {
		this.timeoutMs = 2000;
		this.threadName = threadName;
		this.createThread();
	}
	
	private void createThread() {
		this.thread = new HandlerThread(this.threadName);
		this.lock = new ReentrantLock();
		this.condition = this.lock.newCondition();
	}
	
	public void start() {
		if (this.thread == null) {
			this.createThread();
		}
		// Calling start() on a thread that is already running does nothing, so a second Handler is
		// not created.
		if (this.thread.isAlive()) {
			return;
		} 
		CanvasLog.warn("NCanvas", "CanvasCallSchedulerThread start");
		this.thread.start();
		// getLooper() blocks until the new thread has prepared its looper, so the handler is bound
		// to that thread.
		this.handler = new Handler(this.thread.getLooper());
	}
	
	public void post(Runnable runnable) {
		postDelayed(runnable, 0);
	}
	
	public void postAtFront(Runnable runnable) {
		if (!this.thread.isAlive() || this.handler == null) {
			return;
		}
		this.handler.postAtFrontOfQueue(runnable);
	}

	public ScheduleFence newWaiter() {
		ScheduleFence fence =  new ScheduleFence();
		post(fence);
		return fence;
	}
	
	public void postDelayed(Runnable runnable, long delay) {
		if (!this.thread.isAlive() || this.handler == null) {
			return;
		}
        this.handler.postDelayed(runnable, delay);
	}
	
	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
	public void quit() {
        try {
        	this.thread.quitSafely();
			CanvasLog.warn("NCanvas", "CanvasCallSchedulerThread quit");
        } catch (Exception e) {
			CanvasLog.warn("NCanvas", e);
        }
    }
	
	public String getName() {
		return threadName;
	}

	public Handler getHandler() {
		return handler;
	}
}
