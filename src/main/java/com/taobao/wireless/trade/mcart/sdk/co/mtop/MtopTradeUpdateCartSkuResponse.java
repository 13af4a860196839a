package com.taobao.wireless.trade.mcart.sdk.co.mtop;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The cart gateway's answer to changing an entry's SKU: the cart's changed part, as JSON text.
 */
public class MtopTradeUpdateCartSkuResponse extends BaseOutDo {

    private String data;

    @Override
    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
