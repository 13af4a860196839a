package com.taobao.wireless.trade.mcart.sdk.co.biz;

import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;
import com.taobao.wireless.trade.mcart.sdk.utils.LogFacade;

import java.util.HashSet;
import java.util.Set;

/**
 * The cart SDK's per-source hooks that components call when they are shown or tapped; each
 * goes to the SDK's injected log with the cart source; and each source's refresh flag (a change
 * that asks the page for a full build rather than a light refresh).
 */
public class CartRefresher {

    private static final Set<CartFrom> refreshFlags = new HashSet<CartFrom>();

    /** Asks the source's cart page for a full build. */
    public static synchronized void refresh(CartFrom cartFrom) {
        refreshFlags.add(cartFrom);
    }

    /** Counts the footer again and tells the page (as a query's answer does). */
    public static void refreshFooter(CartFrom cartFrom) {
        FooterComponentHelper.refreshFooterState(cartFrom);
        FooterComponentHelper.refreshFooterComponent(cartFrom);
    }

    /** Asks for the whole cart again: the page's full build. */
    public static void refreshCart(CartFrom cartFrom) {
        refresh(cartFrom);
    }

    /** Drops the footer's discount lines (a failed check: no stale discount is shown). */
    public static void clearDiscountInfo(CartFrom cartFrom) {
        FooterComponent footer = FooterComponent.find(cartFrom);
        if (footer != null && footer.getPayInfo() != null) {
            footer.getPayInfo().remove("discountMemo");
            footer.getPayInfo().remove("promotionMemo");
        }
    }

    /** Shows the given tip in the footer's discount line while the discount is counted. */
    public static void refreshCalcTip(CartFrom cartFrom, String tip) {
        FooterComponent footer = FooterComponent.find(cartFrom);
        if (footer != null && footer.getPayInfo() != null) {
            footer.getPayInfo().put("discountMemo", tip);
        }
    }

    public static synchronized boolean needsRefresh(CartFrom cartFrom) {
        return refreshFlags.contains(cartFrom);
    }

    public static synchronized void clearRefreshFlag(CartFrom cartFrom) {
        refreshFlags.remove(cartFrom);
    }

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
