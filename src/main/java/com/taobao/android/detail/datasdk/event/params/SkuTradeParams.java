package com.taobao.android.detail.datasdk.event.params;

import com.taobao.tao.newsku.NewSkuModel;

import java.util.Map;

/** What an order or an add-to-cart of the chosen SKU takes: the SKU's trade values and the extra params. */
public class SkuTradeParams {
    public NewSkuModel.SkuTradeVO tradeVO;
    public Map<String, String> params;

    public SkuTradeParams(NewSkuModel.SkuTradeVO tradeVO, Map<String, String> params) {
        this.tradeVO = tradeVO;
        this.params = params;
    }
}
