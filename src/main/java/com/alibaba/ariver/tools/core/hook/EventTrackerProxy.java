/*
 * Wraps the registered EventTracker so that, while it is installed, tracking calls are mirrored to
 * the tools manager before they reach the real tracker. replaceEventTracker installs the wrapper
 * in RVProxy and resetEventTracker puts the wrapped tracker back. Each stub and cost call first
 * sends a STARTUP_TIME message through a or b, and error and event print to standard output. Every
 * call is then forwarded to the held tracker, whose result is returned. When the static $ipChange
 * is set, each method instead passes its name, descriptor and arguments to ipc$dispatch and
 * returns that result without running its own body.
 */
package com.alibaba.ariver.tools.core.hook;

import android.os.SystemClock;

import com.alibaba.ariver.kernel.api.node.Node;
import com.alibaba.ariver.kernel.api.track.Event;
import com.alibaba.ariver.kernel.api.track.EventTracker;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.tools.RVToolsManager;
import com.alibaba.ariver.tools.message.MessageType;
import com.alibaba.ariver.tools.message.PooledMessage;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

public class EventTrackerProxy implements EventTracker {
    /**
     * Static, so it applies to every instance at once: when non-null, each method below routes
     * through its ipc$dispatch and skips its own logic.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Holds the tracker that was registered when the wrapper was installed; only the private
     * constructor sets it, and replaceEventTracker passes it only a non-null tracker.
     */
    private EventTracker tracker;

    /**
     * Private, so instances come only from replaceEventTracker.
     */
    private EventTrackerProxy(EventTracker tracker) {
        this.tracker = tracker;
    }

    public static void replaceEventTracker() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("replaceEventTracker.()V", new Object[0]);
            return;
        }
        EventTracker oldEventTracker = RVProxy.get(EventTracker.class);
        // An existing proxy is not wrapped again, so a single resetEventTracker always unwraps
        // fully; if no tracker is registered, nothing is installed.
        if (!(oldEventTracker instanceof EventTrackerProxy) && oldEventTracker != null) {
            RVProxy.set(EventTracker.class, new EventTrackerProxy(oldEventTracker));
        }
    }

    public static void resetEventTracker() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("resetEventTracker.()V", new Object[0]);
            return;
        }
        EventTracker eventTracker = RVProxy.get(EventTracker.class);
        // Acts only while the wrapper is the registered tracker; any tracker that has replaced it
        // since is left in place.
        if (eventTracker instanceof EventTrackerProxy) {
            RVProxy.set(EventTracker.class, ((EventTrackerProxy)eventTracker).getRealEventTracker());
        }
    }

    public EventTracker getRealEventTracker() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (EventTracker)ipChange.ipc$dispatch("getRealEventTracker.()Lcom/alibaba/ariver/kernel/api/track/EventTracker;", new Object[] { this });
        }
        return this.tracker;
    }

    @Override
    public Event stub(Node contextNode, String trackerId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Event)ipChange.ipc$dispatch("stub.(Lcom/alibaba/ariver/kernel/api/node/Node;Ljava/lang/String;)Lcom/alibaba/ariver/kernel/api/track/Event;", new Object[] { this, contextNode, trackerId });
        }
        // This form has no startup time, so the report is stamped with
        // SystemClock.elapsedRealtime(), milliseconds since boot, taken before the call is
        // forwarded.
        a(trackerId, SystemClock.elapsedRealtime());
        return this.tracker.stub(contextNode, trackerId);
    }

    @Override
    public Event stub(Node contextNode, String trackerId, long startupTime) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Event)ipChange.ipc$dispatch("stub.(Lcom/alibaba/ariver/kernel/api/node/Node;Ljava/lang/String;J)Lcom/alibaba/ariver/kernel/api/track/Event;", new Object[] { this, contextNode, trackerId, Long.valueOf(startupTime) });
        }
        a(trackerId, startupTime);
        return this.tracker.stub(contextNode, trackerId, startupTime);
    }

    @Override
    public Event cost(Node contextNode, String trackerId, long costTime) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Event)ipChange.ipc$dispatch("cost.(Lcom/alibaba/ariver/kernel/api/node/Node;Ljava/lang/String;J)Lcom/alibaba/ariver/kernel/api/track/Event;", new Object[] { this, contextNode, trackerId, Long.valueOf(costTime) });
        }
        // The report is sent before forwarding, so it goes out even if the real tracker then
        // throws.
        b(trackerId, costTime);
        return this.tracker.cost(contextNode, trackerId, costTime);
    }

    @Override
    public Event error(Node contextNode, String trackerId, String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Event)ipChange.ipc$dispatch("error.(Lcom/alibaba/ariver/kernel/api/node/Node;Ljava/lang/String;Ljava/lang/String;)Lcom/alibaba/ariver/kernel/api/track/Event;", new Object[] { this, contextNode, trackerId, msg });
        }
        // Only the tracker id is printed; msg is passed to the real tracker unchanged.
        System.out.println(trackerId);
        return this.tracker.error(contextNode, trackerId, msg);
    }

    @Override
    public void event(Node contextNode, Event event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("event.(Lcom/alibaba/ariver/kernel/api/node/Node;Lcom/alibaba/ariver/kernel/api/track/Event;)V", new Object[] { this, contextNode, event });
            return;
        }
        System.out.println(event.getKey());
        this.tracker.event(contextNode, event);
    }

    // Reports a startup timestamp for the given track id to the tools manager.
    private void a(String trackID, long timeText) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;J)V", new Object[] { this, trackID, Long.valueOf(timeText) });
            return;
        }
        // With no tools manager registered nothing is sent, and the proxy acts as a plain
        // pass-through.
        if (RVProxy.get(RVToolsManager.class) != null) {
            JSONObject message = new JSONObject();
            message.put("trackId", trackID);
            message.put("timestamp", Long.valueOf(timeText));
            // For example, trackID "launch" with time 1500 is sent as a STARTUP_TIME message
            // holding trackId launch and timestamp 1500.
            RVProxy.get(RVToolsManager.class).dispatchOperationMessage(PooledMessage.obtain(MessageType.STARTUP_TIME, message));
        }
    }

    // Reports a cost time for the given track id to the tools manager.
    private void b(String trackID, long costTime) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;J)V", new Object[] { this, trackID, Long.valueOf(costTime) });
            return;
        }
        if (RVProxy.get(RVToolsManager.class) != null) {
            JSONObject message = new JSONObject();
            message.put("trackId", trackID);
            // A cost of zero or less leaves out the costTime key, so the message holds only
            // trackId; it is still sent with type STARTUP_TIME, the same type a uses.
            if (costTime > 0L)
                message.put("costTime", Long.valueOf(costTime)); 
            RVProxy.get(RVToolsManager.class).dispatchOperationMessage(PooledMessage.obtain(MessageType.STARTUP_TIME, message));
        }
    }
}
