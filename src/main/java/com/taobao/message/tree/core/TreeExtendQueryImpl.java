package com.taobao.message.tree.core;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.message.tree.core.model.ContentNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * The in-memory form of SQLTreeExtendQuery's queries, for a tree without SQLite: the same config
 * keys ("stretch", "prepareStretch", "stretchPriority").
 */
public class TreeExtendQueryImpl implements TreeExtendQuery {

    @Override
    public List<ContentNode> listStretchOrderByPriority(Tree tree, final int order) {
        List<ContentNode> result = listWithKey(tree, "stretch");
        // Each node's config is parsed once, not at every comparison.
        final Map<ContentNode, Integer> priorities = new IdentityHashMap<>();
        for (ContentNode node : result) {
            priorities.put(node, priority(node));
        }
        Collections.sort(result, new Comparator<ContentNode>() {
            @Override
            public int compare(ContentNode o1, ContentNode o2) {
                int a = priorities.get(o1);
                int b = priorities.get(o2);
                return order == 0 ? Integer.compare(a, b) : Integer.compare(b, a);
            }
        });
        return result;
    }

    @Override
    public List<ContentNode> listPrepareStretch(Tree tree) {
        return listWithKey(tree, "prepareStretch");
    }

    private static List<ContentNode> listWithKey(Tree tree, String key) {
        List<ContentNode> result = new ArrayList<>();
        List<ContentNode> all = tree == null ? null : tree.getAllNode();
        if (all != null) {
            for (ContentNode node : all) {
                JSONObject config = parse(node);
                if (config != null && config.containsKey(key)) {
                    result.add(node);
                }
            }
        }
        return result;
    }

    private static int priority(ContentNode node) {
        JSONObject config = parse(node);
        Integer value = config == null ? null : config.getInteger("stretchPriority");
        return value == null ? 0 : value;
    }

    private static JSONObject parse(ContentNode node) {
        try {
            return node.getConfigData() == null ? null : JSON.parseObject(node.getConfigData());
        } catch (Throwable e) {
            return null;
        }
    }
}
