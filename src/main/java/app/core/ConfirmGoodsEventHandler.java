/*
 * Sends a "confirmGood" request for the order id in the event as soon as the event arrives,
 * without a dialog. handleEvent casts the event to ConfirmGoodEvent and calls confirmGoods. The
 * response listener either passes a successful response to PayNavigator.pay2 or shows the server's
 * message in a toast. The stored context is used for both the navigation and the toasts.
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

public class ConfirmGoodsEventHandler implements Subscriber2 {
    private Context context;
    public ConfirmGoodsEventHandler(Context context){
        this.context = context;
    }
    @Override
    public EventResult handleEvent(Event event) {
        return confirmGoods((ConfirmGoodEvent) event);
    }

    public EventResult confirmGoods(ConfirmGoodEvent event) {
        // The param is not checked for null here, so a null param is sent as the order id "null".
        OrderPayRequestParams params = new OrderPayRequestParams(String.valueOf(event.getParam()), "confirmGood");
        new OrderPayRequestClient(params, AppPackageInfo.getTtid(), new MtopRequestListener<MtopResponse>() {
            @Override
            public void onSuccess(MtopResponse mtopResponse) {
                // The flags passed are false, true. PayOrderEventHandler passes false, false for
                // its plain "pay" request.
                PayNavigator.pay2(context, mtopResponse, false, true);
            }

            @Override
            public void onFailure(MtopResponse mtopResponse) {
                CustomToast.makeText(context, mtopResponse.getRetMsg()).show();
            }
        }).execute();

        // EventResult.SUCCESS only means the request was started; the outcome arrives later in the listener.
        return EventResult.SUCCESS;
    }

    @Override
    public ThreadMode getThreadMode() {
        return ThreadMode.MainThread;
    }


}
