/*
 * Passes an int to CountEventListener subscribers held by the inherited publisher. recordCount
 * wraps the value in an OnUpdateListener and gives it to the inherited dispatch, and that callback
 * calls onCount with the value. If a hot-patch handler is present in the $ipChange field, it takes
 * over instead, at either step.
 */
package com.taobao.monitor.impl.trace;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class CountEventTrace extends BasePublishController<CountEventTrace.CountEventListener> {
    public static transient volatile IpChange $ipChange;

    public interface CountEventListener {
        void onCount(int count);
    }

    public void recordCount(final int count) {
        // The volatile field is read once into a local, so the null test and the chosen branch see
        // the same handler even if another thread sets the field mid-call.
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            dispatch(new OnUpdateListener<CountEventListener>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onUpdate(CountEventListener countEventListener) {
                    // This reads the anonymous class's own $ipChange, which is separate from
                    // CountEventTrace.$ipChange, so the callback can be diverted even when
                    // recordCount ran normally.
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        // The int was captured when recordCount ran, so recordCount(3) leads to
                        // onCount(3) whenever this callback is finally invoked.
                        countEventListener.onCount(count);
                        return;
                    }
                    ipChange.ipc$dispatch("a.(Lcom/taobao/monitor/impl/trace/m$a;)V", new Object[]{this, countEventListener});
                }
            });
        } else {
            // Patched path: the int is boxed, so recordCount(5) sends [this, Integer 5] to the
            // handler, and nothing is dispatched to listeners.
            ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(count)});
        }
    }

    // Hot-patch hook for super calls; this class exposes none, so every name is rejected.
    public static Object ipc$super(CountEventTrace trace, String name, Object... args) throws InstantReloadException {
        // A null name fails here with NullPointerException, before the reload exception is built;
        // trace and args are never read.
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/taobao/monitor/impl/trace/m"));
    }
}
