package com.taobao.wireless.trade.mcart.sdk.co.mtop;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The cart gateway's answer to unfolding a shop's folded items: the cart's changed part, as JSON text.
 */
public class MtopTradeUnfoldShopResponse extends BaseOutDo {

    private String data;

    @Override
    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
