/*
 * Asks the user to confirm deleting an order, with a warning that it cannot be restored. If they
 * confirm, it sends a "delOrder" operation for the order id in the event. handleEvent casts the
 * event to DeleteOrderEvent and calls deleteOrder. The dialog's confirm listener builds the
 * request, and the response listener either posts a NoOpParam on the activity's event bus or shows
 * the server's message in a toast.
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

import app.media.NoOpParam;
import mtopsdk.mtop.domain.MtopResponse;

public class DeleteOrderEventHandler implements Subscriber2 {
    private AppCompatActivity activity;
    public DeleteOrderEventHandler(AppCompatActivity activity){
        this.activity = activity;
    }
    @Override
    public EventResult handleEvent(Event event) {
        return deleteOrder((DeleteOrderEvent) event);
    }


    public EventResult deleteOrder(final DeleteOrderEvent event) {

        if(activity != null && activity.getSupportFragmentManager() != null) {
            // The "\r\n" in the message puts the warning on its own line in the dialog.
            OrderDialogFragment fragment = OrderDialogFragment.newInstance("确认删除订单？\r\n删除的订单不可恢复");
            fragment.setConfirmListener(new OrderDialogFragment.ConfirmListener() {
                @Override
                public void onConfirm() {
                    // The params are built only inside onConfirm, so cancelling the dialog sends
                    // nothing. The event is final so the anonymous listener can read it later.
                    OrderOpRequestParams params = new OrderOpRequestParams(String.valueOf(event.getParam()), "delOrder");
                    new OrderOpRequestClient(params,AppPackageInfo.getTtid(), new MtopRequestListener<MtopResponse>() {
                        @Override
                        public void onSuccess(MtopResponse mtopResponse) {
                            // No toast is shown on success; only the list refresh (NoOpParam) is
                            // raised.
                            EventCenter.getBusFor(activity).post(new NoOpParam());
                        }

                        @Override
                        public void onFailure(MtopResponse mtopResponse) {
                            // On failure the server's message is shown and no refresh event is
                            // posted.
                            CustomToast.makeText(activity, mtopResponse.getRetMsg()).show();
                        }
                    }).execute();
                }
            });
            // Nothing is shown when activity or its fragment manager is null, yet EventResult.SUCCESS is
            // still returned.
            fragment.show(activity.getSupportFragmentManager(), "DeleteOrder");
        }
        // SUCCESS is returned before the user has answered the dialog.
        return EventResult.SUCCESS;
    }

    @Override
    public ThreadMode getThreadMode() {
        return ThreadMode.MainThread;
    }


}
