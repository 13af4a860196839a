/*
 * Acts both as an OnUsableVisibleListener and as a publisher that re-sends each received event to
 * its own OnUsableVisibleListener subscribers through the inherited dispatch. This lets an
 * instance be registered wherever such a listener is expected and pass the usable-status,
 * visible-status, time and visible-percentage events on. Each of the four overrides captures its
 * arguments in an anonymous OnUpdateListener, whose onUpdate calls the matching method on a
 * subscriber. A non-null $ipChange snapshot diverts either the outer method or its callback to the
 * hot-patch handler.
 */
package com.taobao.monitor.impl.trace;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.monitor.impl.data.OnUsableVisibleListener;

public class UsableVisibleTrace<T> extends BasePublishController<OnUsableVisibleListener> implements OnUsableVisibleListener {
    /**
     * This one handler field serves all four overrides. Each callback class has its own separate
     * field with the same name.
     */
    public static transient volatile IpChange $ipChange;

    @Override // com.taobao.monitor.impl.data.OnUsableVisibleListener
    public void onUsableStatusChanged(final Object target, final int value, final long time) {
        // The field is snapshotted once, so the branch below and the dispatch agree on a single
        // read of the volatile field.
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            dispatch(new OnUpdateListener<OnUsableVisibleListener>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onUpdate(OnUsableVisibleListener onUsableVisibleListener) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        // Re-sends the exact values received. For example,
                        // onUsableStatusChanged(t, 2, 900L) reaches a subscriber as
                        // onUsableStatusChanged(t, 2, 900L), with target passed through as a plain
                        // Object.
                        onUsableVisibleListener.onUsableStatusChanged(target, value, time);
                        return;
                    }
                    // Only this and the subscriber are sent. The target, value and time are held
                    // as captured state of this callback object.
                    ipChange.ipc$dispatch("a.(Lcom/taobao/monitor/impl/data/OnUsableVisibleListener;)V", new Object[]{this, onUsableVisibleListener});
                }
            });
        } else {
            // The patched path boxes both primitives. For example, a value of 2 and a time of 900
            // become [this, target, Integer 2, Long 900].
            ipChange.ipc$dispatch("a.(Ljava/lang/Object;IJ)V", new Object[]{this, target, new Integer(value), new Long(time)});
        }
    }

    @Override // com.taobao.monitor.impl.data.OnUsableVisibleListener
    public void onVisibleStatusChanged(final Object target, final int value, final long time) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            dispatch(new OnUpdateListener<OnUsableVisibleListener>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onUpdate(OnUsableVisibleListener onUsableVisibleListener) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        // Visible status goes to the subscriber's onVisibleStatusChanged, not its
                        // usable counterpart, so the two status streams stay separate.
                        onUsableVisibleListener.onVisibleStatusChanged(target, value, time);
                        return;
                    }
                    ipChange.ipc$dispatch("a.(Lcom/taobao/monitor/impl/data/OnUsableVisibleListener;)V", new Object[]{this, onUsableVisibleListener});
                }
            });
        } else {
            // The argument layout matches the usable path, but the descriptor starts with b, so
            // the handler receives the two statuses under different names.
            ipChange.ipc$dispatch("b.(Ljava/lang/Object;IJ)V", new Object[]{this, target, new Integer(value), new Long(time)});
        }
    }

    @Override // com.taobao.monitor.impl.data.OnUsableVisibleListener
    public void onTimeRecorded(final Object target, final long time) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            dispatch(new OnUpdateListener<OnUsableVisibleListener>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onUpdate(OnUsableVisibleListener onUsableVisibleListener) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        // onTimeRecorded carries no int value, so only the target and time are
                        // captured and forwarded.
                        onUsableVisibleListener.onTimeRecorded(target, time);
                        return;
                    }
                    ipChange.ipc$dispatch("a.(Lcom/taobao/monitor/impl/data/OnUsableVisibleListener;)V", new Object[]{this, onUsableVisibleListener});
                }
            });
        } else {
            // Sends a three-element array [this, target, Long time]; for example, a time of 0
            // sends Long 0.
            ipChange.ipc$dispatch("a.(Ljava/lang/Object;J)V", new Object[]{this, target, new Long(time)});
        }
    }

    @Override // com.taobao.monitor.impl.data.OnUsableVisibleListener
    public void onVisiblePercentageChanged(final Object target, final float value, final long time) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            dispatch(new OnUpdateListener<OnUsableVisibleListener>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onUpdate(OnUsableVisibleListener onUsableVisibleListener) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        // The float is forwarded unchanged. No range is enforced, so a value such
                        // as 1.5 or -0.1 reaches subscribers as given.
                        onUsableVisibleListener.onVisiblePercentageChanged(target, value, time);
                        return;
                    }
                    ipChange.ipc$dispatch("a.(Lcom/taobao/monitor/impl/data/OnUsableVisibleListener;)V", new Object[]{this, onUsableVisibleListener});
                }
            });
        } else {
            // Float boxing: a value of 0.75f and a time of 300L give [this, target, Float 0.75,
            // Long 300].
            ipChange.ipc$dispatch("a.(Ljava/lang/Object;FJ)V", new Object[]{this, target, new Float(value), new Long(time)});
        }
    }

    // Hot-patch hook for super calls; this class exposes none, so every name is rejected.
    public static Object ipc$super(UsableVisibleTrace trace, String name, Object... args) throws InstantReloadException {
        // Computing the hash first makes a null name fail with NullPointerException instead of the
        // reload exception.
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/taobao/monitor/impl/trace/o"));
    }
}
