package com.taobao.wireless.trade.mcart.sdk.co.mtop;

import com.alibaba.fastjson.JSONObject;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The cart gateway's answer to a cart query: the page of the cart (its components, structure and
 * hierarchy) as a JSON object.
 */
public class MtopTradeQueryBagListResponse extends BaseOutDo {

    private JSONObject data;

    @Override
    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }
}
