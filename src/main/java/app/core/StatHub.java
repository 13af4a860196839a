/*
 * Process-wide holder for statistics listeners. The default listener is always wrapped in a
 * StatListenerChain that forwards each report to its next listener; for StatObject reports the
 * chain first also sends the report to whatever extra listener is current. Both listeners are
 * volatile statics swapped wholesale by the setters.
 */
package app.core;

import anet.channel.statist.StatObject;

import com.android.alibaba.ip.runtime.IpChange;

public class StatHub {
    public static transient volatile IpChange $ipChange;
    /**
     * Starts as a chain with no next listener, so until one is set, StatObject reports reach only
     * the extra listener.
     */
    private static volatile StatListener defaultListener = new StatListenerChain(null);
    private static volatile StatListener extraListener = null;

    public static class StatListenerChain implements StatListener {
        public static transient volatile IpChange $ipChange;
        public StatListener next = null;

        public StatListenerChain(StatListener statListener) {
            this.next = statListener;
        }

        @Override // app.core.StatListener
        public void report(StatObject statObject) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("a.(Lanet/channel/statist/StatObject;)V", new Object[]{this, statObject});
                return;
            }
            // The extra listener is read at report time, so setExtraListener takes effect on
            // chains already handed out; only this overload consults it.
            StatListener extra = StatHub.getExtraListener();
            if (extra != null) {
                extra.report(statObject);
            }
            StatListener statListener = this.next;
            if (statListener != null) {
                statListener.report(statObject);
            }
        }

        @Override // app.core.StatListener
        public void report(anet.channel.statist.a stat) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("a.(Lanet/channel/statist/a;)V", new Object[]{this, stat});
                return;
            }
            // This report kind bypasses the extra listener and reaches only the next listener.
            StatListener statListener = this.next;
            if (statListener != null) {
                statListener.report(stat);
            }
        }

        @Override // app.core.StatListener
        public void report(anet.channel.statist.b stat) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("a.(Lanet/channel/statist/b;)V", new Object[]{this, stat});
                return;
            }
            StatListener statListener = this.next;
            if (statListener != null) {
                statListener.report(stat);
            }
        }
    }

    public static StatListener getExtraListener() {
        return extraListener;
    }

    public static StatListener getDefaultListener() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (StatListener) ipChange.ipc$dispatch("a.()Ltb/ds;", new Object[0]) : defaultListener;
    }

    public static void setDefaultListener(StatListener statListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ltb/ds;)V", new Object[]{statListener});
        } else {
            // Even a null argument installs a new chain, so getDefaultListener keeps returning a
            // non-null listener.
            defaultListener = new StatListenerChain(statListener);
        }
    }

    public static void setExtraListener(StatListener statListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ltb/ds;)V", new Object[]{statListener});
        } else {
            // Null is accepted and stops forwarding to an extra listener.
            extraListener = statListener;
        }
    }
}
