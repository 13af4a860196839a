package com.taobao.message.tree.core;

import com.taobao.message.tree.config.TreeConfig;
import com.taobao.message.tree.core.model.ComputedDefault;
import com.taobao.message.tree.core.model.ContentNode;

import java.util.List;

/**
 * A conversation tree: its nodes by id, by unique key and by parent, built from a tree config.
 */
public interface Tree {

    String getTreeId();

    String getTreeVersion();

    TreeConfig getConfig();

    ContentNode getRootNode();

    ContentNode getNode(String nodeId);

    ContentNode getParentNode(String nodeId);

    List<ContentNode> getChildNodeList(String nodeId);

    /** The node and its ancestors up to the root, the node first. */
    List<ContentNode> getPathNodeList(String nodeId);

    List<ContentNode> getAllNode();

    List<ContentNode> getLevelAllNode();

    Tree addNode(List<? extends ContentNode> nodeList);

    Tree updateObjectNode(List<String> nodeIdList, List<Object> objList);

    Tree removeNode(List<String> nodeIdList);

    /** The node that shows the object of this unique key. */
    ContentNode getLinkNode(String uniqueKey);

    boolean build(String version, List<? extends ContentNode> data, TreeConfig config, List<ComputedDefault> computedDefaultList);

    void destory();
}
