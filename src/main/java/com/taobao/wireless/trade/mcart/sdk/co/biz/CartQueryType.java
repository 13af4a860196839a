package com.taobao.wireless.trade.mcart.sdk.co.biz;

/**
 * What a cart query asks for; the callers ask for the whole cart.
 */
public enum CartQueryType {
    QUERYTYPE_ALL
}
