package com.taobao.wireless.trade.mcart.sdk.co.biz;

import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;
import com.taobao.wireless.trade.mcart.sdk.utils.LogFacade;

/**
 * The cart SDK's per-source hooks that components call when they are shown or tapped; each
 * goes to the SDK's injected log with the cart source.
 */
public class CartRefresher {

    public static void trackExposure(CartFrom cartFrom) {
        LogFacade.logInfo("CartRefresher", "exposure", cartFrom.getValue());
    }

    /** The relation an item belongs to (its parent, when that is a relation), or null. */
    public static RelationComponent getRelation(CartItem item) {
        return item != null && item.getParent() instanceof RelationComponent ? (RelationComponent) item.getParent() : null;
    }

    public static void trackClick(CartFrom cartFrom) {
        LogFacade.logInfo("CartRefresher", "click", cartFrom.getValue());
    }
}
