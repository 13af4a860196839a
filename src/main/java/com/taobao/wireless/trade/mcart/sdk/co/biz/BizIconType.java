/*
 * Enumerates the two regions a business icon can be placed in, each returning a one-letter code.
 */
package com.taobao.wireless.trade.mcart.sdk.co.biz;

public enum BizIconType {
    /** 宝贝标 */
    ITEM_REGION("S"),
    /** 营销价格标 */
    PRICE_REGION("P");

    private String code;

    BizIconType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
