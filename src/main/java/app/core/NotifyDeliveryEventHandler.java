/*
 * Sends a "notifyDelivery" reminder for the order id in the event right away, with no confirmation
 * dialog, and reports the result in a toast. handleEvent casts the event to RemindDeliveryEvent
 * and calls notifyDelivery. Success shows a fixed text and failure shows the server's return
 * message. No event is posted afterwards, so nothing else refreshes.
 */
package app.core;

import android.content.Context;

import com.taobao.android.detail.core.request.MtopRequestListener;
import com.taobao.android.trade.event.Event;
import com.taobao.android.trade.event.ThreadMode;
import com.taobao.android.trade.event.EventResult;
import com.taobao.android.trade.event.Subscriber2;
import com.taobao.homeai.AppPackageInfo;
import com.taobao.homeai.trade.order.request.OrderOpRequestClient;
import com.taobao.homeai.trade.order.request.OrderOpRequestParams;
import com.taobao.homeai.view.CustomToast;

import mtopsdk.mtop.domain.MtopResponse;

public class NotifyDeliveryEventHandler implements Subscriber2 {
    private Context context;

    public NotifyDeliveryEventHandler(Context context) {
        this.context = context;
    }

    @Override
    public EventResult handleEvent(Event event) {
        return notifyDelivery((RemindDeliveryEvent) event);
    }

    public EventResult notifyDelivery(RemindDeliveryEvent event) {
        // A null param is sent as the order id "null".
        OrderOpRequestParams params = new OrderOpRequestParams(String.valueOf(event.getParam()), "notifyDelivery");
        new OrderOpRequestClient(params, AppPackageInfo.getTtid(), new MtopRequestListener<MtopResponse>() {
            @Override
            public void onSuccess(MtopResponse mtopResponse) {
                CustomToast.makeText(context, "提醒发货成功").show();
            }

            @Override
            public void onFailure(MtopResponse mtopResponse) {
                CustomToast.makeText(context, mtopResponse.getRetMsg()).show();
            }
        }).execute();

        // SUCCESS only means the request was started; the outcome arrives later in the listener.
        return EventResult.SUCCESS;
    }

    @Override
    public ThreadMode getThreadMode() {
        return ThreadMode.MainThread;
    }


}
