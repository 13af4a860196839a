/*
 * Turns a cart response JSON into a flat list of components. parse reads "data", which holds node
 * objects by key, and "hierarchy", which holds the "root" key and "structure", a map from each key
 * to its array of child keys. parseNode then walks the tree depth-first from the root, adding each
 * node's component before those of its children, and createComponent picks the class from the
 * node's "tag". If data, hierarchy, structure or root is missing, the whole result is null.
 */
package app.media;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ComponentParser2 {

    public static transient volatile IpChange $ipChange;

    public static List<Component> parse(JSONObject object, CartFrom cartFrom) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            if (object == null) {
                return null;
            }
            JSONObject data = object.getJSONObject("data");
            JSONObject hierarchy = object.getJSONObject("hierarchy");
            if (data == null || hierarchy == null) {
                return null;
            }
            JSONObject structure = hierarchy.getJSONObject("structure");
            String rootKey = hierarchy.getString("root");
            if (rootKey == null) {
                return null;
            }
            return parseNode(data, structure, rootKey, null, cartFrom);
        }
        return (List) ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;Lcom/taobao/wireless/trade/mcart/sdk/constant/CartFrom;)Ljava/util/List;", new Object[]{object, cartFrom});
    }

    /**
     * For root R with children [A, B], where A has child C, the result is R, A, C, B. Each child's
     * parent is the component made for the node above it, which is null when that node produced
     * none.
     */
    private static List<Component> parseNode(JSONObject data, JSONObject structure, String key, Component parent, CartFrom cartFrom) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            if (key == null) {
                return null;
            }
            if (structure == null) {
                return null;
            }
            ArrayList components = new ArrayList();
            JSONObject node = data.getJSONObject(key);
            // A node that is missing, has an unknown tag or whose constructor throws adds nothing
            // to the list, but its children are still walked.
            Component created = null;
            try {
                created = createComponent(node, cartFrom);
            } catch (Exception ignored) {
            }
            if (created != null) {
                created.setParent(parent);
                components.add(created);
            }
            // A key absent from structure is treated as a leaf.
            JSONArray children = structure.getJSONArray(key);
            if (children != null) {
                Iterator<Object> it = children.iterator();
                while (it.hasNext()) {
                    String childKey = (String) it.next();
                    if (childKey != null) {
                        List<Component> childComponents = parseNode(data, structure, childKey, created, cartFrom);
                        if (childComponents != null) {
                            components.addAll(childComponents);
                        }
                    }
                }
            }
            return components;
        }
        return (List) ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;Lcom/alibaba/fastjson/JSONObject;Ljava/lang/String;Lcom/taobao/wireless/trade/mcart/sdk/co/Component;Lcom/taobao/wireless/trade/mcart/sdk/constant/CartFrom;)Ljava/util/List;", new Object[]{data, structure, key, parent, cartFrom});
    }

    /**
     * Maps the four known tags to their classes; any other tag, a missing tag or a null node gives
     * null. BundleComponent here is this package's subclass, the type that ComponentListUtil tests
     * for.
     */
    private static Component createComponent(JSONObject node, CartFrom cartFrom) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            if (node == null) {
                return null;
            }
            String tag = node.getString("tag");
            if (tag == null) {
                return null;
            }
            if ("global".equals(tag)) {
                return new GlobalComponent(node, cartFrom);
            }
            if ("bundlev2".equals(tag)) {
                return new BundleComponent(node, cartFrom);
            }
            if ("itemv2".equals(tag)) {
                return new ItemComponent2(node, cartFrom);
            }
            if ("actions".equals(tag)) {
                return new ActionsComponent(node, cartFrom);
            }
            return null;
        }
        return (Component) ipChange.ipc$dispatch("b.(Lcom/alibaba/fastjson/JSONObject;Lcom/taobao/wireless/trade/mcart/sdk/constant/CartFrom;)Lcom/taobao/wireless/trade/mcart/sdk/co/Component;", new Object[]{node, cartFrom});
    }
}
