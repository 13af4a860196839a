package com.taobao.wireless.trade.mcart.sdk.engine;

import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;

import java.util.HashMap;

/**
 * The cart SDK's engine, one per cart source: it holds the session of the cart's current answer
 * (its sections and component tree, which its {@link ComponentEngine} parses into it), and
 * components hand their linkage steps to its dispatcher.
 */
public class CartEngine {

    private static final HashMap<CartFrom, CartEngine> instances = new HashMap<CartFrom, CartEngine>();

    private final CartFrom cartFrom;
    private LinkageDispatcher linkageDispatcher;
    private final LinkageState session = new LinkageState();
    private ComponentEngine dataSource;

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

    /** The session of the cart's current answer. */
    public LinkageState getCartHelper() {
        return this.session;
    }

    /** The parser of this cart source's answers into the session's component tree. */
    public synchronized ComponentEngine getDataSource() {
        if (this.dataSource == null) {
            this.dataSource = new ComponentEngine(this.cartFrom);
        }
        return this.dataSource;
    }

    public LinkageDispatcher getLinkageDispatcher() {
        return this.linkageDispatcher;
    }
}
