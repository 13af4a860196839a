package com.taobao.homeai.trade.detail.subscriber;

import com.taobao.android.detail.core.detail.activity.DetailCoreActivity;
import com.taobao.android.detail.core.request.cart.AddBagRequestClient;
import com.taobao.android.detail.core.request.cart.AddBagRequestParams;
import com.taobao.android.trade.boost.request.mtop.MtopResultListener;
import com.taobao.android.trade.event.Event;
import com.taobao.android.trade.event.EventResult;
import com.taobao.android.trade.event.Subscriber2;
import com.taobao.android.trade.event.ThreadMode;
import com.taobao.homeai.view.HomeToast;
import com.taobao.tao.newsku.NewSkuModel;

import java.util.HashMap;

import app.core.DisplayUtils4;
import app.media.LabelParam;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Adds the chosen SKU to the cart (the page's add-to-cart, in place of the detail SDK's own): the
 * add-bag request with the SKU's trade values, its outcome told in a toast.
 */
public class SearchEventSubscriber implements Subscriber2 {
    private final DetailCoreActivity activity;

    public SearchEventSubscriber(DetailCoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public EventResult handleEvent(Event event) {
        LabelParam labelParam = (LabelParam) event;
        if (labelParam.eventParam == null || labelParam.eventParam.tradeParams == null) {
            return EventResult.FAILURE;
        }
        NewSkuModel.SkuTradeVO tradeVO = labelParam.eventParam.tradeParams.tradeVO;
        HashMap<String, String> exParams = new HashMap<>();
        if (labelParam.eventParam.tradeParams.buyParams != null) {
            exParams.putAll(labelParam.eventParam.tradeParams.buyParams);
        }
        AddBagRequestParams params = new AddBagRequestParams(tradeVO.itemId, tradeVO.skuId,
                String.valueOf(tradeVO.buyNum), tradeVO.serviceId, tradeVO.areaId, exParams);
        new AddBagRequestClient().execute(params, new MtopResultListener<MtopResponse>() {
            @Override
            public void onSuccess(MtopResponse response) {
                HomeToast.makeText(activity, activity.getString(com.taobao.homeai.R.string.detail_add_cart_success)).show();
            }

            @Override
            public void onFailure(MtopResponse response) {
                HomeToast.makeText(activity, response != null && response.getRetMsg() != null ? response.getRetMsg()
                        : activity.getString(com.taobao.homeai.R.string.detail_add_cart_failure)).show();
            }

            @Override
            public void onSystemFailure(MtopResponse response) {
                onFailure(response);
            }
        }, DisplayUtils4.getTtid());
        return EventResult.SUCCESS;
    }

    @Override
    public ThreadMode getThreadMode() {
        return ThreadMode.MainThread;
    }
}
