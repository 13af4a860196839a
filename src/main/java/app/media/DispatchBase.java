/*
 * Abstract base whose two event callbacks do nothing unless a patch hook is set. When it is set,
 * each callback passes the receiver and its arguments to the hook.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;

public abstract class DispatchBase {
    public static transient volatile IpChange $ipChange;

    public void onEvent(Object event) {
        IpChange ipChange = $ipChange;
        // With no hook the call silently does nothing; the instanceof test also rejects null.
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return;
        }
        ipChange.ipc$dispatch("a.(Ljava/lang/Object;)V", new Object[]{this, event});
    }

    public void onNamedEvent(final String name, Object event) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return;
        }
        ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, name, event});
    }
}
