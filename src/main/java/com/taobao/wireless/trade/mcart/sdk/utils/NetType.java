package com.taobao.wireless.trade.mcart.sdk.utils;

/**
 * How a cart request travels: through the mtop gateway or as a plain HTTP call.
 */
public enum NetType {
    MTOP,
    HTTP
}
