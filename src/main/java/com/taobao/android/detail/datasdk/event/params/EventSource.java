package com.taobao.android.detail.datasdk.event.params;

import com.taobao.tao.newsku.NewSkuModel;

import java.util.Map;

/**
 * The SKU panel's trade data and buy params that a detail event carries (written from
 * {@code SkuFoldController.buildSkuParams}, its one maker).
 */
public class EventSource {
    public NewSkuModel.SkuTradeVO tradeVO;
    public Map<String, String> buyParams;

    public EventSource(NewSkuModel.SkuTradeVO tradeVO, Map<String, String> buyParams) {
        this.tradeVO = tradeVO;
        this.buyParams = buyParams;
    }
}
