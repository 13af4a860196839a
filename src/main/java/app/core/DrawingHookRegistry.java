/*
 * Holds one global FilterVisitor for drawing events. It is always wrapped in
 * ForwardingDrawingHook, so getHook never returns null and a missing delegate turns every visit
 * into a no-op.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public class DrawingHookRegistry {

    /**
     * volatile so that a hook set on one thread is seen by readers on other threads.
     */
    private static volatile FilterVisitor hook = new ForwardingDrawingHook(null);

    public static transient volatile IpChange $ipChange;

    /**
     * should never return null
     */
    public static FilterVisitor getHook() {
        if (null != $ipChange) {
            return (FilterVisitor) $ipChange.ipc$dispatch("a.()Ltb/dy;", new Object[0]);
        }
        return hook;
    }

    public static void setHook(FilterVisitor hook) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("a.(Ltb/dy;)V", new Object[]{hook});
            return;
        }
        // Passing null installs a wrapper with no delegate, which drops every event.
        DrawingHookRegistry.hook = new ForwardingDrawingHook(hook);
    }

    public static class ForwardingDrawingHook implements FilterVisitor {

        public static transient volatile IpChange $ipChange;

        private FilterVisitor delegate;

        public ForwardingDrawingHook(FilterVisitor hook) {
            delegate = null;
            this.delegate = hook;
        }

        @Override
        public void visit(DrawingEvent event) {
            if (null != $ipChange) {
                $ipChange.ipc$dispatch("a.(Ltb/dx;)V", new Object[]{this, event});
                return;
            }
            // Without a delegate, the event is dropped silently.
            if (null != delegate) {
                delegate.visit(event);
            }
        }
    }

}
