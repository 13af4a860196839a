/*
 * On a successful order submission, logs and tracks the event, then starts payment on the page
 * Activity's UI thread. Payment uses the submit response carried as the event's data.
 */
package app.media;

import com.taobao.homeai.trade.pay.PayHelper;
import com.taobao.tao.log.TLog;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * 订单提交成功
 */
public class OrderSubmitSuccessHandler implements EventService {

    public static final String TAG = "ORDER_SUBMIT_SUCCESS";

    @Override
    public void handleEvent(final TradeEvent event) {
        TLog.logd(TAG, "EventOrderSubmitSuccess:handleEvent():submit success");
        SeerTracker.getInstance().trackAction("SubmitOrderSuccess");

        event.getPage().getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (event != null) {
                    // The event's data must be the MtopResponse returned by submission, or this
                    // cast throws on the UI thread.
                    MtopResponse response = (MtopResponse) event.getData();
                    PayHelper.pay(event.getContext(), response, true, false);
                }
            }
        });
    }
}
