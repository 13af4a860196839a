package app.core;

import android.content.Context;

import com.taobao.android.detail.core.request.MtopRequestListener;
import com.taobao.android.trade.event.Event;
import com.taobao.android.trade.event.ThreadMode;
import com.taobao.android.trade.event.i;
import com.taobao.android.trade.event.j;
import com.taobao.homeai.AppPackageInfo;
import com.taobao.homeai.trade.order.request.OrderPayRequestClient;
import com.taobao.homeai.trade.order.request.OrderPayRequestParams;
import com.taobao.homeai.trade.pay.PayNavigator;
import com.taobao.homeai.view.CustomToast;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * Unlike cancel and delete, no question is asked first: the request is sent as soon as the event
 * arrives.
 */
public class ConfirmGoodsEventHandler implements j {
    private Context context;
    public ConfirmGoodsEventHandler(Context context){
        this.context = context;
    }
    @Override
    public i handleEvent(Event event) {
        return confirmGoods((ConfirmGoodEvent) event);
    }

    public i confirmGoods(ConfirmGoodEvent event) {
        OrderPayRequestParams params = new OrderPayRequestParams(String.valueOf(event.getParam()), "confirmGood");
        new OrderPayRequestClient(params, AppPackageInfo.getTtid(), new MtopRequestListener<MtopResponse>() {
            @Override
            public void onSuccess(MtopResponse mtopResponse) {
                // Same call as in PayOrderEventHandler except the last flag, which is true here
                // and false there.
                PayNavigator.pay2(context, mtopResponse, false, true);
            }

            @Override
            public void onFailure(MtopResponse mtopResponse) {
                CustomToast.makeText(context, mtopResponse.getRetMsg()).show();
            }
        }).execute();

        // i.SUCCESS only means the request was started; the outcome arrives later in the listener.
        return i.SUCCESS;
    }

    @Override
    public ThreadMode getThreadMode() {
        return ThreadMode.MainThread;
    }


}
