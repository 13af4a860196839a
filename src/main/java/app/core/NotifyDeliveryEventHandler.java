package app.core;

import android.content.Context;

import com.taobao.android.detail.core.request.MtopRequestListener;
import com.taobao.android.trade.event.Event;
import com.taobao.android.trade.event.ThreadMode;
import com.taobao.android.trade.event.i;
import com.taobao.android.trade.event.j;
import com.taobao.homeai.AppPackageInfo;
import com.taobao.homeai.trade.order.request.OrderOpRequestClient;
import com.taobao.homeai.trade.order.request.OrderOpRequestParams;
import com.taobao.homeai.view.CustomToast;

import mtopsdk.mtop.domain.MtopResponse;

public class NotifyDeliveryEventHandler implements j {
    private Context context;

    public NotifyDeliveryEventHandler(Context context) {
        this.context = context;
    }

    @Override
    public i handleEvent(Event event) {
        return notifyDelivery((RemindDeliveryEvent) event);
    }

    /**
     * Sent immediately, with no confirmation dialog, through the same OrderOpRequestClient as
     * cancel and delete, with the action "notifyDelivery".
     */
    public i notifyDelivery(RemindDeliveryEvent event) {
        OrderOpRequestParams params = new OrderOpRequestParams(String.valueOf(event.getParam()), "notifyDelivery");
        new OrderOpRequestClient(params, AppPackageInfo.getTtid(), new MtopRequestListener<MtopResponse>() {
            @Override
            public void onSuccess(MtopResponse mtopResponse) {
                // Success shows a toast only; unlike cancel, no list refresh event is raised.
                CustomToast.makeText(context, "提醒发货成功").show();
            }

            @Override
            public void onFailure(MtopResponse mtopResponse) {
                CustomToast.makeText(context, mtopResponse.getRetMsg()).show();
            }
        }).execute();

        // Returned before the request finishes, whatever its outcome.
        return i.SUCCESS;
    }

    @Override
    public ThreadMode getThreadMode() {
        return ThreadMode.MainThread;
    }


}
