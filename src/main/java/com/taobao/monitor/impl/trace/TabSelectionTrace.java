/*
 * Sends tab selection changes to every registered TabSelectionListener through the inherited
 * ListenerDispatcher. Each dispatch method wraps the matching listener call in a ListenerAction
 * and hands it to forEachListener. The tab position is a final parameter so the anonymous action
 * can read it.
 */
package com.taobao.monitor.impl.trace;

import com.android.alibaba.ip.runtime.IpChange;

public class TabSelectionTrace extends ListenerDispatcher<TabSelectionTrace.TabSelectionListener> {
    public static transient volatile IpChange $ipChange;

    /**
     * When $ipChange is non-null, the position is boxed and forwarded to ipc$dispatch instead of
     * reaching any listener.
     */
    public void dispatchTabSelected(final int position){
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            forEachListener(new ListenerAction<TabSelectionTrace.TabSelectionListener>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void callListener(TabSelectionListener listener) {
                    // Each action has its own hook, checked once per listener, so a hook here
                    // diverts single callbacks rather than the whole dispatch.
                    IpChange ipChange = $ipChange;
                    if (ipChange==null){
                        listener.onTabSelected(position);

                    }else {
                        ipChange.ipc$dispatch("a.(Lcom/taobao/monitor/impl/trace/h$a;)V", new Object[]{this, listener});
                    }
                }
            });
        }else {
            ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(position)});
        }

    }

    /**
     * Mirrors dispatchTabSelected but calls onTabUnselected, and the same position value, for
     * example 2, reaches every listener unchanged.
     */
    public void dispatchTabUnselected(final int position){
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            forEachListener(new ListenerAction<TabSelectionTrace.TabSelectionListener>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void callListener(TabSelectionListener listener) {
                    IpChange ipChange = $ipChange;
                    if (ipChange==null){
                        listener.onTabUnselected(position);

                    }else {
                        ipChange.ipc$dispatch("a.(Lcom/taobao/monitor/impl/trace/h$a;)V", new Object[]{this, listener});
                    }
                }
            });
        }else {
            ipChange.ipc$dispatch("b.(I)V", new Object[]{this, new Integer(position)});
        }



    }

    public interface TabSelectionListener {

        void onTabSelected(int position);

        void onTabUnselected(int position);

    }
}
