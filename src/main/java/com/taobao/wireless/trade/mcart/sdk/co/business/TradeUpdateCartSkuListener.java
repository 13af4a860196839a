/*
 * Handles the SKU-update response: onSuccess runs the parent handling, refreshes the cart engine's
 * data source for its cartFrom from the returned JSON when present, refreshes and notifies the
 * footer, then calls the subclass hook onSuccessExt.
 */
package com.taobao.wireless.trade.mcart.sdk.co.business;

import com.alibaba.fastjson.JSONObject;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartActions;
import com.taobao.wireless.trade.mcart.sdk.co.mtop.MtopTradeUpdateCartSkuResponse;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;
import com.taobao.wireless.trade.mcart.sdk.engine.CartEngine2;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * 更新sku回调
 */
public abstract class TradeUpdateCartSkuListener extends AbstractCartRemoteBaseListener {

    public TradeUpdateCartSkuListener(CartFrom cartFrom) {
        super(cartFrom);
    }

    @Override
    public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
        super.onSuccess(requestType, mtopResponse, baseOutDo, o);
        // A null body, another response type or null data leaves the data source untouched, yet
        // the footer refresh still happens.
        if(baseOutDo != null && baseOutDo instanceof MtopTradeUpdateCartSkuResponse) {
            String data = ((MtopTradeUpdateCartSkuResponse) baseOutDo).getData();
            if(data != null) {
                JSONObject jsonObject = JSONObject.parseObject(data);
                CartEngine2.getInstance(cartFrom).getDataSource().refresh(jsonObject);
            }
        }
        refreshFooterComponentInfo();
        onSuccessExt(requestType, mtopResponse, baseOutDo, o);
    }

    /**
     * Public so the same two footer calls can also be made outside onSuccess; the refresh comes
     * before the change notification.
     */
    public void refreshFooterComponentInfo() {
        CartActions.refreshFooterComponent(cartFrom);
        CartActions.notifyFooterComponentChanged(cartFrom);
    }

    /**
     * Subclass hook called last, once the data source and footer are updated.
     */
    public abstract void onSuccessExt(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o);
}
