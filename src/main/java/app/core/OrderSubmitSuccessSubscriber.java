/*
 * Starts payment once an order has been submitted. On the event it logs, then runs a task on the
 * engine activity's UI thread. That task passes the event's data, as an MtopResponse, to
 * PayNavigator.pay2 along with the event's context.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.trade.pay.PayNavigator;
import com.taobao.tao.log.TLog;

import mtopsdk.mtop.domain.MtopResponse;

public class OrderSubmitSuccessSubscriber implements ExtPluginHandler {
    public static volatile transient /* synthetic */ IpChange $ipChange;
    public static final String TAG = "ORDER_SUBMIT_SUCCESS";

    @Override
    public void update(final Event3 event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Ltb/to;)V", new Object[]{this, event});
            return;
        }
        TLog.logd(TAG, "EventOrderSubmitSuccess:handleEvent():submit success");
        // runOnUiThread runs the task at once when already on the UI thread, and otherwise posts
        // it there.
        event.getEngine().getActivity().runOnUiThread(new Runnable() {
            public static volatile transient /* synthetic */ IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                } else if (event != null) {
                    // The event data must be an MtopResponse, or this cast throws inside the
                    // UI-thread task.
                    MtopResponse response = (MtopResponse) event.getData();
                    PayNavigator.pay2(event.getContext(), response, true, false);
                }
            }
        });
    }
}
