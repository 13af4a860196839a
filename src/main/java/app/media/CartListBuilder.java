/*
 * Arranges a cart's component list for display and answers queries about its items.
 * getCartComponents and selectCheckedItems read the secondary components from the engine settings
 * for a CartFrom. arrangeComponents splits a component list into a main list and a second list of
 * selected or invalid-parent items, then mergeComponents joins them into one list, moving a status
 * footer and a trailing CartComponentBase and storing a count in the static itemCount.
 * buildInvalidItemsUrl uses getItemComponents to gather up to ten item ids around a clicked item.
 * Every method first hands its call to $ipChange when that field is non-null.
 */
package app.media;

import com.taobao.wireless.trade.mcart.sdk.engine.CartEngine;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.co.biz.ComponentGroups;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartItem;
import com.taobao.wireless.trade.mcart.sdk.co.biz.DividerComponent;
import com.taobao.wireless.trade.mcart.sdk.co.biz.FoldableTitleComponent;
import com.taobao.wireless.trade.mcart.sdk.co.biz.GroupComponent;
import com.taobao.wireless.trade.mcart.sdk.co.biz.PromotionComponent;
import com.taobao.wireless.trade.mcart.sdk.co.biz.ShopComponent;
import com.taobao.wireless.trade.mcart.sdk.co.biz.ShopInfo;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;
import com.taobao.wireless.trade.mcart.sdk.engine.CartEngine2;
import com.taobao.wireless.trade.mcart.sdk.utils.TradeFlags;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CartListBuilder {

    /**
     * When non-null, each method passes its arguments to ipc$dispatch and returns that result
     * instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Shared static state. Each mergeComponents call resets it to 0, then counts the
     * CartItemComponents kept from the main list plus every entry appended from the sorted second
     * list, so it reflects only the latest merge.
     */
    public static int itemCount;

    /**
     * Returns null when the engine has no settings or the secondary components are null or empty.
     * Otherwise it returns the CartItems chosen by filterCheckable, which are biz items rather
     * than components.
     */
    public static List<Component> getCartComponents(CartFrom cartFrom) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("a.(Lcom/taobao/wireless/trade/mcart/sdk/constant/CartFrom;)Ljava/util/List;", new Object[]{cartFrom});
        }
        ComponentGroups settings = CartEngine2.getInstance(cartFrom).getSettings();
        List<Component> result = null;
        if (settings != null) {
            List<Component> secondaryComponents = CartEngine2.getInstance(cartFrom).getSettings().getSecondaryComponents();
            if (secondaryComponents != null && secondaryComponents.size() > 0) {
                result = filterCheckable(secondaryComponents);
            }
        }
        return result;
    }

    /**
     * Collects the biz items, not the components, of CartItemComponents whose item is checkable.
     * When TradeFlags.isFullyReady() is true, the item must also be invalid per isInvalidItem or
     * special per isSpecial; when it is false, the item must be hidden. Non-null input always
     * gives a list, which may be empty.
     */
    private static List<Component> filterCheckable(List<Component> list) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("b.(Ljava/util/List;)Ljava/util/List;", new Object[]{list});
        } else if (list == null) {
            return null;
        } else {
            ArrayList bizItems = new ArrayList(list.size());

            for (Component component : list) {
                if ((component instanceof CartItemComponent) && ((CartItemComponent) component).getBizItem() != null && ((CartItemComponent) component).getBizItem().isCheckable() && ((TradeFlags.isFullyReady() && isInvalidItem(((CartItemComponent) component).getBizItem())) || (((CartItemComponent) component).getBizItem().isHidden() && !TradeFlags.isFullyReady()) || (TradeFlags.isFullyReady() && isSpecial(((CartItemComponent) component).getBizItem())))) {
                    bizItems.add(((CartItemComponent) component).getBizItem());
                }
            }

            return bizItems;
        }
    }

    /**
     * A null item gives an empty list, and an item not under a folded GroupComponent gives a
     * one-element list. Under a folded header, the engine's queryCartItems result for the header's
     * component id is returned instead of the item.
     */
    public static List<CartItem> expandComponentGroup(CartItem cartItem) {
        Component parent;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("a.(Lcom/taobao/wireless/trade/mcart/sdk/co/biz/t;)Ljava/util/List;", new Object[]{cartItem});
        }
        ArrayList items = new ArrayList();
        if (cartItem != null) {
            // Only a GroupComponent parent can redirect the lookup; any other parent, or none,
            // keeps the single item.
            parent = cartItem.getParent();
            if (parent != null && parent instanceof GroupComponent) {
                GroupComponent groupHeaderComponent = (GroupComponent) parent;
                if (groupHeaderComponent.isFolded()) {
                    return CartEngine.getInstance(cartItem.getCartFrom()).getChildItems(groupHeaderComponent.getComponentId());
                }
                items.add(cartItem);
            } else {
                items.add(cartItem);
            }
        }
        return items;
    }

    /**
     * Falls back to CartFrom.DEFAULT_CLIENT when the component or its biz item is null, so
     * buildInvalidItemsUrl can still choose an engine instance.
     */
    private static CartFrom getCartFrom(CartItemComponent cartItemComponent) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (CartFrom) ipChange.ipc$dispatch("a.(Ltb/agl;)Lcom/taobao/wireless/trade/mcart/sdk/constant/CartFrom;", new Object[]{cartItemComponent});
        }
        CartFrom cartFrom = CartFrom.DEFAULT_CLIENT;
        return (cartItemComponent == null || cartItemComponent.getBizItem() == null) ? cartFrom : cartItemComponent.getBizItem().getCartFrom();
    }

    /**
     * Builds "<currentKey>ttid=<ttid>&invalidItems=" followed by the clicked item's id, then
     * comma-separated ids of nearby visible items. For example, with 15 items and the clicked one
     * at index 3, windowEnd = min(15, 13) = 13. Indexes 4..12 are appended (nine ids, idCount ends at 10),
     * and the head-of-list step is skipped.
     */
    public static String buildInvalidItemsUrl(CartItemComponent cartItemComponent, String ttid) {
        String key;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.(Ltb/agl;Ljava/lang/String;)Ljava/lang/String;", new Object[]{cartItemComponent, ttid});
        }
        int i = 0;
        // With a null component or biz item, no clicked id is appended, and key is set to "" for
        // the search below.
        String url = CartEngine2.getInstance(getCartFrom(cartItemComponent)).getCurrentKey() + "ttid=" + ttid + "&invalidItems=";
        if (cartItemComponent == null || cartItemComponent.getBizItem() == null) {
            key = "";
        } else {
            key = cartItemComponent.getBizItem().getKey();
            url = url + cartItemComponent.getBizItem().getItemId();
        }
        // Starts at 1 to account for the clicked item's slot. Only ids from the forward window
        // raise it.
        int idCount = 1;
        ComponentGroups settings = CartEngine2.getInstance(getCartFrom(cartItemComponent)).getSettings();
        if (settings == null) {
            return url;
        }
        List<CartItemComponent> itemComponents = getItemComponents(settings.getSecondaryComponents());
        // With fewer than two visible items there are no nearby ids to add, so the url keeps only
        // the clicked id.
        if (itemComponents == null || itemComponents.size() < 2) {
            return url;
        }
        int clickedIndex = 0;
        // Finds the index of the item whose key matches the clicked one. The last match wins, and
        // clickedIndex stays 0 when none matches.
        for (int index = 0; index < itemComponents.size(); index++) {
            CartItemComponent candidate = itemComponents.get(index);
            if (!(candidate == null || candidate.getBizItem() == null || !key.equals(candidate.getBizItem().getKey()))) {
                clickedIndex = index;
            }
        }
        // The forward window holds at most nine items after the clicked index, which with the
        // clicked id gives ten.
        int windowEnd = Math.min(itemComponents.size(), clickedIndex + 10);
        if (windowEnd > clickedIndex + 1) {
            for (int index = clickedIndex + 1; index < windowEnd; index++) {
                CartItemComponent following = itemComponents.get(index);
                if (!(following == null || following.getBizItem() == null)) {
                    url = url + "," + following.getBizItem().getItemId();
                    idCount++;
                }
            }
        }
        // When fewer than ten ids were collected, items from the head of the list are added. For
        // example, with 6 items and the clicked one at index 4, only index 5 follows (idCount = 2).
        // Then headEnd = min(4, 8) = 4, so indexes 0..3 are added.
        if (idCount < 10) {
            int headEnd = Math.min(clickedIndex, 10 - idCount);
            // i is still 0, so this walks from the head of the list up to, but not including,
            // headEnd. Ids added here do not raise idCount, and since headEnd is capped at 10 -
            // idCount, the total stays at ten or fewer.
            for (int index = i; index < headEnd; index++) {
                CartItemComponent leading = itemComponents.get(index);
                if (!(leading == null || leading.getBizItem() == null)) {
                    url = url + "," + leading.getBizItem().getItemId();
                }
            }
        }
        return url;
    }

    /**
     * Returns the biz items of visible item components that are already checked, in list order. It
     * returns null when the settings or the visible-item list is null. The setChecked(true) call
     * writes the flag again for items that are already checked.
     */
    public static List<Component> selectCheckedItems(CartFrom cartFrom) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("b.(Lcom/taobao/wireless/trade/mcart/sdk/constant/CartFrom;)Ljava/util/List;", new Object[]{cartFrom});
        }
        ComponentGroups settings = CartEngine2.getInstance(cartFrom).getSettings();
        if (settings == null) {
            return null;
        }
        List<CartItemComponent> itemComponents = getItemComponents(settings.getSecondaryComponents());
        if (itemComponents == null) {
            return null;
        }
        ArrayList checkedItems = new ArrayList();

        for (int i = 0; i < itemComponents.size(); i++) {
            CartItemComponent cartItemComponent = itemComponents.get(i);
            if (!(cartItemComponent == null || cartItemComponent.getBizItem() == null || !cartItemComponent.getBizItem().isChecked())) {
                cartItemComponent.getBizItem().setChecked(true);
                checkedItems.add(cartItemComponent.getBizItem());
            }
        }
        return checkedItems;
    }

    /**
     * Splits the input in one pass. Most components go, in order, into the main list. Selectable
     * items and items whose parent id contains "invalid" go into a second list, which is passed to
     * mergeComponents only when includeSecondList is true. Null input returns null; null entries and unmatched
     * types are dropped.
     */
    public static List<Component> arrangeComponents(List<Component> list, boolean includeSecondList, CartFrom cartFrom) {
        Component lastComponent;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("a.(Ljava/util/List;ZLcom/taobao/wireless/trade/mcart/sdk/constant/CartFrom;)Ljava/util/List;", new Object[]{list, new Boolean(includeSecondList), cartFrom});
        } else if (list == null) {
            return null;
        } else {
            ArrayList<Component> mainList = new ArrayList<>();
            ArrayList<Component> secondList = new ArrayList<>();
            boolean footerAdded = false;

            for (Component component : list) {
                if (component != null) {
                    // A CartBizComponent always goes to the main list and opens a card with
                    // rounded top corners.
                    if (component instanceof CartBizComponent) {
                        component.setCornerType(Component.CornerType.TOP);
                        mainList.add(component);
                    } else if (component instanceof CartItemComponent) {
                        // Special and invalid checks run before the selectable check. For example,
                        // a checked item that is out of stock matches isInvalidItem first, so it
                        // stays in the main list.
                        if (isSpecial(((CartItemComponent) component).getBizItem())) {
                            mainList.add(component);
                        } else if (isInvalidItem(((CartItemComponent) component).getBizItem())) {
                            mainList.add(component);
                        } else if (isSelectable(((CartItemComponent) component).getBizItem()) || hasInvalidTag(((CartItemComponent) component).getBizItem())) {
                            secondList.add(component);
                        } else {
                            mainList.add(component);
                        }
                    } else if (component instanceof GroupComponent) {
                        // A GroupComponent is kept when it is folded, has extra data, or has
                        // non-empty text; any other group is dropped.
                        if (((GroupComponent) component).isFolded()) {
                            mainList.add(component);
                        } else if (((GroupComponent) component).getExtra() != null) {
                            mainList.add(component);
                        } else if (!TextUtils.isEmpty(((GroupComponent) component).getText())) {
                            mainList.add(component);
                        }
                    } else if (component instanceof BizDataComponent) {
                        // When the component has shop description info or promotion sub-items, the
                        // preceding CartItemComponent is made editable and this component closes
                        // the card with BOTTOM corners. Otherwise it is not added, and the
                        // preceding entry gets the BOTTOM corners instead.
                        if (hasDescriptionInfo((BizDataComponent) component) || hasSubItems((BizDataComponent) component)) {
                            if (mainList.size() > 0 && mainList.get(mainList.size() - 1) != null && (mainList.get(mainList.size() - 1) instanceof CartItemComponent)) {
                                ((CartItemComponent) mainList.get(mainList.size() - 1)).setEditable(true);
                            }
                            mainList.add(component);
                            component.setCornerType(Component.CornerType.BOTTOM);
                        } else if (mainList.size() > 0 && (lastComponent = mainList.get(mainList.size() - 1)) != null) {
                            lastComponent.setCornerType(Component.CornerType.BOTTOM);
                        }
                        // A BaseCartComponent follows every BizDataComponent. mergeComponents
                        // treats it as a separator and marks the item directly before it as
                        // checked.
                        mainList.add(new BaseCartComponent(component.getCartFrom()));
                    } else if (component instanceof DividerComponent) {
                        // A non-last divider places the status footer right here when includeSecondList is set. footerAdded
                        // then stops a second footer being added after the loop.
                        if (!((DividerComponent) component).isLast() && includeSecondList) {
                            addFooter(mainList, cartFrom);
                            footerAdded = true;
                        }
                    } else if (component instanceof CartComponentBase) {
                        mainList.add(component);
                    } else if (component instanceof FoldableTitleComponent) {
                        mainList.add(component);
                    }
                }
            }
            // The footer goes at the end only if none was placed at a divider and the second list
            // has items. When includeSecondList is false, mergeComponents gets no second list and drops this
            // footer again.
            if (!footerAdded && secondList.size() > 0) {
                addFooter(mainList, cartFrom);
            }
            return mergeComponents(mainList, includeSecondList ? secondList : null);
        }

    }

    /**
     * Appends an enabled StatusComponent with TOP corners. A null list is ignored.
     */
    private static void addFooter(List<Component> list, CartFrom cartFrom) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/util/List;Lcom/taobao/wireless/trade/mcart/sdk/constant/CartFrom;)V", new Object[]{list, cartFrom});
        } else if (list != null) {
            StatusComponent statusComponent = new StatusComponent(cartFrom);
            statusComponent.setEnabled(true);
            statusComponent.setCornerType(Component.CornerType.TOP);
            list.add(statusComponent);
        }
    }

    /**
     * Keeps, in order, the CartItemComponents whose biz item is non-null and not hidden. Null
     * input gives null; otherwise the result is a new list, possibly empty.
     */
    public static List<CartItemComponent> getItemComponents(List<Component> list) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("a.(Ljava/util/List;)Ljava/util/List;", new Object[]{list});
        }
        if (list == null) {
            return null;
        }
        ArrayList visibleItems = new ArrayList();

        for (Component component : list) {
            if (component != null && (component instanceof CartItemComponent) && ((CartItemComponent) component).getBizItem() != null && !((CartItemComponent) component).getBizItem().isHidden()) {
                visibleItems.add((CartItemComponent) component);
            }
        }
        return visibleItems;
    }

    /**
     * Makes two passes: unchecked items first, then checked items, each in input order. Non-item
     * components are dropped. For example, A checked, B unchecked, C checked gives B, A, C. Every
     * CartItemComponent here needs a non-null biz item, because isChecked is called on it
     * directly.
     */
    private static List<Component> sortByChecked(List<Component> list) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("c.(Ljava/util/List;)Ljava/util/List;", new Object[]{list});
        } else if (list == null) {
            return null;
        } else {
            ArrayList sorted = new ArrayList(list.size());

            for (Component component : list) {
                if (component instanceof CartItemComponent) {
                    if (!((CartItemComponent) component).getBizItem().isChecked()) {
                        sorted.add((CartItemComponent) component);
                    }
                }
            }

            for (Component component : list) {
                if (component instanceof CartItemComponent) {
                    if (((CartItemComponent) component).getBizItem().isChecked()) {
                        sorted.add((CartItemComponent) component);
                    }
                }
            }

            return sorted;
        }

    }

    /**
     * mainList must be non-null. The last CartComponentBase and the last StatusComponent are taken out
     * of the flow; the CartComponentBase always ends up as the final entry. The second list,
     * sorted by sortByChecked, is appended after the footer.
     */
    private static List<Component> mergeComponents(List<Component> mainList, List<Component> secondList) {
        // true when secondList holds items but none of them is selected
        boolean noneChecked = true;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("a.(Ljava/util/List;Ljava/util/List;)Ljava/util/List;", new Object[]{mainList, secondList});
        }
        ArrayList<Component> merged = new ArrayList<>(mainList.size());
        // Reset here so that the count covers only this merge.
        itemCount = 0;
        CartItemComponent component = null;
        StatusComponent statusComponent = null;
        CartComponentBase cartComponentBase = null;
        Iterator<Component> it = mainList.iterator();

        while (it.hasNext()) {
            Component next = it.next();
            // Later instances overwrite earlier ones, so only the last CartComponentBase and the
            // last StatusComponent are kept, and neither is placed in the flow.
            if (next instanceof CartComponentBase) {
                cartComponentBase = (CartComponentBase) next;
            } else if (next instanceof StatusComponent) {
                statusComponent = (StatusComponent) next;
            } else if (next instanceof BaseCartComponent) {
                // When the entry just before this separator in merged is the most recent item
                // component, that item is marked checked.
                merged.add(next);
                if (component != null && merged.size() > 1 && merged.get(merged.size() - 2) == component) {
                    component.setChecked(true);
                }
            } else {
                if (next instanceof CartItemComponent) {
                    component = (CartItemComponent) next;
                    itemCount++;
                }
                if (next instanceof GroupComponent) {
                    // indexOf finds the first occurrence. If the entry before the group in
                    // mainList is an item, that item is made editable.
                    int indexOf = mainList.indexOf(next) - 1;
                    if (indexOf >= 0 && (mainList.get(indexOf) instanceof CartItemComponent)) {
                        ((CartItemComponent) mainList.get(indexOf)).setEditable(true);
                    }
                }
                merged.add(next);
            }
        }
        if (secondList != null && secondList.size() > 0) {

            for (Component item : secondList) {
                if (item instanceof CartItemComponent) {
                    if (((CartItemComponent) item).getBizItem().isChecked()) {
                        noneChecked = false;
                        break;
                    }
                }
            }
        } else {
            // With no second list, or an empty one, the footer is discarded and noneChecked is
            // cleared, so the block below is skipped.
            statusComponent = null;
            noneChecked = false;
        }
        if (statusComponent != null && secondList != null) {
            // The footer, with count = secondList.size(), is added only when at least one entry of the
            // second list is selected. The sorted items are appended either way.
            if (!noneChecked) {
                statusComponent.setCount(secondList.size());
                merged.add(statusComponent);
            }
            List<Component> sortedItems = sortByChecked(secondList);
            // The check only looks when merged has at least two entries. If the list then ends
            // with a separator, the first sorted item starts a new card with TOP corners.
            Component lastComponent = merged.size() > 1 ? merged.get(merged.size() - 1) : null;
            if (lastComponent instanceof BaseCartComponent) {
                Component firstItem = sortedItems.get(0);
                if (firstItem != null) {
                    firstItem.setCornerType(Component.CornerType.TOP);
                }
            }
            for (Component sortedItem : sortedItems) {
                merged.add(sortedItem);
                itemCount++;
            }
            // The final appended item closes the card: TOP becomes BOTH, and any other value
            // becomes BOTTOM. It is also marked checked.
            lastComponent = merged.get(merged.size() - 1);
            if (lastComponent instanceof CartItemComponent) {
                if (lastComponent.getCornerType() == Component.CornerType.TOP) {
                    lastComponent.setCornerType(Component.CornerType.BOTH);
                } else {
                    lastComponent.setCornerType(Component.CornerType.BOTTOM);
                }
                ((CartItemComponent) lastComponent).setChecked(true);
            }
        }
        // Appended after everything else, so the CartComponentBase is always the final entry when
        // one was present.
        if (cartComponentBase != null) {
            merged.add(cartComponentBase);
        }
        return merged;
    }

    /**
     * True only for a non-null item that is not hidden and is checked.
     */
    public static boolean isSelectable(CartItem cartItem) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("b.(Lcom/taobao/wireless/trade/mcart/sdk/co/biz/t;)Z", new Object[]{cartItem})).booleanValue();
        }
        return (cartItem == null || cartItem.isHidden() || !cartItem.isChecked()) ? false : true;
    }

    public static boolean isSpecial(CartItem cartItem) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("c.(Lcom/taobao/wireless/trade/mcart/sdk/co/biz/t;)Z", new Object[]{cartItem})).booleanValue();
        }
        return cartItem != null && cartItem.isSpecial();
    }

    /**
     * True for a non-null item that is hidden, out of stock or unavailable.
     */
    public static boolean isInvalidItem(CartItem cartItem) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("d.(Lcom/taobao/wireless/trade/mcart/sdk/co/biz/t;)Z", new Object[]{cartItem})).booleanValue();
        }
        return cartItem != null && (cartItem.isHidden() || cartItem.isOutOfStock() || cartItem.isUnavailable());
    }

    /**
     * True only for a non-null shop component that is enabled.
     */
    public static boolean isAvailable(ShopComponent shopComponent) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Lcom/taobao/wireless/trade/mcart/sdk/co/biz/ad;)Z", new Object[]{shopComponent})).booleanValue();
        }
        return shopComponent != null && shopComponent.isEnabled();
    }

    /**
     * Checks whether the parent's component id contains the substring "invalid", case-sensitive;
     * for example "invalidGroup" is true and "Invalid" is false. A null item, a null parent or an
     * empty id gives false.
     */
    public static boolean hasInvalidTag(CartItem cartItem) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("e.(Lcom/taobao/wireless/trade/mcart/sdk/co/biz/t;)Z", new Object[]{cartItem})).booleanValue();
        }
        Component parent = cartItem != null ? cartItem.getParent() : null;
        if (parent != null) {
            String componentId = parent.getComponentId();
            if (!TextUtils.isEmpty(componentId) && componentId.contains("invalid")) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the shop info's title is not blank per isBlank, or when its content or hint is
     * non-empty. Null at any level of the chain gives false.
     */
    private static boolean hasDescriptionInfo(BizDataComponent bizDataComponent) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Ltb/agi;)Z", new Object[]{bizDataComponent})).booleanValue();
        } else if (bizDataComponent == null) {
            return false;
        } else {
            ShopComponent shopBiz = bizDataComponent.getShopBiz();
            if (shopBiz == null) {
                return false;
            }
            ShopInfo shopInfo = shopBiz.getShopInfo();
            if (shopInfo == null) {
                return false;
            }
            return (!isBlank(shopInfo.getTitle())) || (!TextUtils.isEmpty(shopInfo.getContent())) || (!TextUtils.isEmpty(shopInfo.getHint()));
        }
    }

    /**
     * True only when the promotion component exists and has at least one sub-item.
     */
    private static boolean hasSubItems(BizDataComponent bizDataComponent) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("b.(Ltb/agi;)Z", new Object[]{bizDataComponent})).booleanValue();
        } else if (bizDataComponent == null) {
            return false;
        } else {
            PromotionComponent itemBiz = bizDataComponent.getItemBiz();
            if (itemBiz == null) {
                return false;
            }
            return (itemBiz.getSubItems() == null || itemBiz.getSubItems().size() <= 0) ? false : true;
        }
    }

    /**
     * Treats null, the empty string, and strings made only of spaces, tabs (9) or ideographic
     * spaces (U+3000, 12288) as blank. For example, " \t" is blank and " a" is not.
     */
    public static boolean isBlank(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Z", new Object[]{str})).booleanValue();
        } else if (str == null) {
            return true;
        } else {
            int length = str.length();

            for (int i = 0; i < length; i++) {
                char charAt = str.charAt(i);
                if (charAt != ' ' && charAt != 12288 && charAt != 9) {
                    return false;
                }
            }

            return true;
        }

    }

}
