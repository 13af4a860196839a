/*
 * Handles a cancel-order event by showing a confirmation dialog. Only once the user confirms does
 * it send a cancelOrder operation request for the order id the event carries. On success the
 * callback shows a toast and posts a follow-up event to the activity's bus; on failure it shows
 * the server's message as a toast. handleEvent returns SUCCESS as soon as the dialog is shown,
 * before any request is made.
 */
package app.media;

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
import com.taobao.homeai.view.HomeToast;

import mtopsdk.mtop.domain.MtopResponse;

public class CancelOrderHandler implements Subscriber2 {

    /**
     * Supplies the fragment manager for the dialog, the context for toasts and the key for the
     * event bus.
     */
    private AppCompatActivity activity;

    public CancelOrderHandler(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public EventResult handleEvent(Event event) {
        // The cast expects only CancelOrderParam events here; any other Event type throws
        // ClassCastException.
        return handleCancelOrder((CancelOrderParam) event);
    }

    public EventResult handleCancelOrder(final CancelOrderParam param) {
        // With no activity or no fragment manager, handling ends quietly with SUCCESS, so no
        // dialog appears and no request is sent.
        if (activity == null) {
            return EventResult.SUCCESS;
        }
        if (activity.getSupportFragmentManager() == null) {
            return EventResult.SUCCESS;
        }
        OrderDialogFragment dialog = OrderDialogFragment.newInstance("确认取消订单？");
        dialog.setConfirmListener(new OrderDialogFragment.ConfirmListener() {
            @Override
            public void onConfirm() {
                // String.valueOf turns the payload into the order id, so a null payload is sent as
                // the text "null".
                OrderOpRequestParams requestParams = new OrderOpRequestParams(String.valueOf(param.getParam()), "cancelOrder");
                new OrderOpRequestClient(requestParams, AppPackageInfo.getTtid(), new MtopRequestListener() {
                    @Override
                    public void onSuccess(Object gsonObj) {
                        handleSuccess((MtopResponse) gsonObj);
                    }

                    @Override
                    public void onFailure(Object o) {
                        handleFailure((MtopResponse) o);
                    }

                    public void handleSuccess(MtopResponse response) {
                        HomeToast.makeText(activity, "取消订单成功").show();
                        // The toast comes first, then a new EmptyParam is posted to the
                        // activity's bus.
                        EventCenter.getBusFor(activity).post(new EmptyParam());
                    }

                    public void handleFailure(MtopResponse response){
                        HomeToast.makeText(activity, response.getRetMsg()).show();
                    }
                }).execute();
            }
        });
        dialog.show(activity.getSupportFragmentManager(), "DeleteOrder");
        return EventResult.SUCCESS;
    }

    @Override
    public ThreadMode getThreadMode() {
        return ThreadMode.MainThread;
    }
}
