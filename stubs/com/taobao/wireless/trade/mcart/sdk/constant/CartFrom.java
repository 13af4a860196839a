// Stand-in for the cart SDK's com.taobao.wireless.trade.mcart.sdk.constant.CartFrom: which client or channel a cart is opened for, by its "cartfrom" value.
package com.taobao.wireless.trade.mcart.sdk.constant;

public enum CartFrom {
    DEFAULT_CLIENT("default_client"),
    TAOBAO_CLIENT("taobao_client"),
    TAOBAO_CLIENT_CROSS_STORE("taobao_client_cross_store"),
    TMALL_CLIENT("tmall_client"),
    TSM_NATIVE_TAOBAO("tsm_native_taobao"),
    TSM_NATIVE_TMALL("tsm_native_tmall"),
    REMOTE("remote"),
    REMOTE_TEST("remote_test"),
    LOCAL("local");

    private final String value;

    CartFrom(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /** The constant whose value is the given one, ignoring case; DEFAULT_CLIENT for any other. */
    public static CartFrom parseCartFrom(String value) {
        for (CartFrom from : values()) {
            if (from.value.equalsIgnoreCase(value)) {
                return from;
            }
        }
        return DEFAULT_CLIENT;
    }

    /** Whether this is the cross-store cart. */
    public boolean isCrossCartFrom() {
        return this == TAOBAO_CLIENT_CROSS_STORE;
    }

    /** The cross-store cart's source, which a shop group's cross-store page is opened with. */
    public CartFrom convert2cross() {
        return TAOBAO_CLIENT_CROSS_STORE;
    }

    /** The source the gateway is told: the cross-store cart asks as the client's cart. */
    public CartFrom convert2mtop() {
        return isCrossCartFrom() ? TAOBAO_CLIENT : this;
    }
}
