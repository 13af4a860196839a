/*
 * Forwards each int passed to setValue to IntValueListener subscribers through the inherited
 * dispatch.
 */
package com.taobao.monitor.impl.trace;

public class IntValueTrace extends ListenerDispatcher<IntValueTrace.IntValueListener> {

    public void setValue(int value) {
        dispatch(new ListenerDispatcher.ListenerAction<IntValueListener>() {
            @Override
            public void callListener(IntValueListener listener) {
                // Each listener gets the value captured from this setValue call.
                listener.onValueChanged(value);
            }
        });
    }

    public interface IntValueListener {

        void onValueChanged(int value);

    }

}
