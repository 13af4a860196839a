/*
 * Process-wide holder for the single MetricsListener that metrics are routed to. getInstance
 * lazily builds the singleton with double-checked locking, and getListener returns whatever
 * setListener last stored, which is null until then. Every method first defers to the patch hook
 * when one is installed.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public class MetricsManager {
    public static transient volatile IpChange $ipChange;
    private static MetricsManager instance;

    private MetricsListener listener;

    public static MetricsManager getInstance() {
        IpChange $ipChange = MetricsManager.$ipChange;
        if ($ipChange != null) {
            return (MetricsManager)$ipChange.ipc$dispatch("a.()Ltb/eqn;", new Object[0]);
        } else {
            // This is checked again inside the class lock so that two threads racing on first use
            // create only one instance.
            if (instance == null) {
                synchronized (MetricsManager.class) {
                    if (instance == null) {
                        instance = new MetricsManager();
                    }
                }
            }
            return instance;
        }
    }

    public void setListener(MetricsListener listener) {
        IpChange $ipChange = MetricsManager.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("a.(Ltb/eqm;)V", new Object[]{this, listener});
        } else {
            // A later call replaces the previous listener, and passing null clears it.
            this.listener = listener;

        }
    }

    public MetricsListener getListener() {
        IpChange $ipChange = MetricsManager.$ipChange;
        return $ipChange != null ? (MetricsListener)$ipChange.ipc$dispatch("b.()Ltb/eqm;", new Object[]{this}) : listener;
    }
}
