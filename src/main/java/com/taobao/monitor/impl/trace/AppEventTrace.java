/*
 * Broadcasts a parameterless app event to every registered AppEventListener through the inherited
 * ListenerDispatcher, wrapping the onEvent call in a ListenerAction handed to forEachListener.
 */
package com.taobao.monitor.impl.trace;

import com.android.alibaba.ip.runtime.IpChange;

public class AppEventTrace extends ListenerDispatcher<AppEventTrace.AppEventListener> {
    public static transient volatile IpChange $ipChange;

    public void dispatchEvent() {
        // A non-null $ipChange hook takes over the whole call through ipc$dispatch, and no
        // listener is notified locally.
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            forEachListener(new ListenerAction<AppEventListener>() {

                public static transient volatile IpChange $ipChange;

                @Override
                public void callListener(AppEventListener listener) {
                    IpChange ipChange = $ipChange;
                    if (ipChange==null){
                        listener.onEvent();
                    }else {
                        ipChange.ipc$dispatch("a.(Lcom/taobao/monitor/impl/trace/d$a;)V", new Object[]{this, listener});
                    }
                }
            });
        }else {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
        }

    }

    public static interface AppEventListener {

        void onEvent();

    }
}
