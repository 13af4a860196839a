/*
 * Queues TaskKey events and delivers them in batches to listeners grouped by tag. The constructor
 * registers the instance with EventCenter, whose onTick calls drive delivery. Callers add
 * listeners with addListener and post events with enqueue. On a delivery tick every pending event
 * goes to the listeners for its tag, and the queue is then emptied.
 */
package app.core;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventDispatcher2 implements EventCenter.EventCallback {
	    
        public static final int PERIOD_COUNT = 2;
        
        public int counter;
        public CopyOnWriteArrayList<TaskKey> pending = new CopyOnWriteArrayList<TaskKey>();
 	    public Map<String, List<EventListener3>> listeners = new HashMap<String,  List<EventListener3>>();
 	    

 	    public EventDispatcher2() {
 	    	EventCenter.getInstance().register(this);
		} 
 	    /**
 	     * Calls with an empty tag or a null listener are ignored. Duplicates are not filtered, so
 	     * a listener added twice under one tag receives each event twice.
 	     */
 	    public void addListener(EventListener3 listener, String tag) {
 	    	   if (TextUtils.isEmpty(tag) || listener == null) {
				return;
 	    	   }
 	    	  List<EventListener3> list = listeners.get(tag); 
 	    	  if (list == null) {
   	    	  List<EventListener3>  newList = new ArrayList<EventListener3>();
   	    	  newList.add(listener);
   	    	  listeners.put(tag, newList); 
			}else {
				list.add(listener);
			}
 	    	 
		}
 	    
        public void notifyListeners(TaskKey task){
        	   if (task == null || TextUtils.isEmpty(task.tag)) {
				return;
        	   }
        	   // Listeners are called in the order they were added for that tag.
        	   List<EventListener3> listenerList = listeners.get(task.tag);
        	   if (listenerList != null) {
        		   for (EventListener3 eventListener3 : listenerList) {
            		   eventListener3.onEvent(task);
        		   }
 			}
        	   
        }
        
        public void enqueue(TaskKey task) {
 	    		     boolean enabled = true;
   	    	     // An event is dropped if a queued one has the same tag and the same source
   	    	     // object. A queued event with an empty tag never matches, so it is always added,
   	    	     // and notifyListeners later ignores it.
   	    	     for (int i = 0; i < pending.size(); i++) {
   	    	    	  if (pending.get(i).matches(task)) {
   						  enabled = false;
   						  break;
   					}
   	    	     }
   	    	     if (enabled) {
   	    	    	pending.add(task);
 				} 		   		
		}

		// pending events are delivered on every (PERIOD_COUNT + 1)-th tick
		@Override
		public void onTick() {
            // The counter goes 0 to 1, then 1 to 2, and on the third tick it equals PERIOD_COUNT,
            // so delivery happens and the counter starts over.
            if (counter == PERIOD_COUNT) {
            	for (int i = 0; i < pending.size(); i++) {
            		notifyListeners(pending.get(i));
				}
            	pending.clear();
            	counter = 0;
			}else {
				counter++;
			}
		}

}
