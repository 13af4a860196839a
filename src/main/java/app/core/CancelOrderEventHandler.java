/*
 * Asks the user to confirm cancelling an order and, if they confirm, sends a "cancelOrder"
 * operation for the order id carried in the event. handleEvent casts the incoming event and passes
 * it to cancelOrder, which shows an OrderDialogFragment. The dialog's confirm listener builds and
 * sends the request, and the response listener reports the outcome with a toast. The held activity
 * supplies the dialog's fragment manager, the toast context and the event bus.
 */
package app.core;

import android.support.v7.app.AppCompatActivity;

import com.taobao.android.detail.core.request.MtopRequestListener;
import com.taobao.android.trade.event.Event;
import com.taobao.android.trade.event.ThreadMode;
import com.taobao.android.trade.event.EventCenter;
import com.taobao.android.trade.event.EventResult;
import com.taobao.android.trade.event.Subscriber2;
import com.taobao.homeai.AppPackageInfo;
import com.taobao.homeai.trade.order.fragment.OrderDialogFragment;
import com.taobao.homeai.trade.order.request.OrderOpRequestClient;
import com.taobao.homeai.trade.order.request.OrderOpRequestParams;
import com.taobao.homeai.view.CustomToast;

import app.media.EmptyParam;
import mtopsdk.mtop.domain.MtopResponse;

public class CancelOrderEventHandler implements Subscriber2 {
    private AppCompatActivity activity;
    public CancelOrderEventHandler(AppCompatActivity activity){
        this.activity = activity;
    }
    @Override
    public EventResult handleEvent(Event event) {
        // Any event other than a CancelOrderEvent makes this cast throw ClassCastException.
        return cancelOrder((CancelOrderEvent) event);
    }

    /**
     * Returns EventResult.SUCCESS at once: before the user answers the dialog, before the request completes,
     * and also when no dialog could be shown.
     */
    public EventResult cancelOrder(final CancelOrderEvent event) {
        if(activity != null && activity.getSupportFragmentManager() != null) {
            OrderDialogFragment fragment = OrderDialogFragment.newInstance("确认取消订单？");
            fragment.setConfirmListener(new OrderDialogFragment.ConfirmListener() {
                @Override
                public void onConfirm() {
                    // The request is built inside onConfirm, so dismissing the dialog sends
                    // nothing. The order id is the event param as text, so a null param is sent as
                    // the string "null".
                    OrderOpRequestParams params = new OrderOpRequestParams(String.valueOf(event.getParam()), "cancelOrder");
                    new OrderOpRequestClient(params, AppPackageInfo.getTtid(), new MtopRequestListener<MtopResponse>() {
                        @Override
                        public void onSuccess(MtopResponse mtopResponse) {
                            CustomToast.makeText(activity, "取消订单成功").show();
                            // The list refresh (EmptyParam) is raised only after the server accepts the
                            // cancel, right after the success toast.
                            EventCenter.getBusFor(activity).post(new EmptyParam());
                        }

                        @Override
                        public void onFailure(MtopResponse mtopResponse) {
                            // On failure the server's return message is shown as-is, and no
                            // refresh event is posted.
                            CustomToast.makeText(activity, mtopResponse.getRetMsg()).show();
                        }
                    }).execute();
                }
            });
            fragment.show(activity.getSupportFragmentManager(), "DeleteOrder");
        }
        return EventResult.SUCCESS;
    }

    @Override
    public ThreadMode getThreadMode() {
        // The handler shows a dialog and toasts, and Android allows UI work only on the main
        // thread.
        return ThreadMode.MainThread;
    }


}
