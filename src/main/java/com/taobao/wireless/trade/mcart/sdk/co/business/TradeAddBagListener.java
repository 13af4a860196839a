/*
 * Tells subclasses when the add-to-bag remote call succeeds: onSuccess first runs the inherited
 * handling, then passes the same arguments unchanged to onSuccessExt.
 */
package com.taobao.wireless.trade.mcart.sdk.co.business;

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
        super.onSuccess(action, mtopResponse, baseOutDo, reqContext);
        // The subclass hook runs only after the inherited handling has returned.
        onSuccessExt(action, mtopResponse, baseOutDo, reqContext);
    }
}
