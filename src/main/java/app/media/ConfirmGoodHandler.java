/*
 * Sends a confirmGood request through the order pay client for the order id the event carries,
 * with no confirmation dialog first. A successful response goes to PayNavigator.pay2, and a failed
 * one shows the server's message as a toast.
 */
package app.media;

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
import com.taobao.homeai.view.HomeToast;

import mtopsdk.mtop.domain.MtopResponse;

public class ConfirmGoodHandler implements Subscriber2 {

    /**
     * Context for PayNavigator and for the failure toast, held for as long as the handler lives.
     */
    private Context context;

    public ConfirmGoodHandler(Context context) {
        this.context = context;
    }

    @Override
    public EventResult handleEvent(Event event) {
        // The cast expects only ConfirmGoodParam events; any other Event type throws
        // ClassCastException.
        return handleConfirmGood((ConfirmGoodParam) event);
    }

    public EventResult handleConfirmGood(ConfirmGoodParam param) {
        // No null check is made here, so String.valueOf sends a null payload as the text "null".
        OrderPayRequestParams requestParams = new OrderPayRequestParams(String.valueOf(param.getParam()), "confirmGood");
        new OrderPayRequestClient(requestParams, AppPackageInfo.getTtid(), new MtopRequestListener() {
            @Override
            public void onSuccess(Object gsonObj) {
                handleSuccess((MtopResponse) gsonObj);
            }

            @Override
            public void onFailure(Object o) {
                handleFailure((MtopResponse) o);
            }

            public void handleSuccess(MtopResponse response) {
                // The last flag is true here, while the pay handler passes false for it.
                PayNavigator.pay2(context, response, false, true);
            }

            public void handleFailure(MtopResponse response){
                HomeToast.makeText(context, response.getRetMsg()).show();
            }
        }).execute();
        // Returns before the request completes. The outcome surfaces only through PayNavigator or
        // the failure toast.
        return EventResult.SUCCESS;
    }

    @Override
    public ThreadMode getThreadMode() {
        return ThreadMode.MainThread;
    }
}
