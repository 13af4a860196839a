/*
 * Passes an int index to IndexEventListener subscribers of the inherited publisher. recordIndex
 * captures the index in an OnUpdateListener and hands it to the inherited dispatch, and that
 * callback's onUpdate calls onIndex. A non-null $ipChange snapshot at either level sends the call
 * to the hot-patch handler instead.
 */
package com.taobao.monitor.impl.trace;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class IndexEventTrace extends BasePublishController<IndexEventTrace.IndexEventListener> {
    public static transient volatile IpChange $ipChange;

    public interface IndexEventListener {
        void onIndex(int index);
    }

    public void recordIndex(final int index) {
        // A local copy of the volatile handler keeps the null test and the branch taken consistent
        // within one call.
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            dispatch(new OnUpdateListener<IndexEventListener>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onUpdate(IndexEventListener indexEventListener) {
                    // This is the callback class's own field, distinct from
                    // IndexEventTrace.$ipChange.
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        // The index is forwarded unchanged. Values such as -1 or 0 reach onIndex
                        // exactly as given, because nothing checks the range.
                        indexEventListener.onIndex(index);
                        return;
                    }
                    ipChange.ipc$dispatch("a.(Lcom/taobao/monitor/impl/trace/n$a;)V", new Object[]{this, indexEventListener});
                }
            });
        } else {
            // Under a patch, recordIndex(7) sends [this, Integer 7] and notifies no listener.
            ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(index)});
        }
    }

    // Hot-patch hook for super calls; this class exposes none, so every name is rejected.
    public static Object ipc$super(IndexEventTrace trace, String name, Object... args) throws InstantReloadException {
        // A null name throws NullPointerException here, before the reload exception is built.
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/taobao/monitor/impl/trace/n"));
    }
}
