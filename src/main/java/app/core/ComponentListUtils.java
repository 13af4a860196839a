/*
 * Index helpers over the flat component list that ComponentParser returns. They rely on each
 * BundleComponent coming before its ItemComponents in list order. Lookups check bounds and return
 * null, false or -1 instead of throwing. findBundle builds on findBundleIndex, and areItemsChecked
 * walks in one direction from a position until it meets a bundle.
 */
package app.core;

import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartItem;

import java.util.ArrayList;
import java.util.List;

public class ComponentListUtils {

    public static Component getComponentAt(List<Component> components, int pos) {
        Component component = null;
        // A null list or an out-of-range position gives null instead of an exception.
        if (components != null && pos >= 0 && components.size() > pos){
            Object item = components.get(pos);
            if (item instanceof Component) {
                component = (Component) item;
            }
        }
        return component;
    }

    /**
     * True only when pos is in range and the element there is this package's BundleComponent. An
     * SDK bundle of another class gives false.
     */
    public static boolean isBundleAt(List<Component> components, int pos) {
        boolean isBundle = true;
        if (components == null || pos < 0 || components.size() <= pos || !(components.get(pos) instanceof BundleComponent)) {
            isBundle = false;
        }
        return isBundle;
    }

    public static boolean isItemAt(List<Component> components, int pos) {
        boolean isItem = true;
        if (components == null || pos < 0 || components.size() <= pos || !(components.get(pos) instanceof ItemComponent)) {
            isItem = false;
        }
        return isItem;
    }

    public static int findBundleIndex(List<Component> components, int pos) {
        int bundleIndex = -1;
        if (components != null && pos >= 0 && pos < components.size()) {
            if (isItemAt(components, pos)) {
                // Scans backwards from pos itself to the nearest bundle, so [bundle, item, item]
                // with pos 2 gives 0. If no bundle comes earlier, or if pos holds neither an item
                // nor a bundle, the result stays -1.
                for (int i = pos; i >= 0; i--) {
                    if (components.get(i) instanceof BundleComponent) {
                        bundleIndex = i;
                        break;
                    }
                }
            } else if (isBundleAt(components, pos)) {
                bundleIndex = pos;
            }
        }
        return bundleIndex;
    }

    public static BundleComponent findBundle(List<Component> components, int pos) {
        BundleComponent bundle = null;
        int bundleIndex = ComponentListUtils.findBundleIndex(components, pos);
        if (components != null && bundleIndex >= 0) {
            // The cast holds because findBundleIndex only returns indices that hold a
            // BundleComponent.
            bundle = (BundleComponent) components.get(bundleIndex);
        }
        return bundle;
    }

    /**
     * Inspects pos itself first. With isTop it walks down toward 0, otherwise it walks up to the
     * end. It stops at the first bundle, which is not checked, and returns false at the first
     * unchecked item. Elements of other types are skipped. A bundle at pos gives true at once. A
     * pos outside the list in the walking direction throws IndexOutOfBoundsException.
     */
    public static boolean areItemsChecked(List<Component> components, int pos, boolean isTop) {
        boolean areItemsChecked = true;
        if (components != null) {
            if (isTop) {
                while(pos >= 0) {
                    Component component = components.get(pos);
                    if (component instanceof BundleComponent) {
                        break;
                    }

                    if (component instanceof ItemComponent && !((ItemComponent) component).isChecked()) {
                        areItemsChecked = false;
                        break;
                    }
                    pos--;
                }
            } else {
                int len = components.size();
                while(pos < len) {
                    Component component = components.get(pos);
                    if (component instanceof BundleComponent) {
                        break;
                    }

                    if (component instanceof ItemComponent && !((ItemComponent) component).isChecked()) {
                        areItemsChecked = false;
                        break;
                    }
                    pos++;
                }
            }
        }
        return areItemsChecked;
    }

    /**
     * Returns null, not an empty list, when nothing is checked, so callers must check for null.
     * Checked items keep their list order.
     */
    public static List<CartItem> getCheckedItems(List<Component> components) {
        List<CartItem> checkedItems = null;
        if (components != null && components.size() > 0) {
            for (Component component : components) {
                if (component instanceof ItemComponent && ((ItemComponent) component).isChecked()) {
                    if (checkedItems == null) {
                        checkedItems = new ArrayList<>();
                    }
                    checkedItems.add((CartItem) component);
                }
            }
        }
        return checkedItems;
    }

    public static boolean isEmptyList(List<?> data) {
        return data == null || data.size() <= 0;
    }
}
