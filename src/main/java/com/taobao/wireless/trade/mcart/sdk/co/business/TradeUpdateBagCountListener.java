package com.taobao.wireless.trade.mcart.sdk.co.business;

import com.alibaba.fastjson.JSONObject;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;
import com.taobao.wireless.trade.mcart.sdk.engine.CartEngine2;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * The answer to changing an entry's count (written from the cart modules' listeners, as the delete and query
 * listeners work): the changed part of the cart is merged into the cart, the footer refreshed.
 */
public abstract class TradeUpdateBagCountListener extends AbstractCartRemoteBaseListener {

    public TradeUpdateBagCountListener(CartFrom cartFrom) {
        super(cartFrom);
    }

    public abstract void onSuccessExt(int action, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object reqContext);

    @Override
    public void onSuccess(int action, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object reqContext) {
        super.onSuccess(action, mtopResponse, baseOutDo, reqContext);
        if (baseOutDo != null && baseOutDo.getData() instanceof String) {
            CartEngine2.getInstance(cartFrom).getDataSource().refresh(JSONObject.parseObject((String) baseOutDo.getData()));
        }
        refreshFooterComponentInfo();
        onSuccessExt(action, mtopResponse, baseOutDo, reqContext);
    }
}
