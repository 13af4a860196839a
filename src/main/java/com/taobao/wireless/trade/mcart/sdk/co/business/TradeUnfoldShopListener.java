/*
 * Handles the shop-unfold response: onSuccess runs the parent handling, refreshes the cart
 * engine's data source for its cartFrom from the returned JSON when present, refreshes and
 * notifies the footer, then calls the subclass hook onSuccessExt.
 */
package com.taobao.wireless.trade.mcart.sdk.co.business;

import com.alibaba.fastjson.JSONObject;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartActions;
import com.taobao.wireless.trade.mcart.sdk.co.mtop.MtopTradeUnfoldShopResponse;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;
import com.taobao.wireless.trade.mcart.sdk.engine.CartEngine2;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * 展开店铺回调
 */
public abstract class TradeUnfoldShopListener extends AbstractCartRemoteBaseListener {

    public TradeUnfoldShopListener(CartFrom cartFrom) {
        super(cartFrom);
    }

    @Override
    public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
        super.onSuccess(requestType, mtopResponse, baseOutDo, o);
        // A null body, another response type or null data skips the refresh, but the footer steps
        // below still run.
        if(baseOutDo != null && baseOutDo instanceof MtopTradeUnfoldShopResponse) {
            String data = ((MtopTradeUnfoldShopResponse) baseOutDo).getData();
            if(data != null) {
                JSONObject jsonObject = JSONObject.parseObject(data);
                CartEngine2.getInstance(cartFrom).getDataSource().refresh(jsonObject);
            }
        }
        CartActions.refreshFooterComponent(cartFrom);
        CartActions.notifyFooterComponentChanged(cartFrom);
        // Subclass hook runs last, after the data and footer are updated.
        onSuccessExt(requestType, mtopResponse, baseOutDo, o);
    }

    public abstract void onSuccessExt(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o);
}
