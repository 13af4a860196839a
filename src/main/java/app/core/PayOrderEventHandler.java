/*
 * Starts payment for an order by sending a "pay" request for the order id in the event.
 * handleEvent casts the event to PayEvent and calls payOrder. A successful response goes to
 * PayNavigator.pay2 with the flags false, false, and a failed request shows the server's message
 * in a toast. The stored context is used for both the navigation and the toasts.
 */
package app.core;

import android.content.Context;

import com.taobao.android.detail.core.request.MtopRequestListener;
import com.taobao.android.trade.event.Event;
import com.taobao.android.trade.event.ThreadMode;
import com.taobao.android.trade.event.EventResult;
import com.taobao.android.trade.event.Subscriber2;
import com.taobao.homeai.AppPackageInfo;
import com.taobao.homeai.trade.order.request.OrderPayRequestClient;
import com.taobao.homeai.trade.order.request.OrderPayRequestParams;
import com.taobao.homeai.trade.pay.PayNavigator;
import com.taobao.homeai.view.CustomToast;

import mtopsdk.mtop.domain.MtopResponse;

public class PayOrderEventHandler implements Subscriber2 {
    private Context context;

    public PayOrderEventHandler(Context context) {
        this.context = context;
    }

    @Override
    public EventResult handleEvent(Event event) {
        return payOrder((PayEvent) event);
    }

    /**
     * Sends the "pay" request as soon as the event arrives, with no confirmation. EventResult.SUCCESS is
     * returned before any response.
     */
    public EventResult payOrder(PayEvent event) {
        // A null param returns FAILURE before any request is sent. A non-null param of any type is
        // sent in its string form.
        if (event.getParam() == null) {
            return EventResult.FAILURE;
        }
        OrderPayRequestParams params = new OrderPayRequestParams(String.valueOf(event.getParam()), "pay");
        new OrderPayRequestClient(params, AppPackageInfo.getTtid(), new MtopRequestListener<MtopResponse>() {
            @Override
            public void onSuccess(MtopResponse mtopResponse) {
                PayNavigator.pay2(context, mtopResponse, false, false);
            }

            @Override
            public void onFailure(MtopResponse mtopResponse) {
                CustomToast.makeText(context, mtopResponse.getRetMsg()).show();

            }
        }).execute();

        return EventResult.SUCCESS;
    }

    @Override
    public ThreadMode getThreadMode() {
        return ThreadMode.MainThread;
    }


}
