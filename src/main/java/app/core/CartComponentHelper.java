/*
 * Turns the cart engine's flat component list into display-ready lists, and derives item
 * selections and a request string from it. layoutComponents is the main path: it routes each
 * component into a main list or a trailing list and sets corner types and spacers, then
 * mergeTrailingComponents reorders the result and records the item total in the shared static
 * itemCount. The other public methods read the engine's secondary components for a given CartFrom
 * and filter their items through the small CartItem predicates at the bottom. When $ipChange is
 * set, every method hands its arguments to it and returns its result instead of running its own
 * body.
 */
package app.core;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.co.biz.PromotionComponent;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartItem;
import com.taobao.wireless.trade.mcart.sdk.co.biz.DividerComponent;
import com.taobao.wireless.trade.mcart.sdk.co.biz.ComponentGroups;
import com.taobao.wireless.trade.mcart.sdk.co.biz.ShopInfo;
import com.taobao.wireless.trade.mcart.sdk.co.biz.FoldableTitleComponent;
import com.taobao.wireless.trade.mcart.sdk.co.biz.GroupComponent;
import com.taobao.wireless.trade.mcart.sdk.engine.CartEngine;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;
import com.taobao.wireless.trade.mcart.sdk.engine.CartEngine2;
import com.taobao.wireless.trade.mcart.sdk.utils.TradeFlags;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CartComponentHelper {
    public static transient volatile IpChange $ipChange;
    /**
     * Number of BaseItemComponent entries placed by the last mergeTrailingComponents run. It is
     * reset to 0 at the start of that run, so it only holds a meaningful value after
     * layoutComponents has returned.
     */
    public static int itemCount = 0;

    /**
     * Returns the BaseItemComponent entries whose biz is present and not hidden, in input order. A
     * null input gives null, and an input with no such entries gives an empty list.
     */
    public static List<BaseItemComponent> getCartItems(List<Component> list) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("a.(Ljava/util/List;)Ljava/util/List;", new Object[]{list});
        }
        if (list == null) {
            return null;
        }
        ArrayList visibleItems = new ArrayList();
        for (Component component : list) {
            if (component != null && (component instanceof BaseItemComponent)) {
                BaseItemComponent baseItemComponent = (BaseItemComponent) component;
                if (baseItemComponent.getBiz() != null && !baseItemComponent.getBiz().isHidden()) {
                    visibleItems.add(baseItemComponent);
                }
            }
        }
        return visibleItems;
    }

    /**
     * Engine instances are looked up by CartFrom. A missing component or biz falls back to
     * DEFAULT_CLIENT, so the lookups in buildInvalidItemsUrl always have a key.
     */
    private static CartFrom resolveCartFrom(BaseItemComponent baseItemComponent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (CartFrom) ipChange.ipc$dispatch("a.(Ltb/oo;)Lcom/taobao/wireless/trade/mcart/sdk/constant/CartFrom;", new Object[]{baseItemComponent});
        }
        CartFrom cartFrom = CartFrom.DEFAULT_CLIENT;
        return (baseItemComponent == null || baseItemComponent.getBiz() == null) ? cartFrom : baseItemComponent.getBiz().getCartFrom();
    }

    /**
     * Builds the engine's current key followed by ttid=<ttid>&invalidItems= and a comma-separated
     * run of item ids. The given item's id comes first, then up to nine more visible items that
     * follow it, wrapping round to the start of the list.
     */
    public static String buildInvalidItemsUrl(BaseItemComponent baseItemComponent, String ttid) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.(Ltb/oo;Ljava/lang/String;)Ljava/lang/String;", new Object[]{baseItemComponent, ttid});
        }
        StringBuilder sb = new StringBuilder();
        // Both getInstance calls use the item's CartFrom, so the key and the settings read below
        // come from the same engine.
        sb.append(CartEngine2.getInstance(resolveCartFrom(baseItemComponent)).getCurrentKey()).append("ttid=").append(ttid).append("&invalidItems=");
        String currentItemId = "";
        if (baseItemComponent != null && baseItemComponent.getBiz() != null) {
            // The key locates the item in the visible list, while the item id is the value written
            // into the string.
            String itemId = baseItemComponent.getBiz().getKey();
            sb.append(baseItemComponent.getBiz().getItemId());
            currentItemId = itemId;
        }
        ComponentGroups cartSummary = CartEngine2.getInstance(resolveCartFrom(baseItemComponent)).getSettings();
        if (cartSummary != null) {
            // With fewer than two visible items there is nothing to add beyond the current id.
            List<BaseItemComponent> cartItems = getCartItems(cartSummary.getSecondaryComponents());
            if (cartItems != null && cartItems.size() >= 2) {
                int currentIndex = 0;
                // Keeps the last index whose key matches. With no match, currentIndex stays 0, so
                // the appended ids start at index 1.
                for (int i = 0; i < cartItems.size(); i++) {
                    BaseItemComponent candidate = cartItems.get(i);
                    if (candidate != null && candidate.getBiz() != null && currentItemId.equals(candidate.getBiz().getKey())) {
                        currentIndex = i;
                    }
                }
                // The forward scan covers at most the nine positions after the current one, so
                // together with the current id no more than ten ids are written on this pass.
                int endIndex = currentIndex + 10;
                int appendedCount = 1;
                for (int i = currentIndex + 1; i < Math.min(cartItems.size(), endIndex); i++) {
                    BaseItemComponent nextItem = cartItems.get(i);
                    // Entries with a null biz are skipped without being counted, which leaves room
                    // for the wrap-around below to fill their places.
                    if (nextItem != null && nextItem.getBiz() != null) {
                        sb.append(",").append(nextItem.getBiz().getItemId());
                        appendedCount++;
                    }
                }
                // Wraps to the head when the tail was short. Example: 15 items with the current
                // one at index 8 gives indices 9 to 14 (appendedCount 7). Then i < min(8, 3) adds
                // indices 0 to 2, for 10 values in all.
                if (appendedCount < 10) {
                    // The bound stops before currentIndex, so the current item is never written
                    // twice, and it takes only as many entries as are still short of ten.
                    for (int i = 0; i < Math.min(currentIndex, 10 - appendedCount); i++) {
                        BaseItemComponent headItem = cartItems.get(i);
                        if (headItem != null && headItem.getBiz() != null) {
                            sb.append(",").append(headItem.getBiz().getItemId());
                        }
                    }
                }
            }
        }
        return sb.toString();
    }

    /**
     * Collects the biz of every visible item whose biz is checked, in cart order. Returns null
     * when the engine has no settings or its secondary component list is null.
     */
    public static List<Component> selectAvailableItems(CartFrom cartFrom) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("b.(Lcom/taobao/wireless/trade/mcart/sdk/constant/CartFrom;)Ljava/util/List;", new Object[]{cartFrom});
        }
        ComponentGroups cartSummary = CartEngine2.getInstance(cartFrom).getSettings();
        if (cartSummary == null) {
            return null;
        }
        List<BaseItemComponent> cartItems = getCartItems(cartSummary.getSecondaryComponents());
        if (cartItems == null) {
            return null;
        }
        ArrayList checkedItems = new ArrayList();
        for (int i = 0; i < cartItems.size(); i++) {
            BaseItemComponent baseItemComponent = cartItems.get(i);
            if (baseItemComponent != null && baseItemComponent.getBiz() != null && baseItemComponent.getBiz().isChecked()) {
                baseItemComponent.getBiz().setChecked(true);
                checkedItems.add(baseItemComponent.getBiz());
            }
        }
        return checkedItems;
    }

    /**
     * Returns null both when the engine for cartFrom has no settings and when its secondary
     * component list is null or empty, so a null result covers both cases.
     */
    public static List<Component> getCartComponents(CartFrom cartFrom) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("a.(Lcom/taobao/wireless/trade/mcart/sdk/constant/CartFrom;)Ljava/util/List;", new Object[]{cartFrom});
        }
        if (CartEngine2.getInstance(cartFrom).getSettings() == null) {
            return null;
        }
        List<Component> components = CartEngine2.getInstance(cartFrom).getSettings().getSecondaryComponents();
        if (components == null || components.size() <= 0) {
            return null;
        }
        return filterValidItems(components);
    }

    /**
     * Keeps the biz of each checkable BaseItemComponent that passes a test depending on TradeFlags
     * readiness. Returns an empty list rather than null when nothing qualifies.
     */
    private static List<Component> filterValidItems(List<Component> list) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("b.(Ljava/util/List;)Ljava/util/List;", new Object[]{list});
        }
        if (list == null) {
            return null;
        }
        ArrayList bizItems = new ArrayList(list.size());
        for (Component component : list) {
            if (component instanceof BaseItemComponent) {
                BaseItemComponent baseItemComponent = (BaseItemComponent) component;
                // When isFullyReady() is true, an item qualifies if needsAttention or isHidden
                // (the isSpecial check) holds; when it is false, only biz.isHidden() counts.
                // Example: a checkable, out-of-stock item that is not hidden is kept only when
                // ready.
                if (baseItemComponent.getBiz() != null && baseItemComponent.getBiz().isCheckable() && ((TradeFlags.isFullyReady() && needsAttention(baseItemComponent.getBiz())) || ((baseItemComponent.getBiz().isHidden() && !TradeFlags.isFullyReady()) || (TradeFlags.isFullyReady() && isHidden(baseItemComponent.getBiz()))))) {
                    bizItems.add(baseItemComponent.getBiz());
                }
            }
        }
        return bizItems;
    }

    /**
     * Splits the components into a main list and a trailing list of checked or invalid items, then
     * merges the two. When includeInvalid is false, trailingList is passed as null and those items
     * are dropped from the output.
     */
    public static List<Component> layoutComponents(List<Component> list, boolean includeInvalid, CartFrom cartFrom) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("a.(Ljava/util/List;ZLcom/taobao/wireless/trade/mcart/sdk/constant/CartFrom;)Ljava/util/List;", new Object[]{list, new Boolean(includeInvalid), cartFrom});
        }
        if (list == null) {
            return null;
        }
        ArrayList<Component> mainList = new ArrayList<>();
        ArrayList<Component> trailingList = new ArrayList<>();
        boolean headerAdded = false;
        for (Component component : list) {
            if (component != null) {
                if (component instanceof ShopComponent) {
                    // Shop headers open a rounded section, so they take the TOP corner.
                    component.setCornerType(Component.CornerType.TOP);
                    mainList.add(component);
                } else if (component instanceof BaseItemComponent) {
                    BaseItemComponent baseItemComponent = (BaseItemComponent) component;
                    // The order of these tests matters. Special items and items needing attention
                    // stay in the main list even if they are also checked or sit under an invalid
                    // parent; only the remaining checked-and-visible or invalid items go to the
                    // trailing list.
                    if (isHidden(baseItemComponent.getBiz())) {
                        mainList.add(component);
                    } else if (needsAttention(baseItemComponent.getBiz())) {
                        mainList.add(component);
                    } else if (isSelectable(baseItemComponent.getBiz()) || isInvalid(baseItemComponent.getBiz())) {
                        trailingList.add(component);
                    } else {
                        mainList.add(component);
                    }
                } else if (component instanceof GroupComponent) {
                    GroupComponent groupComponent = (GroupComponent) component;
                    // A group is kept only if it is folded, carries extra data or has non-empty
                    // text; otherwise it is left out of the output.
                    if (groupComponent.isFolded()) {
                        mainList.add(groupComponent);
                    } else if (groupComponent.getExtra() != null) {
                        mainList.add(groupComponent);
                    } else if (!TextUtils.isEmpty(groupComponent.getText())) {
                        mainList.add(groupComponent);
                    }
                } else if (component instanceof BizDataComponent) {
                    // A BizDataComponent with a tip or sub-items is shown as the section's closing
                    // row: the item just before it is locked and the component takes the BOTTOM
                    // corner. Without either, the component itself is not shown and the previous
                    // main entry closes the section instead.
                    if (hasTip((BizDataComponent) component) || hasSubItems((BizDataComponent) component)) {
                        if (mainList.size() > 0 && (mainList.get(mainList.size() - 1) instanceof BaseItemComponent)) {
                            ((BaseItemComponent) mainList.get(mainList.size() - 1)).setLocked(true);
                        }
                        mainList.add(component);
                        component.setCornerType(Component.CornerType.BOTTOM);
                    } else if (mainList.size() > 0) {
                        mainList.get(mainList.size() - 1).setCornerType(Component.CornerType.BOTTOM);
                    }
                    // A spacer follows every BizDataComponent whichever branch ran, and
                    // mergeTrailingComponents relies on these spacers to find where sections end.
                    mainList.add(new PlainComponent(component.getCartFrom()));
                } else if (component instanceof DividerComponent) {
                    // A divider whose isLast is set adds nothing. Any other divider places the
                    // toggle header at this point, but only when invalid items are included.
                    if (((DividerComponent) component).isLast()) {
                        continue;
                    } else if (includeInvalid) {
                        appendHeader(mainList, cartFrom);
                        headerAdded = true;
                    }
                } else if (component instanceof AbstractComponent) {
                    // AbstractComponent entries are kept here and later moved to the end by
                    // mergeTrailingComponents. Component types matched by no branch are dropped.
                    mainList.add(component);
                } else if (component instanceof FoldableTitleComponent) {
                    mainList.add(component);
                }
            }
        }
        // Without a divider, the header goes at the end of the main list so trailing items still
        // get one. It survives only if mergeTrailingComponents receives a non-empty trailing list.
        if (!headerAdded && trailingList.size() > 0) {
            appendHeader(mainList, cartFrom);
        }
        return mergeTrailingComponents(mainList, includeInvalid ? trailingList : null);
    }

    /**
     * Appends an enabled ToggleCountComponent with a TOP corner; a null list is ignored.
     */
    private static void appendHeader(List<Component> list, CartFrom cartFrom) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/util/List;Lcom/taobao/wireless/trade/mcart/sdk/constant/CartFrom;)V", new Object[]{list, cartFrom});
        } else if (list != null) {
            ToggleCountComponent toggleCountComponent = new ToggleCountComponent(cartFrom);
            toggleCountComponent.setEnabled(true);
            toggleCountComponent.setCornerType(Component.CornerType.TOP);
            list.add(toggleCountComponent);
        }
    }

    /**
     * list must be non-null. Only the last AbstractComponent and the last ToggleCountComponent are
     * kept, and both move: the toggle goes before the trailing items and the AbstractComponent to
     * the very end. Every BaseItemComponent in trailingList must have a non-null biz.
     */
    private static List<Component> mergeTrailingComponents(List<Component> list, List<Component> trailingList) {
        // Walks the main list once. Spacers and ordinary entries are copied in order, while the
        // AbstractComponent and the toggle are held back, with later ones replacing earlier ones.
        // itemCount is recomputed from scratch here.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("a.(Ljava/util/List;Ljava/util/List;)Ljava/util/List;", new Object[]{list, trailingList});
        }
        ArrayList<Component> merged = new ArrayList<>(list.size());
        itemCount = 0;
        AbstractComponent abstractComponent = null;
        BaseItemComponent baseItemComponent = null;
        ToggleCountComponent toggleCountComponent = null;
        for (Component component : list) {
            if (component instanceof AbstractComponent) {
                abstractComponent = (AbstractComponent) component;
            } else if (component instanceof ToggleCountComponent) {
                toggleCountComponent = (ToggleCountComponent) component;
            } else if (component instanceof PlainComponent) {
                merged.add(component);
                // When a spacer directly follows the most recent item in the output, that item is
                // the last row of its section and is marked checked.
                if (baseItemComponent != null && merged.size() > 1 && merged.get(merged.size() - 2) == baseItemComponent) {
                    baseItemComponent.setChecked(true);
                }
            } else {
                if (component instanceof BaseItemComponent) {
                    BaseItemComponent baseItemComponent2 = (BaseItemComponent) component;
                    baseItemComponent = baseItemComponent2;
                    itemCount++;
                }
                if (component instanceof GroupComponent) {
                    // indexOf finds the first equal entry, so the item just before that occurrence
                    // in the input list is locked, in the same way layoutComponents locks the item
                    // before a tip row.
                    int index = list.indexOf(component);
                    if (index - 1 >= 0 && (list.get(index - 1) instanceof BaseItemComponent)) {
                        int i = index - 1;
                        ((BaseItemComponent) list.get(i)).setLocked(true);
                    }
                }
                merged.add(component);
            }
        }
        // true when none of the trailing items passes Q()
        boolean noneAvailable = false;
        // Scans for the first trailing item whose biz is checked. Finding one leaves noneAvailable
        // false, while reaching the end sets it true. A null or empty trailing list discards the
        // held toggle instead.
        if (trailingList != null && trailingList.size() > 0) {
            Iterator<Component> it = trailingList.iterator();
            while (true) {
                if (it.hasNext()) {
                    Component next = it.next();
                    if ((next instanceof BaseItemComponent) && ((BaseItemComponent) next).getBiz().isChecked()) {
                        break;
                    }
                } else {
                    noneAvailable = true;
                    break;
                }
            }
        } else {
            toggleCountComponent = null;
        }
        if (toggleCountComponent != null && trailingList != null) {
            // With no available trailing items, the toggle is left out but the items are still
            // appended. The count is the full trailingList size, including items whose Q() is false.
            if (!noneAvailable) {
                toggleCountComponent.setCount(trailingList.size());
                merged.add(toggleCountComponent);
            }
            // Unchecked items come first and checked ones last; entries that are not
            // BaseItemComponent are dropped.
            List<Component> sortedItems = sortSelectedLast(trailingList);
            // sortedItems.get(0) assumes trailingList holds at least one BaseItemComponent whenever the
            // output ends with a spacer.
            Component lastEntry = merged.size() > 1 ? merged.get(merged.size() - 1) : null;
            if (lastEntry instanceof PlainComponent) {
                Component firstTrailing = sortedItems.get(0);
                if (firstTrailing != null) {
                    firstTrailing.setCornerType(Component.CornerType.TOP);
                }
            }
            for (Component trailingItem : sortedItems) {
                merged.add(trailingItem);
                // Trailing items add to itemCount only on this path, that is, when a toggle was
                // held and trailingList is non-empty.
                itemCount++;
            }
            // The last output entry, if it is an item, closes the section: TOP becomes BOTH for a
            // one-row section, and anything else becomes BOTTOM. Example: a single trailing item
            // after a spacer gets TOP above and ends as BOTH.
            Component closingItem = merged.get(merged.size() - 1);
            if (closingItem instanceof BaseItemComponent) {
                if (closingItem.getCornerType() == Component.CornerType.TOP) {
                    closingItem.setCornerType(Component.CornerType.BOTH);
                } else {
                    closingItem.setCornerType(Component.CornerType.BOTTOM);
                }
                ((BaseItemComponent) closingItem).setChecked(true);
            }
        }
        // The held AbstractComponent is always placed last, after any trailing items.
        if (abstractComponent != null) {
            merged.add(abstractComponent);
        }
        return merged;
    }

    /**
     * Returns the BaseItemComponent entries with unchecked ones first and checked ones after, each
     * group in input order. Example: [A checked, B unchecked, C checked] gives [B, A, C].
     */
    private static List<Component> sortSelectedLast(List<Component> list) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("c.(Ljava/util/List;)Ljava/util/List;", new Object[]{list});
        }
        if (list == null) {
            return null;
        }
        ArrayList sorted = new ArrayList(list.size());
        for (Component component : list) {
            if ((component instanceof BaseItemComponent) && !((BaseItemComponent) component).getBiz().isChecked()) {
                sorted.add((BaseItemComponent) component);
            }
        }
        for (Component component2 : list) {
            if ((component2 instanceof BaseItemComponent) && ((BaseItemComponent) component2).getBiz().isChecked()) {
                sorted.add((BaseItemComponent) component2);
            }
        }
        return sorted;
    }

    /**
     * An item under a folded GroupComponent expands to all of that group's children, as returned
     * by the CartEngine for the item's CartFrom. Any other item gives a one-element list, and null
     * gives an empty list.
     */
    public static List<CartItem> flattenItems(CartItem cartItem) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("a.(Lcom/taobao/wireless/trade/mcart/sdk/co/biz/t;)Ljava/util/List;", new Object[]{cartItem});
        }
        List items = new ArrayList();
        if (cartItem != null) {
            Component parent = cartItem.getParent();
            if (parent == null || !(parent instanceof GroupComponent)) {
                items.add(cartItem);
            } else {
                GroupComponent groupComponent = (GroupComponent) parent;
                if (groupComponent.isFolded()) {
                    items = CartEngine.getInstance(cartItem.getCartFrom()).getChildItems(groupComponent.getComponentId());
                } else {
                    items.add(cartItem);
                }
            }
        }
        return items;
    }

    /**
     * True for a non-null item that is checked and not hidden.
     */
    public static boolean isSelectable(CartItem cartItem) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("b.(Lcom/taobao/wireless/trade/mcart/sdk/co/biz/t;)Z", new Object[]{cartItem})).booleanValue();
        }
        return (cartItem == null || cartItem.isHidden() || !cartItem.isChecked()) ? false : true;
    }

    /**
     * Returns the item's isSpecial flag, not isHidden; null gives false.
     */
    public static boolean isHidden(CartItem cartItem) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("c.(Lcom/taobao/wireless/trade/mcart/sdk/co/biz/t;)Z", new Object[]{cartItem})).booleanValue();
        }
        return cartItem != null && cartItem.isSpecial();
    }

    /**
     * True when the item is hidden, out of stock or unavailable; null gives false.
     */
    public static boolean needsAttention(CartItem cartItem) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("d.(Lcom/taobao/wireless/trade/mcart/sdk/co/biz/t;)Z", new Object[]{cartItem})).booleanValue();
        }
        return cartItem != null && (cartItem.isHidden() || cartItem.isOutOfStock() || cartItem.isUnavailable());
    }

    /**
     * Null-safe read of the shop's enabled flag.
     */
    public static boolean isActive(com.taobao.wireless.trade.mcart.sdk.co.biz.ShopComponent shopComponent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Lcom/taobao/wireless/trade/mcart/sdk/co/biz/ad;)Z", new Object[]{shopComponent})).booleanValue();
        }
        return shopComponent != null && shopComponent.isEnabled();
    }

    /**
     * Only space, tab and U+3000 (ideographic space) count as blank. Null and the empty string
     * give true, and any other character, including a newline, gives false.
     */
    public static boolean isBlank(String text) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Z", new Object[]{text})).booleanValue();
        }
        if (text == null) {
            return true;
        }
        int length = text.length();
        for (int i = 0; i < length; i++) {
            char ch = text.charAt(i);
            if (ch != ' ' && ch != 12288 && ch != '\t') {
                return false;
            }
        }
        return true;
    }

    /**
     * An item is invalid when its parent's component id contains the substring invalid. Items
     * without a parent or a non-empty id count as valid.
     */
    public static boolean isInvalid(CartItem cartItem) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("e.(Lcom/taobao/wireless/trade/mcart/sdk/co/biz/t;)Z", new Object[]{cartItem})).booleanValue();
        }
        if (cartItem != null) {
            Component parent = cartItem.getParent();
            if (parent != null) {
                String componentKey = parent.getComponentId();
                if (!TextUtils.isEmpty(componentKey) && componentKey.contains("invalid")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True when the shop info has a title that is not blank by isBlank, or has non-empty content
     * or hint. A null component, shop biz or shop info gives false.
     */
    private static boolean hasTip(BizDataComponent bizDataComponent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Ltb/ol;)Z", new Object[]{bizDataComponent})).booleanValue();
        }
        if (bizDataComponent == null) {
            return false;
        }
        com.taobao.wireless.trade.mcart.sdk.co.biz.ShopComponent shopBiz = bizDataComponent.getShopBiz();
        if (shopBiz == null) {
            return false;
        }
        ShopInfo infoUIComponent = shopBiz.getShopInfo();
        if (infoUIComponent == null) {
            return false;
        }
        if (!isBlank(infoUIComponent.getTitle())) {
            return true;
        }
        if (!TextUtils.isEmpty(infoUIComponent.getContent())) {
            return true;
        }
        if (TextUtils.isEmpty(infoUIComponent.getHint())) {
            return false;
        }
        return true;
    }

    /**
     * True only when the item biz exists and has at least one sub-item.
     */
    private static boolean hasSubItems(BizDataComponent bizDataComponent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("b.(Ltb/ol;)Z", new Object[]{bizDataComponent})).booleanValue();
        }
        if (bizDataComponent == null) {
            return false;
        }
        PromotionComponent itemBiz = bizDataComponent.getItemBiz();
        if (itemBiz == null || itemBiz.getSubItems() == null || itemBiz.getSubItems().size() <= 0) {
            return false;
        }
        return true;
    }
}
