/*
 * Keeps one CanvasCallScheduler per id, shared among reference-counted owners. acquire creates the
 * scheduler on first use and records the owner. release drops the owner and, when none remain,
 * quits the scheduler and forgets the id, so a later acquire builds a new one. All access to the
 * map is synchronized on the map.
 */
package app.core;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CanvasCallSchedulerManager {
	
	private static CanvasCallSchedulerManager instance;
	
	public static synchronized CanvasCallSchedulerManager getInstance() {
		if (instance == null) {
			instance = new CanvasCallSchedulerManager();
		}
		return instance;
	}
	
	private Map<String, SchedulerHolder> schedulers;
	private CanvasCallSchedulerManager() {
		this.schedulers = new HashMap<String, SchedulerHolder>();
	}
	
	/**
	 * The returned scheduler is not started here, so callers must call start(). An owner that
	 * acquires twice is listed once, so a single release removes it.
	 */
	public CanvasCallScheduler acquire(String schedulerId, Object owner) {
		if (TextUtils.isEmpty(schedulerId)) {
			return null;
		}
		CanvasCallScheduler scheduler = null;
		synchronized (schedulers) {
			SchedulerHolder holder = schedulers.get(schedulerId);
			if (holder == null) {
				scheduler = new CanvasCallScheduler(schedulerId);
				holder = new SchedulerHolder();
				holder.scheduler = scheduler;
				holder.owners = new ArrayList<Object>();
				schedulers.put(schedulerId, holder);
			} else {
				scheduler = holder.scheduler;
			}
			if (!holder.owners.contains(owner)) {
				holder.owners.add(owner);
			}
		}
		
		return scheduler;
	}
	
	public void release(String schedulerId, Object owner) {
		if (TextUtils.isEmpty(schedulerId) || owner == null) {
			return;
		}
		synchronized (this.schedulers) {
			SchedulerHolder holder = this.schedulers.get(schedulerId);
			if (holder == null) {
				return;
			}
			List<Object> owners = holder.owners;
			if (owners != null && owners.contains(owner)) {
				owners.remove(owner);
			}
			// Once the last owner leaves, the id is removed from the map, so the quit scheduler is
			// not handed out again.
			if (owners != null && owners.size() <= 0) {
				holder.scheduler.quit();
				holder.scheduler = null;
				this.schedulers.remove(schedulerId);
			}
		}
	}
	
	public class SchedulerHolder {
		public CanvasCallScheduler scheduler;
		public List<Object> owners;

		private SchedulerHolder() {
		}
	}
}
