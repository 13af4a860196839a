/*
 * Applies merge rules kept in each node's config JSON to a Tree, turning loaded dynamic data into
 * nodes and letting a handler for each rule type regroup them. The init paths load every
 * DynamicData from the SourceManager and give each empty node an object, taken either from that
 * data by unique key or from the adapter for the node's type. Data left over becomes new
 * parentless dynamic nodes. Then each node's prepareStretch rule runs in descending
 * stretchPriority, followed by the stretch rules that TreeExtendQuery lists. Rules reach a handler
 * through mHandlerMap by their type string, and handler exceptions are logged rather than thrown.
 */
package com.taobao.message.tree.core;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.tree.ModuleManager;
import com.taobao.message.tree.core.model.ContentNode;
import com.taobao.message.tree.core.model.MergeRule;
import com.taobao.message.tree.core.model.NodeImpl;
import com.taobao.message.tree.core.sqltree.SQLMergeRuleHandler;
import com.taobao.message.tree.util.ContentNodeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * This class is for tree stretching.
 *
 */
public class TreeStretch {

    /**
     * 拉伸信息
     */
    public static final String NODE_CONFIG_KEY_STRETCH = "stretch";
    /**
     * 准备拉伸信息
     */
    public static final String NODE_CONFIG_KEY_PREPARE_STRETCH = "prepareStretch";

    /**
     * sql拉伸规则
     */
    public static final String MERGE_RULE_TYPE_SQL = "sql";

    /**
     * demote拉伸规则
     */
    public static final String MERGE_RULE_TYPE_DEMOTE = "demote";

    private static final String TAG = "TreeStretch";

    /**
     * Strategy for one merge rule type. check says whether a dynamic node belongs under a parent
     * by the rule, and handle applies the rule for a node; its list holds a single dynamic node
     * when called from the first stretch overload and is null from the other callers.
     */
    public interface Handler {

        boolean check(Tree tree, ContentNode parentNode, MergeRule rule, ContentNode dynamicNode);

        void handle(Tree tree, ContentNode node, MergeRule rule, List<ContentNode> nodes);
    }

    /**
     * Keyed by rule type; the constructor puts exactly two entries, so a rule whose type is
     * neither "sql" nor "demote" finds no handler and is skipped by dispatch and dispatchCheck.
     */
    private Map<String, Handler> mHandlerMap = new ConcurrentHashMap<>();

    public TreeStretch() {
        mHandlerMap.put(MERGE_RULE_TYPE_SQL, new SQLMergeRuleHandler());
        mHandlerMap.put(MERGE_RULE_TYPE_DEMOTE, new DemoteMergeRuleHandler());
    }

    /**
     * Steps run in a fixed order: fill objects first so matched data is taken out of the map, add
     * leftover data as nodes, then prepare-stretch, then stretch. Each step's nanoTime duration is
     * logged with the tree id.
     */
    public Tree initStretch(final Tree tree, final String identifier) {
        long start = System.nanoTime();
        final List<ContentNode> nodes = tree.getAllNode();
        MessageLog.e(TAG, "getConfigNode step: " + (System.nanoTime() - start) + "treeId: " + tree.getTreeId());
        start = System.nanoTime();
        List<DynamicData> dynamicDatas = ModuleManager.getInstance().get(SourceManager.class, identifier).initAllSource();
        MessageLog.e(TAG, "initSource step: " + (System.nanoTime() - start) + "treeId: " + tree.getTreeId());
        start = System.nanoTime();
        // Entries with a null unique key are left out, so they can neither fill an existing node
        // nor become a new dynamic node below.
        Map<String, Object> dynamicDataMap = new HashMap<>(128);

        for (DynamicData dynamicData : dynamicDatas) {
            if (dynamicData.getUniqueKey() != null)
                dynamicDataMap.put(dynamicData.getUniqueKey(), dynamicData.getObject());
        }

        // fillEmptyNode removes each key it uses from dynamicDataMap, so only data that matched no
        // existing node is left for the loop that creates new nodes.
        for (ContentNode contentNode : nodes) {
            fillEmptyNode(tree, contentNode, dynamicDataMap, identifier);
        }
        List<ContentNode> newDynamicNodes = new ArrayList<>(128);
        JSONObject config = new JSONObject();
        // Marks each new node as dynamic; the same {"dynamic":1} string is shared by all nodes
        // created here.
        config.put("dynamic", 1);

        // The map is not changed inside this loop, so two DynamicData sharing a key each produce a
        // node, both asking the allocator for an id with that key.
        for (final DynamicData dynamicData : dynamicDatas) {
            if (dynamicDataMap.containsKey(dynamicData.getUniqueKey())) {
                String nodeId = ModuleManager.getInstance().get(NodeIdAllocator.class, identifier).requestId(dynamicData.getUniqueKey());
                newDynamicNodes.add(
                        new NodeImpl(nodeId, null, dynamicData.getType(),
                                config.toJSONString(), dynamicData.getUniqueKey(), dynamicData.getObject()));
            }
        }

        tree.addNode(newDynamicNodes);

        MessageLog.e(TAG, "addNode step: " + (System.nanoTime() - start) + "treeId: " + tree.getTreeId());
        start = System.nanoTime();
        // Orders by stretchPriority, highest first. For priorities 0, 5 and 2 the order becomes 5,
        // 2, 0, and because Collections.sort is stable, nodes with equal priority keep the order
        // getAllNode gave.
        Collections.sort(nodes, new Comparator<ContentNode>() {
            @Override
            public int compare(ContentNode o1, ContentNode o2) {
                int a = parseStretchPriority(o1);
                int b = parseStretchPriority(o2);
                if(a != b) {
                    return a < b ? 1 : -1;
                } else {
                    return 0;
                }
            }
        });
        // Passing the sorted list means prepareStretch uses it as is and does not query
        // TreeExtendQuery for prepare-stretch nodes.
        prepareStretch(tree, nodes, identifier);
        MessageLog.e(TAG, "prepareStretch step: " + (System.nanoTime() - start) + "treeId: " + tree.getTreeId());
        start = System.nanoTime();
        // The stretch rules run on the nodes TreeExtendQuery returns, not on the sorted list, and
        // with null dynamic nodes, so each handler works on the whole tree.
        List<ContentNode> stretchNodes =ModuleManager.getInstance().get(TreeExtendQuery.class, identifier).listStretchOrderByPriority(tree, 1);
        if(stretchNodes != null) {
            for (ContentNode node : stretchNodes) {
                String configData = node.getConfigData();
                if (configData != null) {
                    MergeRule rule = parseStretch(configData, NODE_CONFIG_KEY_STRETCH);
                    if (rule != null) {
                        dispatch(tree, node, rule, null);
                    }
                }
            }
        }
        MessageLog.e(TAG, "stretch step: " + (System.nanoTime() - start) + "treeId: " + tree.getTreeId());
        return tree;
    }

    /**
     * Same steps and order as initStretch, except that getAllNode is read after the sources are
     * initialised, so the first timing log measures no work.
     */
    public Tree fastInitStretch(final Tree tree, String identifier) {
        long start = System.nanoTime();
        MessageLog.e(TAG, "getConfigNode step: " + (System.nanoTime() - start) + "treeId: " + tree.getTreeId());
        start = System.nanoTime();
        List<DynamicData> dynamicDatas = ModuleManager.getInstance().get(SourceManager.class, identifier).initAllSource();
        MessageLog.e(TAG, "initSource step: " + (System.nanoTime() - start) + "treeId: " + tree.getTreeId());
        start = System.nanoTime();
        Map<String, Object> dynamicDataMap = new HashMap<>(128);

        for (DynamicData dynamicData : dynamicDatas) {
            if (dynamicData.getUniqueKey() != null)
                dynamicDataMap.put(dynamicData.getUniqueKey(), dynamicData.getObject());
        }
        List<ContentNode> nodes = tree.getAllNode();
        for (ContentNode contentNode : nodes) {
            fillEmptyNode(tree, contentNode, dynamicDataMap, identifier);
        }
        List<ContentNode> newDynamicNodes = new ArrayList<>(128);
        JSONObject config = new JSONObject();
        config.put("dynamic", 1);

        for (final DynamicData dynamicData : dynamicDatas) {
            if (dynamicDataMap.containsKey(dynamicData.getUniqueKey())) {
                String nodeId = ModuleManager.getInstance().get(NodeIdAllocator.class, identifier).requestId(dynamicData.getUniqueKey());
                newDynamicNodes.add(
                        new NodeImpl(nodeId, null, dynamicData.getType(),
                                config.toJSONString(), dynamicData.getUniqueKey(), dynamicData.getObject()));
            }
        }

        tree.addNode(newDynamicNodes);

        MessageLog.e(TAG, "addNode step: " + (System.nanoTime() - start) + "treeId: " + tree.getTreeId());
        start = System.nanoTime();
        Collections.sort(nodes, new Comparator<ContentNode>() {
            @Override
            public int compare(ContentNode o1, ContentNode o2) {
                int a = parseStretchPriority(o1);
                int b = parseStretchPriority(o2);
                if(a != b) {
                    return a < b ? 1 : -1;
                } else {
                    return 0;
                }
            }
        });
        prepareStretch(tree, nodes, identifier);
        MessageLog.e(TAG, "prepareStretch step: " + (System.nanoTime() - start) + "treeId: " + tree.getTreeId());
        start = System.nanoTime();
        List<ContentNode> stretchNodes =ModuleManager.getInstance().get(TreeExtendQuery.class, identifier).listStretchOrderByPriority(tree, 1);

        if(stretchNodes != null) {
            for (ContentNode node : stretchNodes) {
                String configData = node.getConfigData();
                if (configData != null) {
                    MergeRule rule = parseStretch(configData, NODE_CONFIG_KEY_STRETCH);
                    if (rule != null) {
                        dispatch(tree, node, rule, null);
                    }
                }
            }
        }
        MessageLog.e(TAG, "stretch step: " + (System.nanoTime() - start) + "treeId: " + tree.getTreeId());
        return tree;
    }


    /**
     * Releases every source of the SourceManager bound to identifier, the same one whose
     * initAllSource the init methods call.
     */
    public void release(final Tree tree, final String identifier) {
        ModuleManager.getInstance().get(SourceManager.class, identifier).releaseAllSource();
    }

    /**
     * A null nodes list is replaced by TreeExtendQuery's prepare-stretch nodes. Nodes with no
     * config or no "prepareStretch" object are skipped, and each rule is dispatched with no
     * dynamic nodes.
     */
    public void prepareStretch(Tree tree, List<ContentNode> nodes, String treeId) {
        if(nodes == null) {
            //未传入节点时查询需预拉伸的节点
            nodes = ModuleManager.getInstance().get(TreeExtendQuery.class, treeId).listPrepareStretch(tree);
        }
        if(nodes != null) {
            for (ContentNode node : nodes) {
                String configData = node.getConfigData();
                if (configData != null) {
                    MergeRule rule = parseStretch(configData, NODE_CONFIG_KEY_PREPARE_STRETCH);
                    if (rule != null) {
                        dispatch(tree, node, rule, null);
                    }
                }
            }
        }
    }


    /**
     * Missing config gives 0. Malformed JSON or a missing "stretchPriority" key throws; a missing
     * key fails when unboxing the null Integer. Either exception is caught before the assignment
     * completes, so the result stays 0.
     */
    private int parseStretchPriority(ContentNode parentNode) {
        int stretchPriority = 0;
        if(parentNode != null && parentNode.getConfigData() != null) {
            try {
                JSONObject configData = JSON.parseObject(parentNode.getConfigData());
                stretchPriority = configData.getInteger("stretchPriority");
            } catch (Exception e) {
                //不处理
            }
        }
        return stretchPriority;
    }


    /**
     * Runs each node's "stretch" rule against a single dynamic node wrapped in a list, for example
     * placing one newly arrived dynamic node under the parents whose rules accept it.
     */
    public Tree stretch(Tree tree, List<ContentNode> nodes, ContentNode dynamicNode, String treeId) {
        if(nodes != null) {
            for (ContentNode node : nodes) {
                String configData = node.getConfigData();
                if (configData != null) {
                    MergeRule rule = parseStretch(configData, NODE_CONFIG_KEY_STRETCH);
                    if (rule != null) {
                        dispatch(tree, node, rule, Collections.singletonList(dynamicNode));
                    }
                }
            }
        }
        return tree;
    }

    /**
     * Runs the "stretch" rule of each listed node with no dynamic nodes, as the init paths do.
     */
    public Tree stretch(Tree tree, List<ContentNode> dynamicNodes, String treeId) {
        if(dynamicNodes != null) {
            for (ContentNode node : dynamicNodes) {
                String configData = node.getConfigData();
                if (configData != null) {
                    MergeRule rule = parseStretch(configData, NODE_CONFIG_KEY_STRETCH);
                    if (rule != null) {
                        dispatch(tree, node, rule, null);
                    }
                }
            }
        }
        return tree;
    }

    /**
     * Only nodes without an object are touched. Data matched by unique key wins over creating an
     * object through the node type's adapter.
     */
    private void fillEmptyNode(Tree tree, ContentNode contentNode, Map<String, Object> dynamicDataMap, String treeId) {
        if (contentNode.getObject() == null) {
            if (contentNode.getObject() == null) {
                if (contentNode.getUniqueKey() != null) {
                    Object data = dynamicDataMap.get(contentNode.getUniqueKey());
                    if (data != null) {
                        // Removing the key stops this data from also becoming a new dynamic node
                        // in the init paths.
                        dynamicDataMap.remove(contentNode.getUniqueKey());
                        if (contentNode instanceof NodeImpl) {
                            ((NodeImpl) contentNode).setObject(data);
                            tree.updateObjectNode(Collections.singletonList(contentNode.getNodeId()), Collections.singletonList(data));
                        }
                        // Returns even when the node is not a NodeImpl, so such a node consumes
                        // its data without receiving it and no adapter object is created for it.
                        return;
                    }
                }
                //创建object
                Object object = ModuleManager.getInstance().get(NodeAdapterManager.class, treeId).getNodeDataAdapter(contentNode.getType()).createObject(contentNode);
                // An adapter that returns null leaves the node empty, and the tree is not updated.
                if (object != null) {
                    if (contentNode instanceof NodeImpl) {
                        ((NodeImpl) contentNode).setObject(object);
                        tree.updateObjectNode(Collections.singletonList(contentNode.getNodeId()), Collections.singletonList(object));
                    }
                }
            }
        }
    }


    /**
     * A dynamic node counts as belonging to a non-dynamic parent only by its parent id. For
     * dynamic nodes, the parent's "stretch" rule decides, and false is returned when the parent
     * has no config or no such rule.
     */
    public boolean check(Tree tree, ContentNode node, ContentNode dynamicNode, String treeId) {

        if (!ContentNodeUtil.isDynamic(dynamicNode)) {
            return dynamicNode.getParentId().equals(node.getNodeId());
        } else {
            String configData = node.getConfigData();
            if (configData != null) {
                MergeRule rule = parseStretch(configData, NODE_CONFIG_KEY_STRETCH);
                if (rule != null) {
                    return dispatchCheck(tree, node, rule, dynamicNode);
                }
            }
            return false;
        }
    }

    /**
     * Returns false for a null or unknown rule type, and also when the handler throws; the
     * exception is logged, not rethrown.
     */
    public boolean dispatchCheck(Tree tree, ContentNode node, MergeRule rule, ContentNode dynamicNode) {
        Handler handler = rule.getType() == null ? null : mHandlerMap.get(rule.getType());
        if (handler != null) {
            try {
                return handler.check(tree, node, rule, dynamicNode);
            } catch (Exception e) {
                MessageLog.e(TAG, e.toString());
            }
        }

        return false;
    }

    /**
     * Exceptions from a handler are logged and swallowed, so one failing rule does not stop the
     * loops over the remaining nodes.
     */
    private void dispatch(Tree tree, ContentNode node, MergeRule rule, List<ContentNode> dynamicNodes) {
        Handler handler = rule.getType() == null ? null : mHandlerMap.get(rule.getType());
        if (handler != null) {
            try {
                handler.handle(tree, node, rule, dynamicNodes);
            } catch (Exception e) {
                MessageLog.e(TAG, e.toString());
            }
        }
    }

    /**
     * Returns null when the key's object is absent. A JSON parse error is not caught here and
     * reaches the caller. For {"stretch":{"type":"sql","data":"x"}} with key "stretch", the rule
     * gets type "sql" and data "x".
     */
    private MergeRule parseStretch(String configData, String key) {
        MergeRule rule = null;
        if (configData != null) {
            JSONObject object = JSON.parseObject(configData);
            JSONObject mergeJSON = null;
            if (object != null) {
                mergeJSON = object.getJSONObject(key);
                if (mergeJSON != null) {
                    rule = new MergeRule();
                    // Without "type" the rule is still returned, but its type and data stay unset,
                    // so dispatch finds no handler for it.
                    if (mergeJSON.containsKey("type")) {
                        rule.setType(mergeJSON.getString("type"));
                        rule.setData(mergeJSON.getString("data"));
                    }
                }
            }
        }
        return rule;
    }

}
