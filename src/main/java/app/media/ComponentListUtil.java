/*
 * Helpers that read the flat component list produced by ComponentParser2, treating the nearest
 * BundleComponent before an ItemComponent2 as that item's group. For a null list or an index
 * outside the list, the index lookups return null, false or -1 instead of throwing.
 * findBundleIndex and findBundle walk back from an item to its bundle. isRangeChecked and
 * getCheckedItems read each item's isChecked to report on a group or to collect items. With
 * $ipChange set, each method forwards to ipc$dispatch.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartItem;

import java.util.ArrayList;
import java.util.List;

public class ComponentListUtil {

    public static transient volatile IpChange $ipChange;

    public static Component getComponent(List<Component> list, int i) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            // The instanceof test also turns a null entry into a null result.
            if (list == null || i < 0 || list.size() <= i || !(list.get(i) instanceof Component)) {
                return null;
            }
            return list.get(i);
        }
        return (Component) ipChange.ipc$dispatch("a.(Ljava/util/List;I)Lcom/taobao/wireless/trade/mcart/sdk/co/Component;", new Object[]{list, new Integer(i)});
    }

    public static boolean isBundleAt(List<Component> list, int i) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            return list != null && i >= 0 && list.size() > i && (list.get(i) instanceof BundleComponent);
        }
        return ((Boolean) ipChange.ipc$dispatch("b.(Ljava/util/List;I)Z", new Object[]{list, new Integer(i)})).booleanValue();
    }

    public static boolean isItemAt(List<Component> list, int i) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            return list != null && i >= 0 && list.size() > i && (list.get(i) instanceof ItemComponent2);
        }
        return ((Boolean) ipChange.ipc$dispatch("c.(Ljava/util/List;I)Z", new Object[]{list, new Integer(i)})).booleanValue();
    }

    /**
     * For [Global, Bundle, Item, Item] and i = 3, the loop steps through 3, 2 and 1 and returns 1;
     * for i = 1 the bundle's own index is returned, and for i = 0 the result is -1.
     */
    public static int findBundleIndex(List<Component> list, int i) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            if (list == null || i < 0 || i >= list.size()) {
                return -1;
            }
            if (!isItemAt(list, i)) {
                return isBundleAt(list, i) ? i : -1;
            }
            // Items that come before any bundle, and lists with no bundle at all, give -1.
            while (i >= 0) {
                if (list.get(i) instanceof BundleComponent) {
                    return i;
                }
                i--;
            }
            return -1;
        }
        return ((Number) ipChange.ipc$dispatch("d.(Ljava/util/List;I)I", new Object[]{list, new Integer(i)})).intValue();
    }

    public static BundleComponent findBundle(List<Component> list, int i) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            int findBundleIndex = findBundleIndex(list, i);
            if (list == null || findBundleIndex < 0) {
                return null;
            }
            // The cast holds because findBundleIndex returns an index only after that entry passed
            // an instanceof BundleComponent test.
            return (BundleComponent) list.get(findBundleIndex);
        }
        return (BundleComponent) ipChange.ipc$dispatch("e.(Ljava/util/List;I)Ltb/dvn;", new Object[]{list, new Integer(i)});
    }

    /**
     * Walks from i toward one end, stopping at the first BundleComponent or at the end of the
     * list, and returns false only if some ItemComponent2 in that run is unchecked; the entry at i
     * is included and other kinds are passed over. For [Bundle, checked Item, unchecked Item] and
     * i = 1, going forward reaches index 2 and gives false, while going backward reaches the
     * bundle and gives true. A null list gives true; i must not be negative, and going backward
     * also needs i below the size.
     */
    public static boolean isRangeChecked(List<Component> list, int i, boolean backward) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            if (list != null) {
                if (backward) {
                    while (i >= 0) {
                        Component component = list.get(i);
                        if (component instanceof BundleComponent) {
                            return true;
                        }
                        if ((component instanceof ItemComponent2) && !((ItemComponent2) component).isChecked()) {
                            return false;
                        }
                        i--;
                    }
                    return true;
                }
                int size = list.size();
                while (i < size) {
                    Component component = list.get(i);
                    if (component instanceof BundleComponent) {
                        return true;
                    }
                    if ((component instanceof ItemComponent2) && !((ItemComponent2) component).isChecked()) {
                        return false;
                    }
                    i++;
                }
            }
            return true;
        }
        return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/util/List;IZ)Z", new Object[]{list, new Integer(i), new Boolean(backward)})).booleanValue();
    }

    public static List<CartItem> getCheckedItems(List<Component> list) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            // Stays null until the first checked item is found, so a null list, an empty list or a
            // list with nothing checked returns null rather than an empty list.
            List<CartItem> checkedItems = null;
            if (list != null && list.size() > 0) {
                for (Component component : list) {
                    if ((component instanceof ItemComponent2) && ((ItemComponent2) component).isChecked()) {
                        if (checkedItems == null) {
                            checkedItems = new ArrayList<>();
                        }
                        // The cast holds because ItemComponent2 extends CartItem.
                        checkedItems.add((CartItem) component);
                    }
                }
            }
            return checkedItems;
        }
        return (List) ipChange.ipc$dispatch("a.(Ljava/util/List;)Ljava/util/List;", new Object[]{list});
    }

    public static boolean isEmpty(List<?> list) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            return list == null || list.size() <= 0;
        }
        return ((Boolean) ipChange.ipc$dispatch("b.(Ljava/util/List;)Z", new Object[]{list})).booleanValue();
    }
}
