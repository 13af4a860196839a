/*
 * Keeps one process-wide dispatcher that forwards each onEvent call to a single replaceable
 * EventCallback. getInstance returns the instance that the JVM creates when SingletonHolder is
 * first used. setListener swaps the target and returns the dispatcher for chaining, and onEvent
 * passes events through. Until setListener is called, events go to a default listener that does
 * nothing unless its own IpChange hook is set.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;

public class EventDispatcher3 implements EventCallback {
    
    public static transient volatile IpChange $ipChange;
    /**
     * Default target, so onEvent has somewhere to send events before any setListener call.
     */
    private EventCallback listener = new EventCallback() {
        
        public static transient volatile IpChange $ipChange;

        @Override
        public void onEvent(String eventId, String params) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, eventId, params});
            }
        }
    };

    private EventDispatcher3() {
    }

    public static EventDispatcher3 getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (EventDispatcher3) ipChange.ipc$dispatch("a.()Ltb/eel;", new Object[0]);
        }
        return SingletonHolder.instance;
    }

    public EventDispatcher3 setListener(EventCallback listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (EventDispatcher3) ipChange.ipc$dispatch("a.(Ltb/eek;)Ltb/eel;", new Object[]{this, listener});
        }
        this.listener = listener;
        return this;
    }

    @Override
    public void onEvent(String eventId, String params) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, eventId, params});
        } else if (this.listener != null) {
            this.listener.onEvent(eventId, params);
        }
    }

    public static class SingletonHolder {
        
        public static transient volatile IpChange $ipChange;
        public static final EventDispatcher3 instance = new EventDispatcher3();
    }
}
