/*
 * A process-wide bus: BusEvents travel through a single MutableLiveData that observers get from
 * getEvents. The instance is created lazily on first request. When $ipChange is set, the methods
 * hand off to ipc$dispatch.
 */
package app.media;

import android.arch.lifecycle.MutableLiveData;

import com.android.alibaba.ip.runtime.IpChange;

public class EventBus {
    public static transient volatile IpChange $ipChange;
    private static EventBus instance;

    private final MutableLiveData<BusEvent> events = new MutableLiveData<>();

    public static EventBus getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (instance == null) {
                synchronized (EventBus.class) {
                    // The second check inside the lock means two threads that both pass the first
                    // check still create only one instance.
                    if (instance == null) {
                        instance = new EventBus();
                    }
                }
            }
            return instance;
        } else {
            return (EventBus) ipChange.ipc$dispatch("a.()Ltb/blh;", new Object[0]);
        }
    }

    private EventBus() {
    }

    public void post(String key, String value) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            BusEvent event = new BusEvent(key, value);
            // postValue can be called from any thread and delivers on the main thread. Because
            // LiveData keeps a single value, several posts made before delivery reach observers
            // only as the last one.
            events.postValue(event);
        } else {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, key, value});
        }
    }

    public MutableLiveData<BusEvent> getEvents() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return events;
        } else {
            return (MutableLiveData) ipChange.ipc$dispatch("b.()Landroid/arch/lifecycle/h;", new Object[]{this});
        }
    }
}
