/*
 * Deprecated reporter base whose four methods have no local body. Each one forwards its arguments
 * to ipc$dispatch when $ipChange holds an IpChange, and otherwise returns without effect.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

@Deprecated
public abstract class LegacyReporter {
    public static transient volatile IpChange $ipChange;

    public void setDispatcher(Dispatcher dispatcher) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ltb/edq;)V", new Object[]{this, dispatcher});
        }
    }

    public void reset() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
        }
    }

    /**
     * The primitive arguments are boxed into the Object array because ipc$dispatch takes them as
     * objects; report boxes its two ints the same way.
     */
    public void scheduleAfter(int sentinel, long delayMillis) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(IJ)V", new Object[]{this, new Integer(sentinel), new Long(delayMillis)});
        }
    }

    public void report(int sentinel, int count) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(II)V", new Object[]{this, new Integer(sentinel), new Integer(count)});
        }
    }
}
