package com.taobao.wireless.trade.mcart.sdk.co.business;

import com.taobao.wireless.trade.mcart.sdk.co.service.ServiceNameHolder;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public abstract class TradeAddBagListener extends AbstractCartRemoteBaseListener {

    public TradeAddBagListener(CartFrom cartFrom){
        super(cartFrom);
    }

    /**
     * 结果返回
     */
    public abstract void onSuccessExt(int action, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object reqContext);

    @Override
    public void onSuccess(int action, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object reqContext) {
        // Base handling runs first, so the subclass callback always follows it on every success.
        super.onSuccess(action, mtopResponse, baseOutDo, reqContext);
        onSuccessExt(action, mtopResponse, baseOutDo, reqContext);
    }

    public abstract void onErrorExt(int requestType, MtopResponse mtopResponse, Object reqContext, ServiceNameHolder source);

    public abstract void onSystemErrorExt(int requestType, MtopResponse mtopResponse, Object reqContext, ServiceNameHolder source);

    /** A failed answer goes to the error hooks with its api and message (as the query listener does). */
    @Override
    public void onError(int requestType, MtopResponse mtopResponse, Object reqContext) {
        onErrorExt(requestType, mtopResponse, reqContext, source(mtopResponse));
    }

    @Override
    public void onSystemError(int requestType, MtopResponse mtopResponse, Object reqContext) {
        onSystemErrorExt(requestType, mtopResponse, reqContext, source(mtopResponse));
    }

    private static ServiceNameHolder source(MtopResponse response) {
        ServiceNameHolder holder = new ServiceNameHolder();
        if (response != null) {
            holder.setServiceName(response.getApi());
            holder.setErrorMessage(response.getRetMsg());
        }
        return holder;
    }
}
