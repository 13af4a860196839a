/*
 * Sends a "remind seller to ship" request when an event arrives on the trade event bus, and
 * reports the outcome with a toast. handleEvent casts the event and passes it to
 * sendNotifyDelivery. That method builds an order-operation request for "notifyDelivery", starts
 * it, and returns at once. The anonymous listener later shows a fixed success text or the server's
 * return message, using the context stored by the constructor.
 */
package app.media;

import android.content.Context;

import com.taobao.android.detail.core.request.MtopRequestListener;
import com.taobao.android.trade.event.Event;
import com.taobao.android.trade.event.EventResult;
import com.taobao.android.trade.event.Subscriber2;
import com.taobao.android.trade.event.ThreadMode;
import com.taobao.homeai.AppPackageInfo;
import com.taobao.homeai.trade.order.request.OrderOpRequestClient;
import com.taobao.homeai.trade.order.request.OrderOpRequestParams;
import com.taobao.homeai.view.HomeToast;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * 卖家提醒发货
 */
public class DeliveryNotifyEventHandler implements Subscriber2 {

    private Context context;

    public DeliveryNotifyEventHandler(Context context) {
        this.context = context;
    }

    @Override
    public EventResult handleEvent(Event event) {
        // Assumes the handler is subscribed only to RemindDeliveryParam events; any other event
        // type throws ClassCastException here.
        return sendNotifyDelivery((RemindDeliveryParam) event);
    }

    @Override
    public ThreadMode getThreadMode() {
        return ThreadMode.MainThread;
    }

    /**
     * 提醒发货
     */
    public EventResult sendNotifyDelivery(RemindDeliveryParam remindDeliveryParam) {
        // String.valueOf turns a null parameter into the text "null" instead of failing.
        OrderOpRequestParams params = new OrderOpRequestParams(String.valueOf(remindDeliveryParam.getParam()), "notifyDelivery");
        OrderOpRequestClient client = new OrderOpRequestClient(params, AppPackageInfo.b(), new MtopRequestListener() {
            @Override
            public void onFailure(Object data) {
                showFailureToast((MtopResponse) data);
            }

            @Override
            public void onSuccess(Object data) {
                showSuccessToast((MtopResponse) data);
            }

            public void showSuccessToast(MtopResponse mtopResponse) {
                HomeToast.makeText(context, "提醒发货成功").show();
            }

            public void showFailureToast(MtopResponse mtopResponse) {
                // The failure toast casts the callback data to MtopResponse and shows its return
                // message unchanged.
                HomeToast.makeText(context, mtopResponse.getRetMsg()).show();
            }
        });
        client.execute();
        // SUCCESS only means the request was dispatched; the actual outcome arrives later through
        // the listener.
        return EventResult.SUCCESS;
    }
}
