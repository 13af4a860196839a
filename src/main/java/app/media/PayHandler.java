/*
 * Handles a pay event by sending a pay request through the order pay client for the order id the
 * event carries. A successful response goes to PayNavigator.pay2, and a failure shows the server's
 * message as a toast. The request is asynchronous, so the returned result only reports whether a
 * request was started.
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

public class PayHandler implements Subscriber2 {

    /**
     * Context for PayNavigator and for the failure toast, held for the handler's lifetime.
     */
    private Context context;

    public PayHandler(Context context) {
        this.context = context;
    }

    @Override
    public EventResult handleEvent(Event event) {
        return handlePay((PayParam) event);
    }

    public EventResult handlePay(PayParam param) {
        // A null payload is rejected with FAILURE before any request, so the text "null" never
        // reaches the server.
        if (param.getParam() == null) {
            return EventResult.FAILURE;
        }
        OrderPayRequestParams requestParams = new OrderPayRequestParams(String.valueOf(param.getParam()), "pay");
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
                // Both flags are false here, while the confirmGood handler passes true for the
                // last one.
                PayNavigator.pay2(context, response, false, false);
            }

            public void handleFailure(MtopResponse response){
                HomeToast.makeText(context, response.getRetMsg()).show();
            }
        }).execute();
        return EventResult.SUCCESS;
    }

    @Override
    public ThreadMode getThreadMode() {
        return ThreadMode.MainThread;
    }
}
