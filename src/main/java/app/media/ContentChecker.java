/*
 * Decides, per module type, whether a NodeBundle holds the data that module needs. accept maps the
 * type name to an int id with ModuleTypes.getTypeId. For six ids it checks that one specific node
 * and its list or text are present and non-empty, and every other id passes. An empty type name or
 * a null bundle is rejected first. When the static $ipChange hook is set, accept hands its
 * arguments to that hook and returns the hook's answer instead.
 */
package app.media;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.sdk.model.node.NodeBundle;

import app.core.NodeFilter;

@Deprecated
public class ContentChecker implements NodeFilter {
    /**
     * Static hook shared by all instances; while it is null, accept runs its own checks below.
     */
    public static transient volatile IpChange $ipChange;

    @Override
    public boolean accept(String typeName, NodeBundle nodeBundle) {
        IpChange ipChange = $ipChange;
        // Starts false, so the 30014 and 30015 branches return false unless their list test sets
        // it.
        boolean result = false;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;Lcom/taobao/android/detail/sdk/model/node/NodeBundle;)Z", new Object[]{this, typeName, nodeBundle})).booleanValue();
        } else if (TextUtils.isEmpty(typeName) || nodeBundle == null) {
            return false;
        } else {
            int typeId = ModuleTypes.getTypeId(typeName);
            // Ids are tested from the outside in. An id that matches none of 30004, 30008, 30011,
            // 30012, 30014 or 30015 reaches the return true below, so unknown modules are accepted
            // by default.
            if (typeId != 30004) {
                if (typeId == 30008) {
                    // Id 30008 needs rightsNode with a non-empty rights collection; a missing node
                    // and an empty list both give false.
                    return nodeBundle.rightsNode != null && nodeBundle.rightsNode.rights != null && !nodeBundle.rightsNode.rights.isEmpty();
                }
                if (typeId != 30011) {
                    if (typeId != 30012) {
                        if (typeId != 30014) {
                            if (typeId != 30015) {
                                return true;
                            }
                            // Id 30015 needs a non-empty rateNode.rateList.
                            if (nodeBundle.rateNode != null && nodeBundle.rateNode.rateList != null && !nodeBundle.rateNode.rateList.isEmpty()) {
                                result = true;
                            }
                            return result;
                        }
                        // Id 30014 needs non-empty rateNode.keywords, a different field of the
                        // same rateNode that 30015 reads.
                        if (nodeBundle.rateNode != null && nodeBundle.rateNode.keywords != null && !nodeBundle.rateNode.keywords.isEmpty()) {
                            result = true;
                        }
                        return result;
                    }
                    // Id 30012 needs an itemNode whose skuText is neither null nor empty.
                    if (nodeBundle.itemNode == null || TextUtils.isEmpty(nodeBundle.itemNode.skuText)) {
                        return false;
                    }
                    return true;
                } else if ((nodeBundle.resourceNode == null || nodeBundle.resourceNode.shopPromotions == null || nodeBundle.resourceNode.shopPromotions.isEmpty()) && ((nodeBundle.priceNode == null || nodeBundle.priceNode.shopPromotions == null || nodeBundle.priceNode.shopPromotions.isEmpty()) && (nodeBundle.itemNode == null || nodeBundle.itemNode.itemPoint <= 0))) {
                    return false;
                }
                return true;
            } else if (nodeBundle.priceNode == null || nodeBundle.priceNode.priceTags == null || nodeBundle.priceNode.priceTags.isEmpty()) {
                return false;
            } else {
                return true;
            }
        }
    }
}
