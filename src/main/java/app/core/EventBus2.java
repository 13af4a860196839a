/*
 * Provides one shared EventBus2, created when Holder is first loaded; its listeners sit in a
 * copy-on-write list, so the loop in post runs over a snapshot of the list.
 */
package app.core;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus2 {
    private List<Object> listeners = new CopyOnWriteArrayList<Object>();
    public void post(Object event){
        // walks the listeners without notifying any of them
        for(Object o:listeners){
        }
    }

    public static EventBus2 getInstance(){
        return Holder.getInstance();
    }

    public static class Holder{
        private static final EventBus2 INSTANCE = new EventBus2();
        public static EventBus2 getInstance(){
            return INSTANCE;
        }
    }
}
