// Stand-in for com.taobao.message.tree.util.ContentNodeUtil, a class that the first commit uses and holds in no file of its package, written from its callers: What the tree engine reads off a node: its object's data through the node adapter of its type, whether it is dynamic or hidden, and the view map the screens show.
package com.taobao.message.tree.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.message.tree.ModuleManager;
import com.taobao.message.tree.core.NodeAdapter;
import com.taobao.message.tree.core.NodeAdapterManager;
import com.taobao.message.tree.core.model.ContentNode;
import com.taobao.message.tree.task.transformer.model.NodeChanged;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the tree engine reads off a node: its object's data through the node adapter of its type,
 * whether it is dynamic or hidden, and the view map the screens show.
 */
public class ContentNodeUtil {

    /** Set in a dynamic node's config ({"dynamic":1}) by TreeOpFacadeImpl and TreeRefreshTransformer. */
    private static final String KEY_DYNAMIC = "dynamic";
    /** A computed result; a node whose value is 1 is left out of lists and change reports. */
    private static final String KEY_HIDE = "hide";

    private static NodeAdapter adapter(String type, String identifier) {
        NodeAdapterManager manager = ModuleManager.getInstance().get(NodeAdapterManager.class, identifier);
        return manager == null ? null : manager.getNodeDataAdapter(type);
    }

    /** The object of a node of this type and key, from its data; null when no adapter serves the type. */
    public static Object buildObj(String type, String uniqueKey, Map<String, Object> data, String identifier) {
        NodeAdapter adapter = adapter(type, identifier);
        return adapter == null ? null : adapter.build(uniqueKey, data);
    }

    /** The data of the node's object; null when no adapter serves its type. */
    public static Map<String, Object> getData(ContentNode node, String identifier) {
        if (node == null) {
            return null;
        }
        NodeAdapter adapter = adapter(node.getType(), identifier);
        return adapter == null ? null : adapter.getData(node);
    }

    public static boolean isDynamic(ContentNode node) {
        if (node == null || node.getConfigData() == null) {
            return false;
        }
        try {
            JSONObject config = JSON.parseObject(node.getConfigData());
            return config != null && ValueUtil.getInteger(config, KEY_DYNAMIC, 0) == 1;
        } catch (Throwable e) {
            return false;
        }
    }

    public static boolean isHide(ContentNode node) {
        return node != null && ValueUtil.getInteger(node.getComputedMap(), KEY_HIDE, 0) == 1;
    }

    /** Node id to whether the node is hidden now. */
    public static Map<String, Boolean> buildHideMap(List<ContentNode> nodeList) {
        Map<String, Boolean> map = new HashMap<>();
        if (nodeList != null) {
            for (ContentNode node : nodeList) {
                map.put(node.getNodeId(), isHide(node));
            }
        }
        return map;
    }

    /**
     * Reports the change as the lists see it: a changed node that was hidden and shows now is new,
     * one that showed and is hidden now is removed, a hidden one is left out; a new node that is
     * hidden, and a removed node that was hidden, are left out.
     */
    public static void processChanged(NodeChanged changed, Map<String, Boolean> oldHideMap) {
        if (changed == null) {
            return;
        }
        List<ContentNode> newList = new ArrayList<>();
        List<ContentNode> removeList = new ArrayList<>();
        List<ContentNode> changedList = new ArrayList<>();
        if (changed.getNewNodeList() != null) {
            for (ContentNode node : changed.getNewNodeList()) {
                if (!isHide(node)) {
                    newList.add(node);
                }
            }
        }
        if (changed.getRemoveNodeList() != null) {
            for (ContentNode node : changed.getRemoveNodeList()) {
                if (!wasHidden(oldHideMap, node)) {
                    removeList.add(node);
                }
            }
        }
        if (changed.getChangedNodeList() != null) {
            for (ContentNode node : changed.getChangedNodeList()) {
                boolean before = wasHidden(oldHideMap, node);
                boolean now = isHide(node);
                if (before && !now) {
                    newList.add(node);
                } else if (!before && now) {
                    removeList.add(node);
                } else if (!now) {
                    changedList.add(node);
                }
            }
        }
        changed.setNewNodeList(newList);
        changed.setRemoveNodeList(removeList);
        changed.setChangedNodeList(changedList);
    }

    private static boolean wasHidden(Map<String, Boolean> oldHideMap, ContentNode node) {
        Boolean hide = oldHideMap == null ? null : oldHideMap.get(node.getNodeId());
        return hide != null && hide;
    }

    /** The node's view map: its object's data, then its computed values over it. */
    public static void fillViewMap(ContentNode node, String identifier) {
        if (node == null || node.getViewMap() == null) {
            return;
        }
        Map<String, Object> data = getData(node, identifier);
        if (data != null) {
            node.getViewMap().putAll(data);
        }
        if (node.getComputedMap() != null) {
            node.getViewMap().putAll(node.getComputedMap());
        }
    }

    public static void fillViewMap(List<ContentNode> nodeList, String identifier) {
        if (nodeList != null) {
            for (ContentNode node : nodeList) {
                fillViewMap(node, identifier);
            }
        }
    }
}
