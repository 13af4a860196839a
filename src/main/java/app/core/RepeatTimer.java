/*
 * Runs periodic callbacks from one main-thread Handler that ticks every interval milliseconds.
 * schedule registers a listener with its own period and starts ticking. Each tick, dispatchDue
 * calls the listeners whose period boundary has passed. cancel, reset or an empty task list stops
 * the ticks. Task periods are never shorter than the timer interval, because a listener can only
 * run on a tick.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class RepeatTimer {
   private ArrayList<ScheduledTask> entries;
   private long interval;
   private TickHandler handler;
   private boolean paused = true;

   public RepeatTimer(long interval) {
      this.interval = interval;
      this.handler = new TickHandler(this);
   }

   /**
    * Removing queued messages stops the loop, and the paused flag also makes any message already
    * in flight return early.
    */
   public final void stop() {
   	    paused = true;
   	    handler.removeMessages(TickHandler.MSG_TICK);
   }
   
   public final void dispatchDue() {
   	    if(entries == null || entries.size() ==0){
   	    	   stop();
   	    	   return;
   	    }
   	    
        long curtime = SystemClock.elapsedRealtime();
        // The loop runs over a copy so listeners can schedule or cancel during onTick without
        // disturbing the iteration.
        for(ScheduledTask task : new ArrayList<ScheduledTask>(entries)){
   	          // a listener may cancel or reset during onTick; skip tasks no longer scheduled
   	          if(!entries.contains(task)){
   	          	  continue;
   	          }
   	          // number of whole periods elapsed since the task was scheduled
   	          int ctoffset = (int)((curtime - task.startTime)/task.period);
   	          // A task runs at most once per tick, however many periods have passed. With period
   	          // 250, fired at 1 and 760 ms elapsed, ctoffset is 3, so onTick runs once and fired
   	          // jumps to 3, skipping count 2.
   	          if(ctoffset < task.fired + 1){
   	          	  continue;
   	          }else{
   	          	  task.listener.onTick();
   	          	  task.fired = ctoffset;
   	          }
   	    }
   }
   
   public void schedule(TickListener listener,long period) {
   	      if (listener == null){
   	      	  return;
   	      }
   	      if(period <= 0){
   	      	  return;
   	      }

   	      if(entries == null){
   	         entries = new ArrayList<ScheduledTask>(5);
   	      }
   	      
   	      // Listeners are matched by identity. Scheduling one again keeps its existing entry and
   	      // original period.
   	      for(ScheduledTask task : entries){
   	      	   if(task.listener == listener){
   	      	   	   return;
   	      	   }
   	      	   continue;
   	      }
   	      
   	      ScheduledTask task = new ScheduledTask();
   	      task.listener = listener;      
   	      // A period of 50 on a 100 ms timer becomes 100.
   	      task.period = period > this.interval ? period : this.interval;
   	      task.startTime = SystemClock.elapsedRealtime();
   	      entries.add(task);
   	      start();
   }

   public void cancel(TickListener listener) {
   	  if(listener == null){
   	  	 return;
   	  }
   	  if(entries != null){
   	  	  // Only the first entry with that listener is removed. The break right after removal
   	  	  // keeps the for-each loop from continuing over the changed list.
   	  	  for(ScheduledTask task : entries){
   	  	  	  if(task.listener == listener){
   	  	  	  	  this.entries.remove(task);
   	  	  	  	  break;
   	  	  	  }
   	  	  	  continue;
   	  	  }
   	  	  if(entries.size() == 0){
   	  	  	  stop();
   	  	  }
   	  	  return;
   	  }
   	  // With no task list at all, cancelling just stops the timer.
   	  stop();
   }

   public final void start() {
   	       if(!paused){
   	       	   return;
   	       }
   	       paused = false;
   	       // lastTick anchors the tick grid to this start time, and the first tick is sent at
   	       // once, so due tasks are checked immediately.
   	       handler.setLastTick(SystemClock.elapsedRealtime());
   	       handler.sendMessage(handler.obtainMessage(TickHandler.MSG_TICK));
   }
   public final void reset() {
   	       if(entries != null){
   	       	   this.entries.clear();
   	       }
   	       stop();
   }

   public static class TickHandler extends Handler {
   	  
   	  
        /**
         * A weak reference lets the timer be collected while messages are still queued. Once it is
         * gone, handleMessage returns and the chain of ticks ends.
         */
        private WeakReference<RepeatTimer> owner;
        private static final int MSG_TICK = 1;
        
        private long lastTick;
        public void setLastTick(long lastTick) {
			this.lastTick = lastTick;
		}

		public TickHandler(RepeatTimer timer) {
			super(Looper.getMainLooper());
 			owner = new WeakReference<RepeatTimer>(timer);
		}
		
		@Override
		public void handleMessage(Message msg) {
			RepeatTimer timer = owner.get();
			if(timer == null || timer.paused){
				return;
			}
			
			timer.dispatchDue();
			// delay the next tick so it stays aligned to the interval grid
			long curtime = SystemClock.elapsedRealtime();
			// With interval 1000, lastTick 0 and now 2300, the remainder is 300, so the next tick
			// is delayed 700 ms and lands at 3000. Exactly on the grid, the delay is a full
			// interval.
			long offset = (curtime - this.lastTick) % timer.interval;
			offset = timer.interval - offset;
			sendMessageDelayed(obtainMessage(MSG_TICK),offset);
		}
	}
}
