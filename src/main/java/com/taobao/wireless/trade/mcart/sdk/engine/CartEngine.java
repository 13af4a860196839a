package com.taobao.wireless.trade.mcart.sdk.engine;

import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;

import java.util.HashMap;

/**
 * The cart SDK's engine, one per cart source: components hand their linkage steps to its
 * dispatcher.
 */
public class CartEngine {

    private static final HashMap<CartFrom, CartEngine> instances = new HashMap<CartFrom, CartEngine>();

    private final CartFrom cartFrom;
    private LinkageDispatcher linkageDispatcher;

    private CartEngine(CartFrom cartFrom) {
        this.cartFrom = cartFrom;
    }

    /** A null cartFrom is the default client's engine. */
    public static synchronized CartEngine getInstance(CartFrom cartFrom) {
        CartFrom from = cartFrom != null ? cartFrom : CartFrom.DEFAULT_CLIENT;
        CartEngine engine = instances.get(from);
        if (engine == null) {
            engine = new CartEngine(from);
            instances.put(from, engine);
        }
        return engine;
    }

    public LinkageDispatcher getLinkageDispatcher() {
        return this.linkageDispatcher;
    }
}
