/*
 * Decides whether a component key has usable data in a NodeBundle. After rejecting an empty key or
 * a null bundle, it maps the key to an id with ComponentTypes.getTypeId and applies a presence
 * rule for six ids; every other id is accepted.
 */
package app.core;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.sdk.model.node.NodeBundle;

/**
 * 节点内容检测, 用于检测外部数据中的节点是否可以使用
 */
@Deprecated
public class NodeContentChecker implements NodeFilter {
    public static transient volatile IpChange $ipChange;

    @Override
    public boolean accept(String key, NodeBundle nodeBundle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean)ipChange.ipc$dispatch("a.(Ljava/lang/String;Lcom/taobao/android/detail/sdk/model/node/NodeBundle;)Z", new Object[]{this, key, nodeBundle})).booleanValue();
        }
        // Both checks run before the switch, so a missing key or bundle gives false rather than
        // the default true.
        if (TextUtils.isEmpty(key) || null == nodeBundle) {
            return false;
        }

        // Defaults to true, so any id without a rule passes unchecked.
        boolean ret = true;
        switch (ComponentTypes.getTypeId(key)) {
            // Each rule tests the node, then its field, then emptiness; && short-circuits, so a
            // null node or list yields false instead of throwing.
            case 30014: {
                ret = null != nodeBundle.rateNode && null != nodeBundle.rateNode.keywords
                        && !nodeBundle.rateNode.keywords.isEmpty();
                break;
            }
            case 30015: {
                ret = null != nodeBundle.rateNode && null != nodeBundle.rateNode.rateList
                        && !nodeBundle.rateNode.rateList.isEmpty();
                break;
            }
            case 30004: {
                ret = null != nodeBundle.priceNode && null != nodeBundle.priceNode.priceTags
                        && !nodeBundle.priceNode.priceTags.isEmpty();
                break;
            }
            case 30008: {
                ret = null != nodeBundle.rightsNode && null != nodeBundle.rightsNode.rights
                        && !nodeBundle.rightsNode.rights.isEmpty();
                break;
            }
            case 30011: {
                // True if any one source has content. For example, with both promotion lists empty
                // but itemPoint 5 the result is true; with itemPoint 0 it is false.
                ret = (null != nodeBundle.resourceNode && null != nodeBundle.resourceNode.shopPromotions && !nodeBundle.resourceNode.shopPromotions.isEmpty())
                        || (null != nodeBundle.priceNode && null != nodeBundle.priceNode.shopPromotions && !nodeBundle.priceNode.shopPromotions.isEmpty())
                        || (null != nodeBundle.itemNode && nodeBundle.itemNode.itemPoint > 0);
                break;
            }
            case 30012: {
                ret = null != nodeBundle.itemNode && !TextUtils.isEmpty(nodeBundle.itemNode.skuText);
                break;
            }
            default: {
                break;
            }
        }
        return ret;
    }

}
