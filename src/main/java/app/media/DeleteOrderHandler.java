/*
 * Handles a delete-order event by showing a confirmation dialog warning that the deleted order
 * cannot be recovered. Once the user confirms, it sends a delOrder operation request for the order
 * id the event carries. Success posts a NoOpParam event to the activity's bus without a toast,
 * while failure shows the server's message as a toast. handleEvent returns SUCCESS once the dialog
 * is shown, before any request runs.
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

public class DeleteOrderHandler implements Subscriber2 {

    /**
     * Supplies the fragment manager for the dialog, the context for the failure toast and the key
     * for the event bus.
     */
    private AppCompatActivity activity;

    public DeleteOrderHandler(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public EventResult handleEvent(Event event) {
        // The cast expects only DeleteOrderParam events; any other Event type throws
        // ClassCastException.
        return handleDeleteOrder((DeleteOrderParam) event);
    }

    public EventResult handleDeleteOrder(final DeleteOrderParam param) {
        // With no activity or no fragment manager, handling ends quietly with SUCCESS, so nothing
        // is shown or sent.
        if (activity == null) {
            return EventResult.SUCCESS;
        }
        if (activity.getSupportFragmentManager() == null) {
            return EventResult.SUCCESS;
        }
        OrderDialogFragment dialog = OrderDialogFragment.newInstance("确认删除订单？\r\n删除的订单不可恢复");
        dialog.setConfirmListener(new OrderDialogFragment.ConfirmListener() {
            @Override
            public void onConfirm() {
                //request delete then post an event on success
                OrderOpRequestParams requestParams = new OrderOpRequestParams(String.valueOf(param.getParam()), "delOrder");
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
                        // Listeners on the activity's bus learn of the deletion only through this
                        // event; the response body is never read.
                        EventCenter.getBusFor(activity).post(new NoOpParam());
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
