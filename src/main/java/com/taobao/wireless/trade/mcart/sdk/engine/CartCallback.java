package com.taobao.wireless.trade.mcart.sdk.engine;

/**
 * A listener the cart engine keeps for its cart source (short name {@code engine.k}); the callers
 * add and remove it and call nothing on it.
 */
public interface CartCallback {
}
