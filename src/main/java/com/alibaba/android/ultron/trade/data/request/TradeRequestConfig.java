package com.alibaba.android.ultron.trade.data.request;

/**
 * A trade page's requests: the params of its build, adjust and create requests.
 */
public class TradeRequestConfig {

    private TradeRequestParams buildParams;
    private TradeRequestParams adjustParams;
    private TradeRequestParams createParams;

    public static TradeRequestConfig create() {
        return new TradeRequestConfig();
    }

    public TradeRequestParams getBuildParams() {
        return buildParams;
    }

    public void setBuildParams(TradeRequestParams buildParams) {
        this.buildParams = buildParams;
    }

    public TradeRequestParams getAdjustParams() {
        return adjustParams;
    }

    public void setAdjustParams(TradeRequestParams adjustParams) {
        this.adjustParams = adjustParams;
    }

    public TradeRequestParams getCreateParams() {
        return createParams;
    }

    public void setCreateParams(TradeRequestParams createParams) {
        this.createParams = createParams;
    }
}
