package com.taobao.wireless.trade.mcart.sdk.co.business;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartActions;
import com.taobao.wireless.trade.mcart.sdk.co.service.ServiceNameHolder;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;

import app.media.EmptyMarker;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * The base of the cart's gateway listeners: it keeps the cart source the answer belongs to; the
 * listeners made on it handle the answers they care about.
 */
public abstract class AbstractCartRemoteBaseListener implements IRemoteBaseListener {

    protected CartFrom cartFrom;

    /** The request's debug marker, as the check module's listener hands it on. */
    protected EmptyMarker requestDebug;

    public AbstractCartRemoteBaseListener(CartFrom cartFrom) {
        this.cartFrom = cartFrom != null ? cartFrom : CartFrom.DEFAULT_CLIENT;
    }

    public CartFrom getCartFrom() {
        return cartFrom;
    }

    public void setRequestDebug(EmptyMarker requestDebug) {
        this.requestDebug = requestDebug;
    }

    /** The footer's data is refreshed from the cart, then its view told of the change. */
    public void refreshFooterComponentInfo() {
        CartActions.refreshFooterComponent(cartFrom);
        CartActions.notifyFooterComponentChanged(cartFrom);
    }

    @Override
    public void onSuccess(int requestType, MtopResponse response, BaseOutDo pojo, Object requestContext) {
    }

    public abstract void onErrorExt(int requestType, MtopResponse response, Object requestContext, ServiceNameHolder source);

    public abstract void onSystemErrorExt(int requestType, MtopResponse response, Object requestContext, ServiceNameHolder source);

    /** A failed answer goes to the error hooks with its api and message. */
    @Override
    public void onError(int requestType, MtopResponse response, Object requestContext) {
        onErrorExt(requestType, response, requestContext, source(response));
    }

    @Override
    public void onSystemError(int requestType, MtopResponse response, Object requestContext) {
        onSystemErrorExt(requestType, response, requestContext, source(response));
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
