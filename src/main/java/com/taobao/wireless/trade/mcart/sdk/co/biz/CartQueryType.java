package com.taobao.wireless.trade.mcart.sdk.co.biz;

/**
 * What a cart query asks for; the callers ask for the whole cart. Its code is what a request's
 * "extStatus" carries.
 */
public enum CartQueryType {
    QUERYTYPE_ALL(0);

    private final int code;

    CartQueryType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
