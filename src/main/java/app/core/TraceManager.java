/*
 * Process-wide singleton that forwards tracking calls to a single EventReporter3. The
 * InstanceHolder class creates the instance on the first getInstance call. setReporter must run
 * before the track methods have any effect, because each of them silently drops the call while no
 * reporter is set. All methods defer to the static $ipChange hook when it is set.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;

public class TraceManager {

    public static transient volatile IpChange $ipChange;

    /**
     * Stays null until setReporter supplies a non-null value, and is never replaced after that.
     */
    private EventReporter3 reporter;
    private Channel channel;

    public static final class InstanceHolder {

        public static transient volatile IpChange $ipChange;

        /**
         * Built when InstanceHolder is first initialized, which the JVM performs once and
         * thread-safely.
         */
        public static final TraceManager sInstance = new TraceManager();

    }

    public static class Channel {
        public static transient volatile IpChange $ipChange;

        private EventReporter3 reporter;

        private Channel() {
        }

        private Channel(EventReporter3 reporter3) {
            this.reporter = reporter3;
        }
    }

    private TraceManager() {

    }

    public static final TraceManager getInstance() {
        IpChange ipChange = $ipChange;
        return (ipChange != null) ? ((TraceManager) ipChange.ipc$dispatch("a.()Ltb/iz;", new Object[0])) : InstanceHolder.sInstance;
    }

    public void trackWithParams(String eventName, HashMap<String, String> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/util/HashMap;)V", new Object[]{this, eventName, params});
        } else if (this.reporter != null) {
            // The params map is passed as is, with no copy, so later changes by the caller are
            // visible to the reporter.
            this.reporter.logEvent(eventName, params);
        }
    }

    public void trackCounters(String name, HashMap<String, String> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/util/HashMap;)V", new Object[]{this, name, params});
        } else if (this.reporter != null) {
            this.reporter.logStatistics(name, params);
        }
    }

    public void trackEvent(String category, String name) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, category, name});
        } else {
            // Stamps the event with wall-clock milliseconds, unlike the trace records, which use
            // TraceClock.
            trackEventAt(category, name, System.currentTimeMillis());
        }
    }

    public void trackEventAt(String category, String name, long timeMillis) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;J)V", new Object[]{this, category, name, new Long(timeMillis)});
        } else if (this.reporter != null) {
            this.reporter.logValue(category, name, timeMillis);
        }
    }

    // Only the first reporter set is kept.
    public void setReporter(EventReporter3 newReporter) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ltb/iy;)V", new Object[]{this, newReporter});
        } else if (this.reporter == null) {
            this.reporter = newReporter;
            // The Channel wraps the same reporter instance that the field holds.
            this.channel = new Channel(this.reporter);
        }
    }
}
