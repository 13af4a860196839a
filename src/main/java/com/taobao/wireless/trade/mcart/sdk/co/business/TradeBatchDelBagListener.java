/*
 * Handles a successful batch delete-from-bag call in this order: the inherited handling, then
 * reloading the cart data source from the response's JSON string, then refreshing the footer, then
 * the subclass hook onSuccessExt. The cart engine is looked up by this listener's cartFrom.
 */
package com.taobao.wireless.trade.mcart.sdk.co.business;

import com.alibaba.fastjson.JSONObject;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartActions;
import com.taobao.wireless.trade.mcart.sdk.co.mtop.MtopTradeBatchDelBagResponse;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;
import com.taobao.wireless.trade.mcart.sdk.engine.CartEngine2;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public abstract class TradeBatchDelBagListener extends AbstractCartRemoteBaseListener {

    public TradeBatchDelBagListener(CartFrom cartFrom){
        super(cartFrom);
    }

    /**
     * 结果返回
     */
    public abstract void onSuccessExt(int action, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object reqContext);

    @Override
    public void onSuccess(int action, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object reqContext) {
        super.onSuccess(action, mtopResponse, baseOutDo, reqContext);
        // A null or differently typed response, or one whose data is null, skips the reload but
        // still gets the footer refresh and the hook.
        if(baseOutDo!=null && baseOutDo instanceof MtopTradeBatchDelBagResponse){
            MtopTradeBatchDelBagResponse response = (MtopTradeBatchDelBagResponse)baseOutDo;
            String data = response.getData();
            if(data!=null){
                CartEngine2.getInstance(cartFrom).getDataSource().refresh(JSONObject.parseObject(data));
            }
        }

        refreshFooterComponentInfo();

        onSuccessExt(action, mtopResponse, baseOutDo, reqContext);
    }

    /**
     * Rebuilds the footer before announcing the change, so the notice follows the rebuilt footer.
     */
    public void refreshFooterComponentInfo(){
        CartActions.refreshFooterComponent(cartFrom);
        CartActions.notifyFooterComponentChanged(cartFrom);
    }
}
