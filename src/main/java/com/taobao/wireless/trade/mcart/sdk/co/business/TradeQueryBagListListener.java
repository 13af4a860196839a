package com.taobao.wireless.trade.mcart.sdk.co.business;

import com.taobao.wireless.trade.mcart.sdk.co.mtop.MtopTradeQueryBagListResponse;
import com.taobao.wireless.trade.mcart.sdk.engine.CartEngine2;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;

import mtopsdk.mtop.common.MtopCacheEvent;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * The cart kit's gateway listener (written from the kit's modules): each answer is handed on in
 * two steps, before and after, with the answer's sync times (a success) or the API that failed
 * (an error).
 */
public abstract class TradeQueryBagListListener extends AbstractCartRemoteBaseListener {

    public TradeQueryBagListListener(CartFrom cartFrom) {
        super(cartFrom);
    }

    public abstract void onSuccessBefore(int requestType, MtopResponse response, BaseOutDo data, Object extData);

    public abstract void onCachedBefore(MtopCacheEvent event, BaseOutDo data, Object extData);

    public abstract void onCachedExt(MtopCacheEvent event, BaseOutDo data, Object extData, CartSyncInfo syncInfo);

    public abstract void onSuccessExt(int requestType, MtopResponse response, BaseOutDo data, Object extData, CartSyncInfo syncInfo);

    @Override
    public void onSuccess(int requestType, MtopResponse response, BaseOutDo data, Object extData) {
        onSuccessBefore(requestType, response, data, extData);
        // The answer's cart goes into the engine's data source, then the footer is counted again,
        // as the delete listener does.
        if (data instanceof MtopTradeQueryBagListResponse && ((MtopTradeQueryBagListResponse) data).getData() != null) {
            CartEngine2.getInstance(cartFrom).getDataSource().refresh(((MtopTradeQueryBagListResponse) data).getData());
        }
        refreshFooterComponentInfo();
        CartSyncInfo syncInfo = new CartSyncInfo();
        syncInfo.setUpdateTime(System.currentTimeMillis());
        onSuccessExt(requestType, response, data, extData, syncInfo);
    }

    /** A cached answer: handed on as a success is. */
    public void onCached(MtopCacheEvent event, BaseOutDo data, Object extData) {
        onCachedBefore(event, data, extData);
        CartSyncInfo syncInfo = new CartSyncInfo();
        syncInfo.setUpdateTime(System.currentTimeMillis());
        onCachedExt(event, data, extData, syncInfo);
    }
}
